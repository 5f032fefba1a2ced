/*
 * Shows a full-screen sheet for changing a bid. setResult supplies a BidChangeResult and a
 * BidListResult, which create(Activity) reads once to fill the address, the user's balance from
 * WtPxImpl, a hint, a list of amounts in MyPopBidChangeAdapter and a suggested amount. An amount
 * picked from the list (one more than the tapped row) or typed into et_px goes through submitPx,
 * which checks it against the balance before passing it to CallBack.onPayListener. The switch
 * reports through onStateChangeListener and the close button through onDeleteListener. setResult
 * and setCallBack therefore have to precede create. show() attaches a keyboard listener that hides
 * the bottom bar while the keyboard is up.
 */
package com.velmenex.asproject.wutongphxxb.popup;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velmenex.asproject.wutongphxxb.R;
import com.velmenex.asproject.wutongphxxb.bean.BidChangeResult;
import com.velmenex.asproject.wutongphxxb.bean.BidListResult;
import com.velmenex.asproject.wutongphxxb.biz.WtPxImpl;
import com.velmenex.asproject.wutongphxxb.utils.AreaUtils;
import com.velmenex.asproject.wutongphxxb.utils.KeyboardUtils;
import com.velmenex.asproject.wutongphxxb.utils.RunOnThreadSwitchUtils;
import com.velmenex.asproject.wutongphxxb.utils.ToastUtils;
import com.velmenex.asproject.wutongphxxb.view.LimitInputTextWatcher;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能:竞价修改弹窗
 */
public class PopupBidChange extends BasePopup {

    /**
     * Shared instance. The results and the callback stay on it between sessions until they are
     * replaced.
     */
    private static PopupBidChange instance = null;
    private Activity mContext;
    private CallBack back;
    private BidChangeResult bidChangeResult;
    private BidListResult bidListResult;
    private MyPopBidChangeAdapter adapter;
    private EditText et_px;
    private View view;
    private RecyclerView rl;
    private LinearLayout ll_bottom;

    public PopupBidChange setResult(BidChangeResult changeResult, BidListResult listResult) {
        bidChangeResult = changeResult;
        bidListResult = listResult;
        return this;
    }

    public PopupBidChange setCallBack(CallBack callBack) {
        this.back = callBack;
        return this;
    }

    //采用这种单例模式外部就必须要通这调用这个方法来实例化，不能直接new，否则无法达到单例的效果
    public static PopupBidChange getInstance() {
        if (instance == null) {
            instance = new PopupBidChange();
        }
        return instance;
    }

