/*
 * Shows receipt orders in a plain RecyclerView adapter that holds its own list and four optional
 * listeners. setDataList swaps the list and redraws. onBindViewHolder fills the texts, decides
 * whether the action button shows and which listener it feeds, and wires the row, action and phone
 * clicks. Click handlers look up the row by its adapter position at click time, so the order they
 * report follows the list as it is then, not as it was when bound.
 */
package com.velmenex.asproject.wutongphxxb.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velmenex.asproject.wutongphxxb.R;
import com.velmenex.asproject.wutongphxxb.bean.Receipt;
import com.velmenex.asproject.wutongphxxb.utils.Tools;

import java.util.ArrayList;
import java.util.List;

/**
 * Consignee orders (type 0) or evaluations (type 1). State 2 is accepted, 3 in transit, 4 signed
 * and 5 evaluated. In transit orders of type 0 offer "confirm receipt", signed orders offer
 * "evaluate"; the phone icon calls the shipper.
 */
public class MyOrderItemAdapter extends RecyclerView.Adapter<MyOrderItemAdapter.OrderHolder> {

    private final Context mContext;
    /**
     * Type 0 is the only type whose in-transit orders get the confirm action. Any other value
     * shows no confirm button.
     */
    private final int type;
    private List<Receipt> dataList = new ArrayList<>();
    private OnItemClickListener onItemClickListener;
    private OnEvaluateClickListener onEvaluateClickListener;
    private OnConfirmClickListener onConfirmClickListener;
    private onCallListener onCallListener;

    public MyOrderItemAdapter(Context context, int type) {
        this.mContext = context;
        this.type = type;
    }

    /**
     * Keeps the caller's list reference itself and redraws every row. Null is accepted and yields
     * zero rows through getItemCount.
     */
    public void setDataList(List<Receipt> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnEvaluateClickListener(OnEvaluateClickListener onEvaluateClickListener) {
        this.onEvaluateClickListener = onEvaluateClickListener;
    }

    public void setOnConfirmClickListener(OnConfirmClickListener onConfirmClickListener) {
        this.onConfirmClickListener = onConfirmClickListener;
    }

    public void setOnCallListener(onCallListener onCallListener) {
        this.onCallListener = onCallListener;
    }

    /**
     * Maps an order state to its label. Values outside 2 to 5 give an empty label.
     */
    private static String stateText(int state) {
        switch (state) {
            case 2:
                return "已接单";
            case 3:
                return "运输中";
            case 4:
                return "已签收";
            case 5:
                return "已评价";
            default:
                return "";
        }
    }

    @Override
    public OrderHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new OrderHolder(LayoutInflater.from(mContext).inflate(R.layout.item_order_receipt, parent, false));
    }

    @Override
    public void onBindViewHolder(final OrderHolder holder, int position) {
        final Receipt receipt = dataList.get(position);
        final int state = receipt.getZhuangTai();
        holder.tvNumber.setText("订单号：" + Tools.getString(receipt.getOrderNumber()));
        holder.tvState.setText(stateText(state));
        holder.tvFrom.setText(Tools.getString(receipt.getFrom_sheng()) + Tools.getString(receipt.getFrom_shi()) + Tools.getString(receipt.getFrom_xian()));
        holder.tvTo.setText(Tools.getString(receipt.getTo_sheng()) + Tools.getString(receipt.getTo_shi()) + Tools.getString(receipt.getTo_xian()));
        // Weight and volume get their units only when Tools.getString of the raw value is
        // non-empty. For example, weight "12" becomes "12吨", and a missing volume adds no 立方米
        // part.
        holder.tvGoods.setText(Tools.joinString("，", receipt.getHuoLei(),
                Tools.getString(receipt.getZhongLiang()).isEmpty() ? "" : receipt.getZhongLiang() + "吨",
                Tools.getString(receipt.getTiJi()).isEmpty() ? "" : receipt.getTiJi() + "立方米"));

        // State 3 with type 0 shows 确认签收, state 4 shows 评价 for any type, and every other case
        // hides the button. For example, type 1 with state 3 shows nothing. The button is set on
        // every bind because holders are reused.
        if (state == 3 && type == 0) {
            holder.tvAction.setVisibility(View.VISIBLE);
            holder.tvAction.setText("确认签收");
        } else if (state == 4) {
            holder.tvAction.setVisibility(View.VISIBLE);
            holder.tvAction.setText("评价");
        } else {
            holder.tvAction.setVisibility(View.GONE);
        }

        // Each bind sets these listeners again, replacing the ones from the holder's previous row.
        // NO_POSITION is skipped because a row that is being removed has no adapter position.
        holder.itemView.setOnClickListener(v -> {
            int pos = holder.getAdapterPosition();
            if (pos != RecyclerView.NO_POSITION && onItemClickListener != null) {
                onItemClickListener.onItemClickListener(pos);
            }
        });
        holder.tvAction.setOnClickListener(v -> {
            int pos = holder.getAdapterPosition();
            if (pos == RecyclerView.NO_POSITION) return;
            // The state is read again from the list instead of taken from the bind. The tap is
            // therefore routed by the row's current data, using the same rule that chose the
            // button label.
            int rowState = dataList.get(pos).getZhuangTai();
            if (rowState == 3 && type == 0) {
                if (onConfirmClickListener != null) onConfirmClickListener.onConfirmClickListener(pos);
            } else if (rowState == 4) {
                if (onEvaluateClickListener != null) onEvaluateClickListener.onEvaluateClickListener(pos);
            }
        });
        holder.ivCall.setOnClickListener(v -> {
            int pos = holder.getAdapterPosition();
            if (pos != RecyclerView.NO_POSITION && onCallListener != null) {
                onCallListener.oncallPhone(dataList.get(pos));
            }
        });
    }

    @Override
    public int getItemCount() {
        // Returns zero for a null list because setDataList accepts null.
        return dataList == null ? 0 : dataList.size();
    }

    static class OrderHolder extends RecyclerView.ViewHolder {
        TextView tvNumber, tvState, tvFrom, tvTo, tvGoods, tvAction;
        ImageView ivCall;

        OrderHolder(View itemView) {
            super(itemView);
            tvNumber = itemView.findViewById(R.id.tv_order_number);
            tvState = itemView.findViewById(R.id.tv_order_state);
            tvFrom = itemView.findViewById(R.id.tv_order_from);
            tvTo = itemView.findViewById(R.id.tv_order_to);
            tvGoods = itemView.findViewById(R.id.tv_order_goods);
            tvAction = itemView.findViewById(R.id.tv_order_action);
            ivCall = itemView.findViewById(R.id.iv_order_call);
        }
    }

    public interface OnItemClickListener {
        void onItemClickListener(int position);
    }

    public interface OnEvaluateClickListener {
        void onEvaluateClickListener(int position);
    }

    public interface OnConfirmClickListener {
        void onConfirmClickListener(int position);
    }

    public interface onCallListener {
        void oncallPhone(Receipt receipt);
    }
}
