/*
 * Shows messages whose body can be expanded or collapsed. `index` maps a layout position to true
 * when that row is expanded, and binding reads it so recycled holders show the right state. Each
 * row has two text views, a short one and a full one, swapped by visibility, plus a toggle label
 * whose arrow drawable flips. Taps are reported to an optional `OnClickModeListener` with the new
 * state and position. `setDataList` must be called before the first bind, and `readedState`
 * changes how collapsing behaves.
 */
package com.velmenex.asproject.wutongphxxb.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velmenex.asproject.wutongphxxb.R;
import com.velmenex.asproject.wutongphxxb.bean.NewMessage;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewsMsgAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Expanded state per layout position. A missing key counts as collapsed. Entries are kept by
     * position, so they do not follow items if the list changes.
     */
    private Map<Integer, Boolean> index;
    private Drawable nav_up;
    private Drawable nav_down;

    public void setOnClickModeListener(OnClickModeListener onClickModeListener) {
        this.onClickModeListener = onClickModeListener;
    }

    private OnClickModeListener onClickModeListener;
    private int readedState;
    private List<NewMessage> dataList;

    public void setDataList(List<NewMessage> dataList) {
        this.dataList = dataList;
    }

    public void setReadedState(int readedState) {
        this.readedState = readedState;
    }

    public NewsMsgAdapter(Context context) {
        this.context = context;
        init();
    }

    private void init() {
        index = new HashMap<>();
        // Bounds are set here because `setCompoundDrawables` draws with the drawable's existing
        // bounds.
        nav_down = context.getResources().getDrawable(R.drawable.icon_arrow_down_describe);
        nav_down.setBounds(0, 0, nav_down.getMinimumWidth(), nav_down.getMinimumHeight());

        nav_up = context.getResources().getDrawable(R.drawable.icon_arrow_up_describe);
        nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = View.inflate(context, R.layout.item_msg_leave, null);

        return new MiHolder(view);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MiHolder holderMT = (MiHolder) holder;
        final NewMessage newMessage = dataList.get(holderMT.getLayoutPosition());
        if (newMessage == null) {
            return;
        }


        if (newMessage.getContent() != null) {
            String url;
            String strTemp = newMessage.getContent();
            // If "href=" is absent, `indexOf` gives -1 and this becomes 4. The `contains` check
            // below keeps that value from being used.
            int hrefEnd = strTemp.indexOf("href=") + 5;
            int targetAt = strTemp.indexOf("target=", hrefEnd);
            if (strTemp.contains("href=") && targetAt >= 0) {
                // Takes the text between "href=" and "target=" and appends it to whatever comes
                // before the first "<". For example, "Hi <a href=u target=t>" becomes "Hi u ".
                url = strTemp.substring(hrefEnd, targetAt);
                strTemp = strTemp.substring(0, strTemp.indexOf("<")) + url;
                // Writes the rewritten text back, so later binds find no "href=" and show it
                // unchanged.
                newMessage.setContent(strTemp);
            }
            holderMT.tvContent.setText(strTemp);
            holderMT.tvContextBack.setText(strTemp);
        }
        if (newMessage.getTime() != null) {
            holderMT.tvTime.setText(newMessage.getTime());
        }
        if (newMessage.getTitle() != null) {
            holderMT.tvTitle.setText(newMessage.getTitle());
        }
        // Restores this position's saved state, since a recycled holder may still show another
        // row's layout.
        if (index.containsKey(holderMT.getLayoutPosition()) && index.get(holderMT.getLayoutPosition())) {
            holderMT.tvContent.setVisibility(View.GONE);
            holderMT.tvContextBack.setVisibility(View.VISIBLE);
            holderMT.tvPullDown.setCompoundDrawables(null, null, nav_up, null);
            holderMT.tvPullDown.setText("收起");
        } else {
            holderMT.tvContent.setVisibility(View.VISIBLE);
            holderMT.tvContextBack.setVisibility(View.GONE);
            holderMT.tvPullDown.setCompoundDrawables(null, null, nav_down, null);
            holderMT.tvPullDown.setText("展开");
        }

        // Tapping the row only expands it; collapsing is done through the toggle label.
        holderMT.itemView.setOnClickListener(v ->{
            if (!index.containsKey(holderMT.getLayoutPosition()) || !index.get(holderMT.getLayoutPosition())) {
                holderMT.tvContent.setVisibility(View.GONE);
                holderMT.tvContextBack.setVisibility(View.VISIBLE);
                index.put(holderMT.getLayoutPosition(), true);
                holderMT.tvPullDown.setText("收起");
                holderMT.tvPullDown.setCompoundDrawables(null, null, nav_up, null);

                if (onClickModeListener != null) {
                    onClickModeListener.pulldown(true,holderMT.getLayoutPosition());
                }
            }
        });
        // The toggle label flips between expanded and collapsed. The position is read at click
        // time, not at bind time.
        holderMT.tvPullDown.setOnClickListener(v ->{
            if (index.containsKey(holderMT.getLayoutPosition()) && index.get(holderMT.getLayoutPosition())) {

                if (onClickModeListener != null) {
                    // On collapse the listener is told before the map changes. On expand, further
                    // down, it is told after.
                    onClickModeListener.pulldown(false,holderMT.getLayoutPosition());
                }
                index.put(holderMT.getLayoutPosition(), false);
                holderMT.tvPullDown.setText("展开");
                holderMT.tvPullDown.setCompoundDrawables(null, null, nav_down, null);
                // The short text comes back only when `readedState` is 1. Otherwise the full text
                // stays on screen until the row is rebound.
                if (readedState == 1) {
                    holderMT.tvContent.setVisibility(View.VISIBLE);
                    holderMT.tvContextBack.setVisibility(View.GONE);
                }
            } else {
                holderMT.tvContent.setVisibility(View.GONE);
                holderMT.tvContextBack.setVisibility(View.VISIBLE);
                index.put(holderMT.getLayoutPosition(), true);
                holderMT.tvPullDown.setText("收起");
                holderMT.tvPullDown.setCompoundDrawables(null, null, nav_up, null);

                if (onClickModeListener != null) {
                    onClickModeListener.pulldown(true,holderMT.getLayoutPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Zero rows until a list is set.
        return dataList == null ? 0 : dataList.size();
    }

    class MiHolder extends BaseRecycleViewHolder {
        TextView tvContent;
        TextView tvTime;
        TextView tvPullDown;
        TextView tvTitle;
        TextView tvContextBack;

        public MiHolder(View itemView) {
            super(itemView);
            tvContent = getChildView(itemView, R.id.tv_content);
            tvTime = getChildView(itemView, R.id.tv_time);
            tvPullDown = getChildView(itemView, R.id.tv_pull_down);
            tvTitle = getChildView(itemView, R.id.tv_title);
            tvContextBack = getChildView(itemView, R.id.tv_content_back);
        }
    }


    public  interface  OnClickModeListener{
        void pulldown(boolean isopen,int index);
    }
}
