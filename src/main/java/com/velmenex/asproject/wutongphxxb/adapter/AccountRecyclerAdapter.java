/*
 * Shows the saved accounts in a RecyclerView and lets the user pick or remove one. The list is
 * read once from WtUserImpl in the constructor and afterwards changed only by the delete icon.
 * That handler updates the store, then the in-memory list, then the view, before telling the
 * listener. Row taps and deletions reach the screen only through ItemOperateListener, which may be
 * left unset.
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
import com.velmenex.asproject.wutongphxxb.bean.LocalUser;
import com.velmenex.asproject.wutongphxxb.biz.WtUserImpl;

import java.util.ArrayList;

/**
 * Drop-down list of the accounts saved on this device (prefs "LocalUserList"). Tapping a name
 * hands the account back; the delete icon removes it from the saved list.
 */
public class AccountRecyclerAdapter extends RecyclerView.Adapter<AccountRecyclerAdapter.AccountViewHolder> {

    private final Context mContext;
    private final WtUserImpl wtUser;
    /**
     * Loaded at construction and shared by every row's handlers; its positions must stay aligned
     * with adapter positions, which is why each removal is paired with notifyItemRemoved.
     */
    private final ArrayList<LocalUser> mUsers;
    private ItemOperateListener itemOperateListener;

    public AccountRecyclerAdapter(Context context) {
        this.mContext = context;
        this.wtUser = new WtUserImpl(context);
        this.mUsers = wtUser.getUserListFromShare();
    }

    public void setItemOperateListener(ItemOperateListener itemOperateListener) {
        this.itemOperateListener = itemOperateListener;
    }

    @Override
    public AccountViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_account_history, parent, false);
        return new AccountViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final AccountViewHolder holder, int position) {
        holder.tvAccount.setText(mUsers.get(position).getUserName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bound position can be stale after an earlier row was deleted, so the handler
                // asks the holder for its current position; NO_POSITION means the row is being
                // removed and the tap is dropped.
                int pos = holder.getAdapterPosition();
                if (pos == RecyclerView.NO_POSITION) return;
                if (itemOperateListener != null) {
                    itemOperateListener.OnAccountClick(mUsers.get(pos));
                }
            }
        });
        holder.imgDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getAdapterPosition();
                if (pos == RecyclerView.NO_POSITION) return;
                // The stored entry is removed by name before the list entry, since the name is
                // read from the list. notifyItemRemoved must follow the removal so the count it
                // checks already matches: with 3 accounts, deleting position 1 leaves 2.
                wtUser.deleteFromShare(mUsers.get(pos).getUserName());
                mUsers.remove(pos);
                notifyItemRemoved(pos);
                if (itemOperateListener != null) {
                    itemOperateListener.OnDeleteClick();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mUsers.size();
    }

    static class AccountViewHolder extends RecyclerView.ViewHolder {
        TextView tvAccount;
        ImageView imgDelete;

        AccountViewHolder(View itemView) {
            super(itemView);
            tvAccount = itemView.findViewById(R.id.tv_account_name);
            imgDelete = itemView.findViewById(R.id.img_account_delete);
        }
    }

    public interface ItemOperateListener {
        void OnAccountClick(LocalUser user);

        void OnDeleteClick();
    }
}
