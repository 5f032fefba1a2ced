/*
 * Shows a list of time and status entries. The first row is drawn in the title colour and every
 * other row in grey. `setList` only stores the list; the caller must refresh the adapter to
 * redraw.
 */
package com.velmenex.asproject.wutongphxxb.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.velmenex.asproject.wutongphxxb.R;
import com.velmenex.asproject.wutongphxxb.bean.LogisticsInfoBean;

import java.util.List;

public class QueryOrderDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<LogisticsInfoBean.LogisticsInfo> list;

    public QueryOrderDetailAdapter(Context context) {
        this.context = context;
    }

    public void setList(List<LogisticsInfoBean.LogisticsInfo> list) {
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemView(LayoutInflater.from(context).inflate(R.layout.item_recycler_query_order_detail, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemView viewHolder = (ItemView)holder;
        // Position 0 gets the highlight. Both branches set colours, so a recycled holder never
        // keeps the wrong one.
        if (position == 0) {
            viewHolder.tvTime.setTextColor(ContextCompat.getColor(context, R.color.color_title_bg));
            viewHolder.tvContent.setTextColor(ContextCompat.getColor(context, R.color.color_title_bg));
        } else {
            viewHolder.tvTime.setTextColor(ContextCompat.getColor(context, R.color.color_gray_999));
            viewHolder.tvContent.setTextColor(ContextCompat.getColor(context, R.color.color_gray_999));
        }

        String time = list.get(position).getTime();
        // An empty time or status clears the view, so a reused holder shows no old text.
        if (!TextUtils.isEmpty(time)) {
            viewHolder.tvTime.setText(time);
        } else {
            viewHolder.tvTime.setText("");
        }
        String status = list.get(position).getStatus();
        if (!TextUtils.isEmpty(status)) {
            viewHolder.tvContent.setText(status);
        } else {
            viewHolder.tvContent.setText("");
        }
    }

    @Override
    public int getItemCount() {
        // Zero rows while no list has been set.
        return list == null ? 0 : list.size();
    }

    class ItemView extends RecyclerView.ViewHolder {

        private TextView tvTime;
        private TextView tvContent;

        public ItemView(View itemView) {
            super(itemView);
            tvTime = (TextView)itemView.findViewById(R.id.tv_time);
            tvContent = (TextView)itemView.findViewById(R.id.tv_content);
        }
    }
}
