/*
 * Renders FrequentLinkMan records as rows with name, phone, a composed address and a default
 * checkbox. It forwards four user actions as a row index, each to its own listener: row tap, edit,
 * delete and default toggle. The adapter changes no data itself; deleting, editing and switching
 * the default are left to the listeners' owner, which updates the list and notifies the adapter.
 * setFrequentLinkMen only swaps the reference without refreshing, and a null list shows zero rows.
 */
package com.velmenex.asproject.wutongphxxb.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velmenex.asproject.wutongphxxb.R;
import com.velmenex.asproject.wutongphxxb.bean.FrequentLinkMan;
import com.velmenex.asproject.wutongphxxb.utils.AreaUtils;

import java.util.ArrayList;

/**
 * Frequent contacts: name, phone and address, with a "default" box, edit and delete. A tap on the
 * row picks the contact.
 */
public class LinkManRecyclerAdapter extends RecyclerView.Adapter<LinkManRecyclerAdapter.LinkManHolder> {

    private final Context mContext;
    /**
     * May be null; getItemCount then returns 0 and no row is bound.
     */
    private ArrayList<FrequentLinkMan> frequentLinkMen;
    private OnLinkManEditClickListener onLinkManEditClickListener;
    private OnItemClickListener onItemClickListener;
    private OnDeleteClickListener onDeleteClickListener;
    private OnDefaultChangeListener onDefaultChangeListener;

    public LinkManRecyclerAdapter(Context context, ArrayList<FrequentLinkMan> frequentLinkMen) {
        this.mContext = context;
        this.frequentLinkMen = frequentLinkMen;
    }

    public void setFrequentLinkMen(ArrayList<FrequentLinkMan> frequentLinkMen) {
        this.frequentLinkMen = frequentLinkMen;
    }

    public void setOnLinkManEditClickListener(OnLinkManEditClickListener onLinkManEditClickListener) {
        this.onLinkManEditClickListener = onLinkManEditClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnDeleteClickListener(OnDeleteClickListener onDeleteClickListener) {
        this.onDeleteClickListener = onDeleteClickListener;
    }

    public void setOnDefaultChangeListener(OnDefaultChangeListener onDefaultChangeListener) {
        this.onDefaultChangeListener = onDefaultChangeListener;
    }

    @Override
    public LinkManHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LinkManHolder(LayoutInflater.from(mContext).inflate(R.layout.item_link_man, parent, false));
    }

    @Override
    public void onBindViewHolder(final LinkManHolder holder, int position) {
        FrequentLinkMan linkMan = frequentLinkMen.get(position);
        holder.tvName.setText(linkMan.getName());
        holder.tvPhone.setText(linkMan.getPhone());
        // The address text is the area text, then the street address, then the remark, with nulls
        // as empty. For example, a non-numeric area id and a null remark leave only the street
        // address.
        holder.tvAddress.setText(areaText(linkMan.getArea()) + str(linkMan.getAddress()) + str(linkMan.getAddressRemark()));

        // Detaches the old listener before setChecked. Otherwise, setting a recycled box's state
        // would fire the listener bound for its previous row and report a default change the user
        // never made.
        holder.cbDefault.setOnCheckedChangeListener(null);
        // Only the exact string "1" counts as default; null or any other value leaves the box
        // unchecked.
        holder.cbDefault.setChecked("1".equals(linkMan.getIsDefault()));
        // Reports the new state and the row index. The box already shows the new state, whatever
        // the listener's owner then does with it.
        holder.cbDefault.setOnCheckedChangeListener((buttonView, isChecked) -> {
            int pos = holder.getAdapterPosition();
            if (pos != RecyclerView.NO_POSITION && onDefaultChangeListener != null) {
                onDefaultChangeListener.onDefaultClick(isChecked, pos);
            }
        });
        holder.itemView.setOnClickListener(v -> {
            int pos = holder.getAdapterPosition();
            if (pos != RecyclerView.NO_POSITION && onItemClickListener != null) {
                onItemClickListener.onItemClick(pos);
            }
        });
        holder.tvEdit.setOnClickListener(v -> {
            int pos = holder.getAdapterPosition();
            if (pos != RecyclerView.NO_POSITION && onLinkManEditClickListener != null) {
                onLinkManEditClickListener.onClick(pos);
            }
        });
        holder.tvDelete.setOnClickListener(v -> {
            int pos = holder.getAdapterPosition();
            if (pos != RecyclerView.NO_POSITION && onDeleteClickListener != null) {
                onDeleteClickListener.onDeleteClick(pos);
            }
        });
    }

    /**
     * The contact keeps its area as an id; an empty or non-numeric id shows nothing.
     */
    private static String areaText(String areaId) {
        // TextUtils.isDigitsOnly rejects signs, spaces and letters, so parseInt below only
        // receives strings of digits.
        if (TextUtils.isEmpty(areaId) || !TextUtils.isDigitsOnly(areaId)) return "";
        // The trailing space keeps the area apart from the street address that follows it.
        return AreaUtils.formatAreaSpace(Integer.parseInt(areaId)) + " ";
    }

    private static String str(String s) {
        return s == null ? "" : s;
    }

    @Override
    public int getItemCount() {
        return frequentLinkMen == null ? 0 : frequentLinkMen.size();
    }

    static class LinkManHolder extends RecyclerView.ViewHolder {
        TextView tvName, tvPhone, tvAddress, tvEdit, tvDelete;
        CheckBox cbDefault;

        LinkManHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_link_man_name);
            tvPhone = itemView.findViewById(R.id.tv_link_man_phone);
            tvAddress = itemView.findViewById(R.id.tv_link_man_address);
            tvEdit = itemView.findViewById(R.id.tv_link_man_edit);
            tvDelete = itemView.findViewById(R.id.tv_link_man_delete);
            cbDefault = itemView.findViewById(R.id.cb_link_man_default);
        }
    }

    public interface OnLinkManEditClickListener {
        void onClick(int position);
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public interface OnDeleteClickListener {
        void onDeleteClick(int position);
    }

    public interface OnDefaultChangeListener {
        void onDefaultClick(boolean isDefault, int position);
    }
}
