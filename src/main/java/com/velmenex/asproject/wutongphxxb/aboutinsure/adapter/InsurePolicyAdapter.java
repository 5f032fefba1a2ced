/*
 * Lists insurance policies, each row showing policy number, status, company, goods with insured
 * amount and premium, and the cover period. Only the look text is clickable. Unlike the order
 * list, its callback receives the row's adapter position, not the policy. The list passed to the
 * constructor is held by reference, so the caller indexes the list it supplied.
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
import com.velmenex.asproject.wutongphxxb.aboutinsure.entity.InsurePolicy;

import java.util.List;

/**
 * 保单列表：每行的“查看保单”回调其位置。
 */
public class InsurePolicyAdapter extends RecyclerView.Adapter<InsurePolicyAdapter.PolicyHolder> {
    private final Context context;
    /**
     * Null makes the count zero.
     */
    private final List<InsurePolicy> list;
    private OnPolicyLookListener onPolicyLookListener;

    public InsurePolicyAdapter(Context context, List<InsurePolicy> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public PolicyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PolicyHolder(LayoutInflater.from(context).inflate(R.layout.item_insure_policy, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final PolicyHolder holder, int position) {
        InsurePolicy policy = list.get(position);
        holder.tvPolicyNo.setText("保单号：" + policy.getPolicyNo());
        holder.tvStatus.setText(policy.getStatus());
        holder.tvCompany.setText(policy.getInsComName());
        // Goods, insured amount and premium in one line, e.g. Steel, 50000 and 30 give "Steel
        // 保额：50000元  保费：30元".
        holder.tvGoods.setText(policy.getGoodsName() + "  保额：" + policy.getInvoiceAmt() + "元  保费：" + policy.getPremium() + "元");
        // Start and end dates are joined by " 至 " as given, with no reformatting.
        holder.tvDate.setText(policy.getStartDate() + " 至 " + policy.getEndDate());
        holder.tvLook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, not captured at bind time. It is -1
                // (RecyclerView.NO_POSITION) while the row has no current position.
                if (onPolicyLookListener != null) onPolicyLookListener.onClickPolicy(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    static class PolicyHolder extends RecyclerView.ViewHolder {
        TextView tvPolicyNo, tvStatus, tvCompany, tvGoods, tvDate, tvLook;

        PolicyHolder(View view) {
            super(view);
            tvPolicyNo = view.findViewById(R.id.tv_policy_no);
            tvStatus = view.findViewById(R.id.tv_policy_status);
            tvCompany = view.findViewById(R.id.tv_policy_company);
            tvGoods = view.findViewById(R.id.tv_policy_goods);
            tvDate = view.findViewById(R.id.tv_policy_date);
            tvLook = view.findViewById(R.id.tv_policy_look);
        }
    }

    public interface OnPolicyLookListener {
        void onClickPolicy(int mPosition);
    }

    /**
     * Replaces the single listener; passing null turns the look click off.
     */
    public void setOnPolicyLookLintener(OnPolicyLookListener onPolicyLookListener) {
        this.onPolicyLookListener = onPolicyLookListener;
    }
}