    /**
     * ll_bottom is null until the first create, so calls before then do nothing.
     */
    private void updateBottom(boolean show) {
        if (ll_bottom != null)
            ll_bottom.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public PopupBidChange create(Activity context) {
        dismiss();
        mContext = context;

        //绑定布局
        view = View.inflate(context, R.layout.activity_wtmain, null);
        View rootView = View.inflate(context, R.layout.item_pop_bid_change, null);
        rootView.findViewById(R.id.tv_close).setOnClickListener(this);
        rootView.findViewById(R.id.iv_back).setOnClickListener(this);
        rootView.findViewById(R.id.tv_ok).setOnClickListener(this);
        et_px = rootView.findViewById(R.id.et_px);
        // Same watcher type as the other forms, here with the clear icon and a limit of 6.
        et_px.addTextChangedListener(new LimitInputTextWatcher(et_px, (ImageView) rootView.findViewById(R.id.iv_clear), 6, ""));

        SwitchCompat sc_open = rootView.findViewById(R.id.sc_open);
        ll_bottom = rootView.findViewById(R.id.ll_bottom);
        rl = rootView.findViewById(R.id.rl);
        rl.setLayoutManager(new LinearLayoutManager(context));
        adapter = new MyPopBidChangeAdapter();
        adapter.bindToRecyclerView(rl);
        // Tapping tv_cpx submits that row's amount plus one, e.g. a row of "15" submits "16". A
        // non-numeric row would make parseInt throw.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.tv_cpx) {
                    submitPx(String.valueOf(Integer.parseInt(PopupBidChange.this.adapter.getItem(position)) + 1));
                }
            }
        });

        // If either result is missing, the list stays empty and et_px keeps the layout's text.
        if (bidListResult != null && bidChangeResult != null) {
            //状态
            sc_open.setVisibility(bidListResult.getState() == 2 ? View.GONE : View.VISIBLE);
            sc_open.setChecked(bidListResult.getState() != 2);
            // The listener is added after setChecked, so setting the initial value does not fire
            // it. Any later toggle closes the popup and reports the new value.
            sc_open.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    dismiss();
                    if (back != null) {
                        back.onStateChangeListener(isChecked);
                    }
                }
            });

            //地址
            ((TextView) rootView.findViewById(R.id.tv_address)).setText(AreaUtils.formatAreaSpace(bidListResult, " ", true) + " - " + AreaUtils.formatAreaSpace(bidListResult, " ", false));

            //物流币
            ((TextView) rootView.findViewById(R.id.tv_px)).setText("我的物流币余额 " + WtPxImpl.getInstance().getUserTotalPx());

            //提示
            if (!TextUtils.isEmpty(bidChangeResult.getTishi())) {
                // Spaces, curly braces and dollar signs are stripped from the hint before it is
                // shown.
                String tishi = bidChangeResult.getTishi().replace(" ", "").replace("{", "").replace("}", "").replace("$", "");
                ((TextView) rootView.findViewById(R.id.tv_tishi)).setText(tishi);
            }

            //物流币选中
            List<String> pxs = bidChangeResult.getAllPXdata();
            // A null list is replaced so that the loop and the add below work on an empty list.
            if (pxs == null) {
                pxs = new ArrayList<>();
            }
            // index marks the current bid only in state 3. It is either its position in the list
            // or the end, where it is appended. E.g. list ["5","10"] with current 8 gives
            // ["5","10","8"] and index 2. In other states it stays -1.
            int index = -1;
            for (int i = 0; i < pxs.size(); i++) {
                if (bidListResult.getState() == 3 && TextUtils.equals(String.valueOf(bidChangeResult.getCurrentPx()), bidChangeResult.getAllPXdata().get(i))) {
                    index = i;
                    break;
                }
            }
            if (index == -1 && bidListResult.getState() == 3) {
                index = pxs.size();
                pxs.add(String.valueOf(bidChangeResult.getCurrentPx()));
            }
            // The adapter gets the list and the marked position, where -1 means none. The
            // suggested amount set next is 10 when a position is marked and the list has exactly
            // one entry, and getRecommendPx otherwise.
            adapter.setNewData(pxs, index);

            //设置推荐竞价
            et_px.setText(String.valueOf(index != -1 && pxs.size() == 1 ? 10 : bidChangeResult.getRecommendPx()));
        }

        //关联弹窗
        w = new PopupWindow(rootView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        w.setFocusable(true);
        w.setBackgroundDrawable(new ColorDrawable());

        //设置弹窗的动画
        w.setAnimationStyle(R.style.pop_anim_chose_map);
        //设置点击屏幕其他地方弹出框消失
        w.setOutsideTouchable(true);
        //软键盘弹出时调整弹窗大小
        w.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Puts the background alpha back to 1 however the window closes.
        w.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(context, 1f);
            }
        });
        // A tap on the content view's own area closes the popup, while child views with their own
        // listeners handle their own taps.
        w.getContentView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return this;
    }

    @Override
    public void show() {
        try {
            backgroundAlpha(mContext, 0.5f);
            // Unlike the other popups, the window is shown at once instead of being posted. Only
            // the keyboard listener is delayed, by 300 ms.
            w.showAtLocation(view, Gravity.BOTTOM, 0, 0);
            RunOnThreadSwitchUtils.getInstance().postDelayed(new Runnable() {
                @Override
                public void run() {
                    KeyboardUtils.setOnKeyboardListener(w.getContentView(), new KeyboardUtils.OnSoftKeyBoardChangeListener() {
                        @Override
                        public void onKeyboardChange(boolean isShow, int keyboardHeight) {
                            // Keyboard up hides the bottom bar, and keyboard down shows it again.
                            updateBottom(!isShow);
                        }
                    });
                }
            }, 300);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Close dismisses and then reports a delete. Back only dismisses. OK submits the typed
        // text.
        if (id == R.id.tv_close) {
            dismiss();
            if (back != null)
                back.onDeleteListener();
        } else if (id == R.id.iv_back) {
            dismiss();
        } else if (id == R.id.tv_ok) {
            submitPx(et_px.getText().toString());
        }
    }

    private void submitPx(String px) {
        // Empty input or an amount below 1 gets the minimum message. Above the balance gets the
        // shortfall message. Otherwise the string goes to onPayListener unchanged, and the popup
        // stays open. E.g. with a balance of 20, "25" is refused and "20" is passed on.
        if (!TextUtils.isEmpty(px) && Integer.parseInt(px) >= 1) {
            if (Integer.parseInt(px) > WtPxImpl.getInstance().getUserTotalPx()) {
                ToastUtils.showToast("您目前物流币不足");
            } else {
                //回调支付
                if (back != null)
                    back.onPayListener(px);
            }
        } else {
            ToastUtils.showToast("竞价最少需要1个物流币");
        }
    }

    /**
     * Implemented by the caller of setCallBack. Each method is called only when a callback has
     * been set.
     */
    public interface CallBack {
        void onDeleteListener();

        void onStateChangeListener(boolean isOpen);

        void onPayListener(String px);
    }
}
