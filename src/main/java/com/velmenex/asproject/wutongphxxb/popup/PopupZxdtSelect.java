/*
 * Shows a bottom popup that lists strings in a RecyclerView for single selection, with a title,
 * close controls and a confirm button. create must run first, since setTitle, setSelect and show
 * all use what it builds. MyPopZxdtSelectAdapter tracks the selection, and on confirm the chosen
 * string goes to CallBack2. The list height grows with the item count up to a cap.
 */
package com.velmenex.asproject.wutongphxxb.popup;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velmenex.asproject.wutongphxxb.R;
import com.velmenex.asproject.wutongphxxb.utils.DensityUtil;
import com.velmenex.asproject.wutongphxxb.utils.RunOnThreadSwitchUtils;
import com.velmenex.asproject.wutongphxxb.utils.ToastUtils;

import java.util.List;

/**
 * 专线发布-专线地图信息选择弹窗
 */
public class PopupZxdtSelect extends BasePopup {
    private static PopupZxdtSelect instance;
    private Activity mContext;
    /**
     * Optional: when no callback is set, confirming still closes the popup.
     */
    private CallBack2 cb;
    private TextView tv_title;
    private MyPopZxdtSelectAdapter adapter;

    public static PopupZxdtSelect getInstance() {
        if (instance == null) {
            instance = new PopupZxdtSelect();
        }
        return instance;
    }

    /**
     * Before any create, tv_title is null and the title is silently dropped. A later create
     * inflates a new view, so the title must be set after it.
     */
    public PopupZxdtSelect setTitle(String s) {
        if (tv_title != null) {
            tv_title.setText(s);
        }
        return this;
    }

    /**
     * Finds the string by equality in the adapter's data; a string not in the list gives index -1,
     * which is passed on unchanged. adapter is null until create runs, so this must follow create.
     */
    public PopupZxdtSelect setSelect(String s) {
        adapter.setSelect(adapter.getData().indexOf(s));
        return this;
    }

    public PopupZxdtSelect setCallBack(CallBack2 callBack2) {
        cb = callBack2;
        return this;
    }

    public PopupZxdtSelect create(final Activity context, List<String> list) {
        dismiss();
        mContext = context;
        View view = View.inflate(context, R.layout.item_pop_zxdt_select, null);
        tv_title = view.findViewById(R.id.tv_title);
        view.findViewById(R.id.iv_close).setOnClickListener(this);
        view.findViewById(R.id.tv_ok).setOnClickListener(this);
        view.findViewById(R.id.v_hui).setOnClickListener(this);
        RecyclerView recyclerView = view.findViewById(R.id.rv_data);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new MyPopZxdtSelectAdapter();
        adapter.bindToRecyclerView(recyclerView);
        adapter.setNewData(list);
        // Tapping a row only marks it as selected; the choice is reported only when tv_ok is
        // pressed.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                PopupZxdtSelect.this.adapter.setSelect(position);
            }
        });
        // Each row is given 50 dp, capped at 250 dp: 3 items give 150 dp, and 8 items give 400 dp,
        // cut to 250. A null or empty list keeps the height set in the layout.
        if (list != null && list.size() > 0) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) recyclerView.getLayoutParams();
            int hei = 50 * list.size();
            params.height = DensityUtil.dp2px(hei > 250 ? 250 : hei);
            recyclerView.setLayoutParams(params);
        }
        w = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        w.setFocusable(true);
        w.setBackgroundDrawable(new ColorDrawable());
        w.setAnimationStyle(R.style.pop_anim_chose_map);
        w.setOutsideTouchable(true);
        w.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(context, 1f);
            }
        });
        return this;
    }

    @Override
    public void show() {
        try {
            backgroundAlpha(mContext, 0.5f);
            RunOnThreadSwitchUtils.getInstance().postDelayed(new Runnable() {
                public void run() {
                    try {
                        w.showAtLocation(mContext.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, 100);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Tapping the v_hui view or the close icon only dismisses the popup, and no selection
            // is reported.
            case R.id.v_hui:
            case R.id.iv_close://关闭
                dismiss();
                break;
            case R.id.tv_ok://确定
                // An empty or null selection shows a toast and returns without closing, so the
                // user stays in the popup.
                if (TextUtils.isEmpty(adapter.getSelect())) {
                    ToastUtils.showToast("请选择");
                    return;
                }
                // The popup is dismissed first, then the selected string goes to the callback if
                // one is set.
                dismiss();
                if (cb != null) {
                    cb.clickListener(adapter.getSelect());
                }
                break;
        }
    }
}
