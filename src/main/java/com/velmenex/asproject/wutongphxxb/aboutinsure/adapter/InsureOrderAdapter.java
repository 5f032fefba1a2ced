/*
 * Renders insurance orders as rows showing number, status, company, goods with route, premium and
 * creation time. It offers four optional callbacks, one for tapping the row and one for each of
 * three payment buttons. The pay buttons show only when the status equals STATUS_UNPAID exactly.
 * Each callback receives the InsureOrder bound to that row, not a position. The list is held by
 * reference and no refresh method exists here, so whoever changes it must notify the adapter.
 */
package com.velmenex.asproject.wutongphxxb.aboutinsure.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velmenex.asproject.wutongphxxb.R;
import com.velmenex.asproject.wutongphxxb.aboutinsure.entity.InsureOrder;

import java.util.List;

/**
 * 保险订单列表：点击一行看详情；待支付的订单显示物流币、支付宝、微信三个支付按钮。
 */
public class InsureOrderAdapter extends RecyclerView.Adapter<InsureOrderAdapter.OrderHolder> {
    /**
     * 未支付订单的状态
     */
    public static final String STATUS_UNPAID = "待支付";

    private final Context context;
    /**
     * Held by reference; null makes the count zero.
     */
    private final List<InsureOrder> list;
    /**
     * Each listener is optional; while one is null its click does nothing.
     */
    private OnToDetailsListener onToDetailsListener;
    private OnPayWtCoinListener onPayWtCoinListener;
    private OnPayAlipayListener onPayAlipayListener;
    private OnWeChatPayListener onWeChatPayListener;

    public InsureOrderAdapter(Context context, List<InsureOrder> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public OrderHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new OrderHolder(LayoutInflater.from(context).inflate(R.layout.item_insure_order, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull OrderHolder holder, int position) {
        // Captured as final so the click listeners below refer to this order. Every bind replaces
        // all four listeners, so on a recycled holder a click reaches the order bound last.
        final InsureOrder order = list.get(position);
        holder.tvOrderId.setText("订单号：" + order.getWtOrderId());
        holder.tvStatus.setText(order.getStatus());
        holder.tvCompany.setText(order.getInsComName());
        // Goods, origin and destination joined, e.g. Steel, Shanghai and Beijing give "Steel
        // Shanghai → Beijing".
        holder.tvGoods.setText(order.getGoodsName() + "  " + order.getFromPoint() + " → " + order.getToPoint());
        // orderPrice is a double, so concatenation prints 120 as "120.0", giving "保费：120.0元".
        holder.tvPrice.setText("保费：" + order.getOrderPrice() + "元");
        holder.tvTime.setText(order.getCreateTime());
        // Both branches are set because holders are reused: a group left VISIBLE by an unpaid row
        // would otherwise show on a paid one. GONE also removes the group's space from paid rows.
        holder.llPay.setVisibility(STATUS_UNPAID.equals(order.getStatus()) ? View.VISIBLE : View.GONE);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onToDetailsListener != null) onToDetailsListener.onClick(order);
            }
        });
        holder.tvPayWtCoin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onPayWtCoinListener != null) onPayWtCoinListener.onClick(order);
            }
        });
        holder.tvPayAlipay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onPayAlipayListener != null) onPayAlipayListener.onClick(order);
            }
        });
        holder.tvPayWeChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onWeChatPayListener != null) onWeChatPayListener.onClick(order);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    static class OrderHolder extends RecyclerView.ViewHolder {
        TextView tvOrderId, tvStatus, tvCompany, tvGoods, tvPrice, tvTime;
        TextView tvPayWtCoin, tvPayAlipay, tvPayWeChat;
        /**
         * Typed as View because only its visibility is changed.
         */
        View llPay;

        OrderHolder(View view) {
            super(view);
            tvOrderId = view.findViewById(R.id.tv_order_id);
            tvStatus = view.findViewById(R.id.tv_order_status);
            tvCompany = view.findViewById(R.id.tv_order_company);
            tvGoods = view.findViewById(R.id.tv_order_goods);
            tvPrice = view.findViewById(R.id.tv_order_price);
            tvTime = view.findViewById(R.id.tv_order_time);
            llPay = view.findViewById(R.id.ll_order_pay);
            tvPayWtCoin = view.findViewById(R.id.tv_pay_wt_coin);
            tvPayAlipay = view.findViewById(R.id.tv_pay_alipay);
            tvPayWeChat = view.findViewById(R.id.tv_pay_wechat);
        }
    }

    public interface OnToDetailsListener {
        void onClick(InsureOrder order);
    }

    public interface OnPayWtCoinListener {
        void onClick(InsureOrder order);
    }

    public interface OnPayAlipayListener {
        void onClick(InsureOrder order);
    }

    public interface OnWeChatPayListener {
        void onClick(InsureOrder order);
    }

    public void setOnToDetailsListener(OnToDetailsListener onToDetailsListener) {
        this.onToDetailsListener = onToDetailsListener;
    }

    public void setOnPayWtCoinListener(OnPayWtCoinListener onPayWtCoinListener) {
        this.onPayWtCoinListener = onPayWtCoinListener;
    }

    public void setOnPayAlipayListener(OnPayAlipayListener onPayAlipayListener) {
        this.onPayAlipayListener = onPayAlipayListener;
    }

    public void setOnWeChatPayListener(OnWeChatPayListener onWeChatPayListener) {
        this.onWeChatPayListener = onWeChatPayListener;
    }
}
