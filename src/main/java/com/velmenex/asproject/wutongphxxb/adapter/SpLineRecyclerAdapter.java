/*
 * Binds SpeLine search results to item_spline_recycler rows: company, from and to areas formatted
 * by AreaUtils, transit time, a VIP badge and, for showWhat 13, a combined heavy/light price line.
 * showWhat is fixed per adapter, so one adapter shows prices either on every row or on none. Row
 * taps and publish-button taps go to two separate listeners, each getting the view and the
 * position current at tap time.
 */
package com.velmenex.asproject.wutongphxxb.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velmenex.asproject.wutongphxxb.R;
import com.velmenex.asproject.wutongphxxb.bean.SpeLine;
import com.velmenex.asproject.wutongphxxb.utils.AreaUtils;
import com.velmenex.asproject.wutongphxxb.utils.Tools;

import java.util.List;

/**
 * Special lines found by the line search: company, route, transit time and, for logistics-company
 * lines (showWhat 13), the heavy and light goods prices. Each row has a "publish goods" button.
 */
public class SpLineRecyclerAdapter extends RecyclerView.Adapter<SpLineRecyclerAdapter.LineHolder> {

    /**
     * The only showWhat value for which the price row is shown; any other value hides it.
     */
    private static final int SHOW_LOGISTICS = 13;

    private final Context mContext;
    /**
     * Held by reference and may be null, in which case getItemCount reports no rows.
     */
    private List<SpeLine> speLineList;
    private final int showWhat;
    private OnItemClickListener onItemClickListener;
    private OnPublishGoodClickListener onPublishGoodClickListener;

    public SpLineRecyclerAdapter(Context context, List<SpeLine> speLineList, int showWhat) {
        this.mContext = context;
        this.speLineList = speLineList;
        this.showWhat = showWhat;
    }

    public void setSpeLineList(List<SpeLine> speLineList) {
        this.speLineList = speLineList;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnPublishGoodClickListener(OnPublishGoodClickListener onPublishGoodClickListener) {
        this.onPublishGoodClickListener = onPublishGoodClickListener;
    }

    /**
     * yjdanwei "0" prices per kilogram, "1" per ton.
     */
    private static String weightUnit(SpeLine speLine) {
        // Any yjdanwei other than "0", including null or empty, falls into the ton branch.
        return "0".equals(speLine.getYjdanwei()) ? "公斤" : "吨";
    }

    private static boolean hasPrice(String price) {
        // A price counts only when it is non-empty and Tools.replaceLing of it is not "0".
        // Otherwise the row prints the negotiable text for that kind of goods.
        return !TextUtils.isEmpty(price) && !"0".equals(Tools.replaceLing(price));
    }

    @Override
    public LineHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LineHolder(LayoutInflater.from(mContext).inflate(R.layout.item_spline_recycler, parent, false));
    }

    @Override
    public void onBindViewHolder(final LineHolder holder, int position) {
        SpeLine speLine = speLineList.get(position);
        holder.tvCompany.setText(Tools.getString(speLine.getCompany_name()));
        holder.tvFrom.setText(AreaUtils.formatAreaSpace(speLine, " ", true));
        holder.tvTo.setText(AreaUtils.formatAreaSpace(speLine, " ", false));
        // An empty transit time shows nothing rather than a bare prefix. Otherwise a time of "2"
        // gives "时效2" followed by the time-type text.
        holder.tvTime.setText(TextUtils.isEmpty(speLine.getSpeline_time()) ? ""
                : "时效" + speLine.getSpeline_time() + Tools.getString(speLine.getSpeline_timetype()));
        // The VIP badge shows only when isvip is exactly 1.
        holder.ivVip.setVisibility(speLine.getIsvip() == 1 ? View.VISIBLE : View.GONE);
        if (showWhat == SHOW_LOGISTICS) {
            holder.tvPrice.setVisibility(View.VISIBLE);
            // For example, zhyuanjia "0.5" with yjdanwei "0" and an empty qhyuanjia give
            // "重货0.5元/公斤  轻货面议", the two parts joined by two spaces.
            String heavy = hasPrice(speLine.getZhyuanjia()) ? "重货" + speLine.getZhyuanjia() + "元/" + weightUnit(speLine) : "重货面议";
            String light = hasPrice(speLine.getQhyuanjia()) ? "轻货" + speLine.getQhyuanjia() + "元/方" : "轻货面议";
            holder.tvPrice.setText(heavy + "  " + light);
        } else {
            holder.tvPrice.setVisibility(View.GONE);
        }
        // The position is read at tap time, and NO_POSITION or a missing listener drops the tap.
        holder.itemView.setOnClickListener(v -> {
            int pos = holder.getAdapterPosition();
            if (pos != RecyclerView.NO_POSITION && onItemClickListener != null) {
                onItemClickListener.onItemClick(v, pos);
            }
        });
        // The button has its own click listener, so it consumes its tap and does not also fire the
        // row listener.
        holder.tvPublish.setOnClickListener(v -> {
            int pos = holder.getAdapterPosition();
            if (pos != RecyclerView.NO_POSITION && onPublishGoodClickListener != null) {
                onPublishGoodClickListener.onPublishGoodClick(v, pos);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list from the constructor or from setSpeLineList gives zero rows.
        return speLineList == null ? 0 : speLineList.size();
    }

    static class LineHolder extends RecyclerView.ViewHolder {
        TextView tvCompany, tvFrom, tvTo, tvTime, tvPrice, tvPublish;
        ImageView ivVip;

        LineHolder(View itemView) {
            super(itemView);
            tvCompany = itemView.findViewById(R.id.tv_spline_company);
            tvFrom = itemView.findViewById(R.id.tv_spline_from);
            tvTo = itemView.findViewById(R.id.tv_spline_to);
            tvTime = itemView.findViewById(R.id.tv_spline_time);
            tvPrice = itemView.findViewById(R.id.tv_spline_price);
            tvPublish = itemView.findViewById(R.id.tv_spline_publish);
            ivVip = itemView.findViewById(R.id.iv_spline_vip);
        }
    }

    /**
     * Receives the tapped row view and its current adapter position.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Receives the publish button view and the position of its row.
     */
    public interface OnPublishGoodClickListener {
        void onPublishGoodClick(View view, int position);
    }
}
