/*
 * Binds each RobOrderPerson to an item_rob_order row. Name, kind and time go through
 * Tools.getString, and the quote line is built by priceText. The list is held by reference from
 * setRobOrderPersons. Taps on the call icon and on the pull button look up the person at the
 * position current at tap time and pass the phone number, or the position and the raw price, to
 * OnItemOperateListener.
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
import com.velmenex.asproject.wutongphxxb.bean.RobOrderPerson;
import com.velmenex.asproject.wutongphxxb.utils.Tools;

import java.util.ArrayList;
import java.util.List;

/**
 * People who grabbed the user's goods: name, kind, time and quoted price, with a call icon and a
 * "choose this carrier" button.
 */
public class RobOrderRecycleAdapter extends RecyclerView.Adapter<RobOrderRecycleAdapter.RobHolder> {

    private final Context mContext;
    /**
     * Starts empty; getItemCount also treats a null list as zero rows.
     */
    private List<RobOrderPerson> robOrderPersons = new ArrayList<>();
    private OnItemOperateListener onItemOperateListener;

    public RobOrderRecycleAdapter(Context context) {
        this.mContext = context;
    }

    public void setRobOrderPersons(List<RobOrderPerson> robOrderPersons) {
        this.robOrderPersons = robOrderPersons;
    }

    public void setOnItemOperateListener(OnItemOperateListener onItemOperateListener) {
        this.onItemOperateListener = onItemOperateListener;
    }

    /**
     * A missing or zero price is shown as negotiable.
     */
    private static String priceText(String price) {
        // Only these literal strings count as zero, so "120" becomes "120元", while null, "" and
        // "0.00" all become "面议".
        if (TextUtils.isEmpty(price) || "0".equals(price) || "0.0".equals(price) || "0.00".equals(price)) {
            return "面议";
        }
        return price + "元";
    }

    @Override
    public RobHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RobHolder(LayoutInflater.from(mContext).inflate(R.layout.item_rob_order, parent, false));
    }

    @Override
    public void onBindViewHolder(final RobHolder holder, int position) {
        RobOrderPerson person = robOrderPersons.get(position);
        holder.tvName.setText(Tools.getString(person.getQdName()));
        holder.tvKind.setText(Tools.getString(person.getQdKind()));
        holder.tvTime.setText(Tools.getString(person.getQdTime()));
        // For example a price of "120" shows as "报价：120元".
        holder.tvPrice.setText("报价：" + priceText(person.getQdPrice()));
        // The phone number is looked up at tap time rather than captured at bind, so it follows
        // the person now at that position. Taps with NO_POSITION or with no listener set are
        // dropped.
        holder.ivCall.setOnClickListener(v -> {
            int pos = holder.getAdapterPosition();
            if (pos != RecyclerView.NO_POSITION && onItemOperateListener != null) {
                onItemOperateListener.Call(robOrderPersons.get(pos).getQdTel());
            }
        });
        // Pull receives the raw getQdPrice string, not priceText's form, so for a negotiable quote
        // the listener sees "" or "0" rather than "面议".
        holder.tvPull.setOnClickListener(v -> {
            int pos = holder.getAdapterPosition();
            if (pos != RecyclerView.NO_POSITION && onItemOperateListener != null) {
                onItemOperateListener.Pull(pos, robOrderPersons.get(pos).getQdPrice());
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list from setRobOrderPersons yields no rows instead of a failure here.
        return robOrderPersons == null ? 0 : robOrderPersons.size();
    }

    static class RobHolder extends RecyclerView.ViewHolder {
        TextView tvName, tvKind, tvTime, tvPrice, tvPull;
        ImageView ivCall;

        RobHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_rob_name);
            tvKind = itemView.findViewById(R.id.tv_rob_kind);
            tvTime = itemView.findViewById(R.id.tv_rob_time);
            tvPrice = itemView.findViewById(R.id.tv_rob_price);
            tvPull = itemView.findViewById(R.id.tv_rob_pull);
            ivCall = itemView.findViewById(R.id.iv_rob_call);
        }
    }

    /**
     * Call gets the chosen person's phone number; Pull gets the adapter position and the
     * unformatted quoted price.
     */
    public interface OnItemOperateListener {
        void Call(String phone);

        void Pull(int position, String price);
    }
}
