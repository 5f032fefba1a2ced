/*
 * Shows a singleton drop-down list of strings under a CheckBox, with one entry marked as selected
 * by MyPopSelectAdapter. Callers set the CheckBox and the CallBack, call create with the activity,
 * the list and the selected index, then call show. setCheckBox must come before show, because show
 * anchors the window below that CheckBox. Tapping a row closes the list, moves the mark and
 * reports the row position; tapping hp_view only closes the list. Each dismissal unchecks the
 * CheckBox, keeping it in step with whether the list is open.
 */
package com.velmenex.asproject.wutongphxxb.popup;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velmenex.asproject.wutongphxxb.R;

import java.util.List;

public class PopupSelect extends BasePopup
{
    private static PopupSelect instance;

    private Activity mContext;
    private CallBack back;
    /**
     * Used as the anchor in show and reset by the dismiss listener, which skips it when it is
     * null.
     */
    private CheckBox cb;


    public PopupSelect setCallBack(CallBack callBack)
    {
        this.back = callBack;
        return this;
    }

    public PopupSelect setCheckBox(CheckBox checkBox)
    {
        this.cb = checkBox;
        return this;
    }

    public static PopupSelect getInstance()
    {
        if (instance == null)
        {
            instance = new PopupSelect();
        }
        return instance;
    }

    public PopupSelect create(final Activity mContext, List<String> list, int select)
    {
        dismiss();
        this.mContext = mContext;

        View view = View.inflate(mContext, R.layout.item_pop_select, null);

        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        final MyPopSelectAdapter adapter = new MyPopSelectAdapter();
        adapter.bindToRecyclerView(recyclerView);
        adapter.setNewData(list);
        // select is the zero-based index marked when the list opens, so 0 marks the first string.
        adapter.setSelect(select);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter1, View view, int position) {
                // Dismiss comes first, then the mark moves, then the callback receives the
                // zero-based position of the tapped row.
                dismiss();
                adapter.setSelect(position);
                if (back != null)
                {
                    back.onSelectListener(position);
                }
            }
        });

        // hp_view is a tap target inside the content that closes the list just as an outside touch
        // does.
        view.findViewById(R.id.hp_view).setOnClickListener(this);

        w = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        w.setFocusable(true);
        w.setBackgroundDrawable(new ColorDrawable());
        w.setOutsideTouchable(true);
        w.setOnDismissListener(new PopupWindow.OnDismissListener()
        {
            @Override
            public void onDismiss()
            {
                if (cb != null)
                {
                    cb.setChecked(false);
                }
            }
        });

        return this;
    }

    @Override
    public void show()
    {
        try
        {
            w.showAsDropDown(cb);
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.hp_view:
                dismiss();
                break;
        }
    }

    public interface CallBack
    {
        void onSelectListener(int position);
    }
}
