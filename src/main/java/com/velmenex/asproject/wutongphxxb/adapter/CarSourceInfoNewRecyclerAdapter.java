/*
 * Lists car lines as cards and, once noMore is set with at least one card, adds a footer row after
 * them. getItemViewType splits positions into cards and the footer. Each card's handlers look up
 * the bean again at tap time before calling the item, delivery or call listeners. Subclasses can
 * hide the delivery button through showDelivery and change call handling through onCall; oldSize
 * records the list size at each setNewData.
 */
package com.velmenex.asproject.wutongphxxb.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velmenex.asproject.wutongphxxb.R;
import com.velmenex.asproject.wutongphxxb.bean.CarNewSource;
import com.velmenex.asproject.wutongphxxb.utils.AreaUtils;

import java.util.List;

/**
 * Car-line cards: route, car, contact and time, with a call icon and a "deliver goods" button.
 * When setNoMore(true) an "all loaded" row follows the last card.
 */
public class CarSourceInfoNewRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1;

    protected final Context mContext;
    /**
     * Held by reference from the constructor or setNewData, not copied; positions below its size
     * are cards.
     */
    protected List<CarNewSource.ItemsBean> mList;
    private boolean noMore;
    /**
     * Number of cards the list held at the last setNewData. Callers that append a page to the same
     * list read it before the next setNewData to find where the new page starts.
     */
    private int oldSize;
    private OnItemClickListener onItemClickListener;
    private OnDeliveryButtonClickListener onDeliveryButtonClickListener;
    private onCallListner onCallListner;

    public CarSourceInfoNewRecyclerAdapter(Context context, List<CarNewSource.ItemsBean> list) {
        this.mContext = context;
        this.mList = list;
        this.oldSize = list == null ? 0 : list.size();
    }

    /**
     * Replaces the list, records its size in oldSize and rebinds everything; a null list shows no
     * cards and no footer.
     */
    public void setNewData(List<CarNewSource.ItemsBean> list) {
        this.mList = list;
        this.oldSize = list == null ? 0 : list.size();
        notifyDataSetChanged();
    }

    public int getOldSize() {
        return oldSize;
    }

    public void setNoMore(boolean noMore) {
        this.noMore = noMore;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnDeliveryButtonClickListener(OnDeliveryButtonClickListener onDeliveryButtonClickListener) {
        this.onDeliveryButtonClickListener = onDeliveryButtonClickListener;
    }

    public void setOnCallListner(onCallListner onCallListner) {
        this.onCallListner = onCallListner;
    }

    /**
     * Whether the card shows the "deliver goods" button.
     */
    protected boolean showDelivery() {
        // Always true here, so cards show the button and the car number is left out of the info
        // line; a subclass returning false hides the button and puts the number in front.
        return true;
    }

    /**
     * Reports a tap on the call icon with the line's phone.
     */
    protected void onCall(CarNewSource.ItemsBean bean) {
        if (onCallListner != null) {
            onCallListner.onCallPhone(getPhone(bean), bean);
        }
    }

    /**
     * The mobile number when there is one, otherwise the landline.
     */
    protected static String getPhone(CarNewSource.ItemsBean bean) {
        // When cell is null or empty the phone field is returned, even if that is null too;
        // otherwise the cell.
        return TextUtils.isEmpty(bean.getCell()) ? bean.getPhone() : bean.getCell();
    }

    private int dataSize() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // With 10 cards, positions 0 to 9 are cards and position 10 is the footer.
        return position < dataSize() ? TYPE_ITEM : TYPE_FOOTER;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            return new FooterHolder(LayoutInflater.from(mContext).inflate(R.layout.item_load_all, parent, false));
        }
        return new CarHolder(LayoutInflater.from(mContext).inflate(R.layout.item_car_source_info_new, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        // Footer rows carry no data and no handlers, so binding stops here for them.
        if (!(viewHolder instanceof CarHolder)) return;
        final CarHolder holder = (CarHolder) viewHolder;
        CarNewSource.ItemsBean bean = mList.get(position);
        holder.tvFrom.setText(AreaUtils.formatAreaInfo(str(bean.getFrompro()) + str(bean.getFromcity()) + str(bean.getFromcounty())));
        holder.tvTo.setText(AreaUtils.formatAreaInfo(str(bean.getTopro()) + str(bean.getTocity()) + str(bean.getTocounty())));
        StringBuilder info = new StringBuilder();
        // With showDelivery true, chexing 厢式, chechang 9.6 and zaizhong 2 give 厢式 9.6米 2吨; an
        // empty zaizhong drops the ton part, but a null chexing or chechang still leaves the space
        // and 米.
        if (!TextUtils.isEmpty(bean.getChehao()) && !showDelivery()) info.append(bean.getChehao()).append(" ");
        info.append(str(bean.getChexing())).append(" ").append(str(bean.getChechang())).append("米");
        if (!TextUtils.isEmpty(bean.getZaizhong())) info.append(" ").append(bean.getZaizhong()).append("吨");
        holder.tvCarInfo.setText(info.toString());
        // The kind is added in brackets only when it is non-empty, and a null contact becomes "".
        holder.tvContact.setText(str(bean.getContact()) + (TextUtils.isEmpty(bean.getCustKind()) ? "" : "(" + bean.getCustKind() + ")"));
        holder.tvTime.setText(str(bean.getUpdateTime()));
        if (TextUtils.isEmpty(bean.getShuoming())) {
            holder.tvRemark.setVisibility(View.GONE);
        } else {
            holder.tvRemark.setVisibility(View.VISIBLE);
            holder.tvRemark.setText(bean.getShuoming());
        }
        // Visibility of the remark, VIP mark and delivery button is set on every bind because
        // holders are reused between cards.
        holder.ivVip.setVisibility(bean.isIsVip() ? View.VISIBLE : View.GONE);
        holder.btnDelivery.setVisibility(showDelivery() ? View.VISIBLE : View.GONE);

        holder.itemView.setOnClickListener(v -> {
            int pos = holder.getAdapterPosition();
            // The pos < dataSize() check keeps a tap from reading past the list if it shrank
            // before the adapter was rebound.
            if (pos != RecyclerView.NO_POSITION && pos < dataSize() && onItemClickListener != null) {
                onItemClickListener.onItemClick(mList.get(pos), pos);
            }
        });
        holder.btnDelivery.setOnClickListener(v -> {
            int pos = holder.getAdapterPosition();
            if (pos != RecyclerView.NO_POSITION && pos < dataSize() && onDeliveryButtonClickListener != null) {
                onDeliveryButtonClickListener.onDeliveryButtonClick(mList.get(pos));
            }
        });
        holder.ivCall.setOnClickListener(v -> {
            int pos = holder.getAdapterPosition();
            if (pos != RecyclerView.NO_POSITION && pos < dataSize()) {
                // The call goes through the overridable onCall rather than straight to the
                // listener, so a subclass can handle calls itself.
                onCall(mList.get(pos));
            }
        });
    }

    private static String str(String s) {
        return s == null ? "" : s;
    }

    @Override
    public int getItemCount() {
        int size = dataSize();
        // The footer is only added when there is at least one card: 10 cards with noMore give 11
        // rows, while an empty list gives 0 even with noMore.
        return noMore && size > 0 ? size + 1 : size;
    }

    static class CarHolder extends RecyclerView.ViewHolder {
        TextView tvFrom, tvTo, tvCarInfo, tvContact, tvTime, tvRemark, btnDelivery;
        ImageView ivVip, ivCall;

        CarHolder(View itemView) {
            super(itemView);
            tvFrom = itemView.findViewById(R.id.tv_car_source_from);
            tvTo = itemView.findViewById(R.id.tv_car_source_to);
            tvCarInfo = itemView.findViewById(R.id.tv_car_source_car_info);
            tvContact = itemView.findViewById(R.id.tv_car_source_contact);
            tvTime = itemView.findViewById(R.id.tv_car_source_time);
            tvRemark = itemView.findViewById(R.id.tv_car_source_remark);
            btnDelivery = itemView.findViewById(R.id.btn_car_source_delivery);
            ivVip = itemView.findViewById(R.id.iv_car_source_vip);
            ivCall = itemView.findViewById(R.id.iv_car_source_call);
        }
    }

    static class FooterHolder extends RecyclerView.ViewHolder {
        FooterHolder(View itemView) {
            super(itemView);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(CarNewSource.ItemsBean bean, int position);
    }

    public interface OnDeliveryButtonClickListener {
        void onDeliveryButtonClick(CarNewSource.ItemsBean bean);
    }

    public interface onCallListner {
        void onCallPhone(String phone, CarNewSource.ItemsBean bean);
    }
}
