/*
 * Binds a list of CarSource records to RecyclerView rows, one inflated row per record, showing the
 * time, vehicle type/length/load, plate, origin and destination areas, freight price, priority
 * label and bidding state. The row itself and its retransmit, bid, priority and share buttons
 * forward clicks to listener interfaces that the host registers through setters. The row callbacks
 * pass the row's position, and the share callback passes the record. A selection mode switched by
 * setVisible shows a checkbox per row. Checked records and their positions are kept in step in two
 * lists that the host reads through getters and that are emptied by clear() or by binding with
 * selection mode off. setCarSources only swaps the list reference; no notify call is made here.
 */
package com.velmenex.asproject.wutongphxxb.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.velmenex.asproject.wutongphxxb.R;
import com.velmenex.asproject.wutongphxxb.bean.CarSource;
import com.velmenex.asproject.wutongphxxb.utils.AreaUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CarSourceRecyclerAdapter extends RecyclerView.Adapter<CarSourceRecyclerAdapter.MyViewHolder>{

    private Context mContext;
    private OnItemClickListener mOnItemClickListener;
    private OnSetBiddingClickListener mOnSetBiddingClickListener;
    private OnItemRetransmissionListener mOnItemRetransmissionListener;
    private OnSetFirstClickListener mOnSetFirstClickListener;
    private onShareClick onShareClick;
    private LayoutInflater mInflater;
    /**
     * Held by reference, not copied, so changes the caller makes to this list appear at the next
     * bind.
     */
    private ArrayList<CarSource> mCarSources;
    /**
     * Positions of checked rows, stored as Integer objects; kept in step with checkedData by
     * onChecked.
     */
    private List<Integer> checkPositionList;
    private ArrayList<CarSource> checkedData;
    /**
     * Selection-mode flag read only during binding, so rows already on screen change only after
     * they are rebound.
     */
    private boolean isVisible;
    /**
     * Created on the constructing thread, so posted runnables run later on that thread's looper,
     * after the current bind returns.
     */
    private Handler mHandler;

    public CarSourceRecyclerAdapter(Context context, ArrayList<CarSource> carSources) {
        this.mContext = context;
        this.mCarSources = carSources;
        this.mInflater = LayoutInflater.from(context);
        this.checkPositionList = new ArrayList<>();
        this.checkedData = new ArrayList<>();
        this.mHandler = new Handler();
    }

    public ArrayList<CarSource> getCarSources() {
        return mCarSources;
    }

    public void setCarSources(ArrayList<CarSource> carSources) {
        mCarSources = carSources;
    }

    public List<Integer> getCheckPositionList() {
        return checkPositionList;
    }

    /**
     * onChecked reads this field when the checkbox changes, so a list set here is used by
     * listeners from earlier binds as well.
     */
    public void setCheckPositionList(List<Integer> checkPositionList) {
        this.checkPositionList = checkPositionList;
    }

    public ArrayList<CarSource> getCheckedData() {
        return checkedData;
    }

    public void setCheckedData(ArrayList<CarSource> checkedData) {
        this.checkedData = checkedData;
    }

    public boolean isVisible() {
        return isVisible;
    }

    public void setVisible(boolean visible) {
        this.isVisible = visible;
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public void setOnItemBiddingListener(OnSetBiddingClickListener mOnSetBiddingClickListener) {
        this.mOnSetBiddingClickListener = mOnSetBiddingClickListener;
    }

    /**
     * Registers the retransmission listener despite the method's name.
     */
    public void OnItemRetransmissionListener(OnItemRetransmissionListener mOnItemRetransmissionListener) {
        this.mOnItemRetransmissionListener = mOnItemRetransmissionListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.recycler_adapter_carsource, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        if (mCarSources == null) {
            return;
        }

        if (mCarSources.get(position) == null) {
            return;
        }

        // Only the value "1" switches the label to the cancel text. Null and every other value
        // show the plain priority label, and all cases use the same colour and background.
        if (mCarSources.get(position).getIsYouxian() == null){
         holder.btnFirst.setText("优先");
            holder.btnFirst.setTextColor(ContextCompat.getColor(mContext,R.color.color_title_bg));
            holder.btnFirst.setBackgroundResource(R.drawable.shape_blue_round_button);
        }else{
            if (mCarSources.get(position).getIsYouxian().equals("1")){
                holder.btnFirst.setText("取消优先");
                holder.btnFirst.setBackgroundResource(R.drawable.shape_blue_round_button);
                holder.btnFirst.setTextColor(ContextCompat.getColor(mContext,R.color.color_title_bg));
            }else{
                holder.btnFirst.setText("优先");
                holder.btnFirst.setTextColor(ContextCompat.getColor(mContext,R.color.color_title_bg));
                holder.btnFirst.setBackgroundResource(R.drawable.shape_blue_round_button);
            }
        }




        // Null or "3" shows the coin row with the bid amount and the blue "modify bid" style. "0",
        // "1" and "2" hide the coin row and use the orange style. Any other value leaves these
        // views as the recycled holder last had them.
        if (mCarSources.get(position).getState() == null){
            holder.llCoin.setVisibility(View.VISIBLE);
            holder.btnBidding.setText("修改竞价");
            holder.btnBidding.setBackgroundResource(R.drawable.shape_blue_round_button);
            holder.btnBidding.setTextColor(mContext.getResources().getColor(R.color.color_title_bg));
            holder.tvBiddingValue.setText("竞价" + mCarSources.get(position).getBidpx() + "物流币");
        }else{
            if (mCarSources.get(position).getState().equals("1") ||
                    mCarSources.get(position).getState().equals("2") ||
                    mCarSources.get(position).getState().equals("0")) {
                holder.llCoin.setVisibility(View.GONE);
                holder.btnBidding.setText("我要竞价");
                holder.btnBidding.setTextColor(mContext.getResources().getColor(R.color.color_describe));
                holder.btnBidding.setBackgroundResource(R.drawable.shape_orange_round_button);
            }else if (mCarSources.get(position).getState().equals("3")) {
                holder.llCoin.setVisibility(View.VISIBLE);
                holder.btnBidding.setText("修改竞价");
                holder.btnBidding.setBackgroundResource(R.drawable.shape_blue_round_button);
                holder.btnBidding.setTextColor(mContext.getResources().getColor(R.color.color_title_bg));
                holder.tvBiddingValue.setText("竞价" + mCarSources.get(position).getBidpx() + "物流币");
            }
        }

        String dataTime = mCarSources.get(position).getDatatime();
        holder.tvTime.setText(dataTime);
        // Joins type, length and load, so type "A", length "9.6" and load "18" give "A 9.6米 18吨".
        holder.tvCarStyle.setText(mCarSources.get(position).getCar_type() + " " +
                mCarSources.get(position).getCar_length() + "米 " +
                mCarSources.get(position).getZaizhong() + "吨");
        holder.tvCarNumber.setText(mCarSources.get(position).getChehao());
        holder.tvCityTo.setText(AreaUtils.formatAreaSpace(mCarSources.get(position),false));

        // Null, empty or "0" all show the negotiable text; "3500" shows "运价3500元".
        String market = mCarSources.get(position).getMarketPrice();
        if (market != null){
            if (market.isEmpty() || market.equals("0")){
                holder.tvPrice.setText("运价面议");
            }else{
                holder.tvPrice.setText("运价" + market + "元");
            }

        }else{
            holder.tvPrice.setText("运价面议");
        }
        holder.tvCityFrom.setText(AreaUtils.formatAreaSpace(mCarSources.get(position),true));

        // The visibility change runs later through the handler. With selection mode off, the
        // queued task also empties both selection lists, so any earlier checks are dropped once
        // such a row is bound.
        if (isVisible) {
            mHandler.post(new Runnable() {
                public void run() {
                    holder.checkBox.setVisibility(View.VISIBLE);
                }
            });
        }else{
            mHandler.post(new Runnable() {
                public void run() {
                    holder.checkBox.setVisibility(View.GONE);
                    checkedData.clear();
                    checkPositionList.clear();
                }
            });
        }

        if (isVisible) {
            mHandler.post(new Runnable() {
                public void run() {
                    holder.checkBox.setVisibility(View.VISIBLE);
                }
            });
        }else{
            mHandler.post(new Runnable() {
                public void run() {
                    checkedData.clear();
                    checkPositionList.clear();
                }
            });
        }

        // The tag holds the bound position; onChecked compares it with checkPositionList through
        // contains, which matches Integer values by equals.
        holder.checkBox.setTag(new Integer(position));
        // Holders are reused, so the checked state is restored from the saved positions instead of
        // being kept from the row's previous record.
        if (checkPositionList != null){
            holder.checkBox.setChecked(checkPositionList.contains(new Integer(position)));
        }else{
            holder.checkBox.setChecked(false);
        }

        // A listener is attached only if one is registered at bind time; rows bound before
        // registration get none until rebound.
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Read at click time rather than captured, so the position reflects moves made
                    // since binding.
                    int pos = holder.getLayoutPosition();
                    mOnItemClickListener.onItemClick(holder.itemView, pos);
                }
            });
        }

        holder.btnRetransmission.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getLayoutPosition();
                // Month and day are unpadded, and two spaces separate the date from the time.
                String date = "yyyy/M/d  HH:mm:ss";
                SimpleDateFormat sdf = new SimpleDateFormat(date);
                String time = sdf.format(new Date(System.currentTimeMillis()));
                // Only the view text changes, not the CarSource, so a later rebind shows
                // getDatatime again.
                holder.tvTime.setText(time);
                mOnItemRetransmissionListener.onBtnRetransmissionClick(holder.itemView,pos);
            }
        });

        holder.btnBidding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getLayoutPosition();
                mOnSetBiddingClickListener.onBtnBiddingClick(holder.itemView,pos);
            }
        });

        holder.btnFirst.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getLayoutPosition();
                // Passes the button rather than the whole row, so the listener can relabel the
                // button it received.
                mOnSetFirstClickListener.onBtnFirstClick(holder.btnFirst,pos);
            }
        });

        holder.btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // NO_POSITION means the row was removed or an update is pending; the click is then
                // ignored.
                int pos = holder.getAdapterPosition();
                if (pos == RecyclerView.NO_POSITION) {
                    return;
                }
                onShareClick.onShare(mCarSources.get(pos));
            }
        });

        // Installed on every bind so that the listener captures this bind's position.
        onChecked(holder, position);
    }

    /**
     * Adds the record and its position on check when the tag is not yet listed, and removes both
     * on uncheck when it is. Events for a position beyond the current list size are ignored.
     */
    private void onChecked(final MyViewHolder holder, final int position) {
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                CarSource carSource = null;
                if (position < mCarSources.size())
                    carSource = mCarSources.get(position);

                if (carSource != null) {
                    if (isChecked) {//选中
                        if (!checkPositionList.contains(holder.checkBox.getTag())) {
                            checkedData.add(carSource);
                            checkPositionList.add(new Integer(position));
                        }
                    } else {
                        if (checkPositionList.contains(holder.checkBox.getTag())) {
                            // Removes the first record equal to this one, not necessarily the one
                            // added for this row.
                            checkedData.remove(carSource);
                            // Boxing the position makes List.remove(Object) match the value;
                            // passing a plain int would call remove(int) and treat the position as
                            // an index.
                            checkPositionList.remove(new Integer(position));
                        }
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mCarSources.size();
    }

    /**
     * Caches each row's views once per inflated layout so that binding does no lookups.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tvTime,tvCarStyle,tvCarNumber,tvCityTo,tvCityFrom,tvBiddingValue,tvPrice;
        Button btnIsOften,btnBidding,btnRetransmission,btnFirst,btnShare;
        CheckBox checkBox;
        LinearLayout llCoin;

        public MyViewHolder(View itemView) {
            super(itemView);
            tvTime = itemView.findViewById(R.id.tv_time);
            tvCarStyle = itemView.findViewById(R.id.tv_car_style);
            tvCarNumber = itemView.findViewById(R.id.tv_car_number);
            tvCityTo = itemView.findViewById(R.id.tv_city_to);
            tvCityFrom = itemView.findViewById(R.id.tv_city_from);
            btnIsOften = itemView.findViewById(R.id.btn_isOften);
            btnBidding = itemView.findViewById(R.id.btn_bidding);
            btnRetransmission = itemView.findViewById(R.id.btn_retransmission);
            checkBox = itemView.findViewById(R.id.checkbox);
            llCoin = itemView.findViewById(R.id.ll_car_source_coin);
            tvBiddingValue = itemView.findViewById(R.id.tv_bidding_value);
            tvPrice = itemView.findViewById(R.id.tv_market_price);
            btnFirst = itemView.findViewById(R.id.btn_first);
            btnShare = itemView.findViewById(R.id.btn_share);
        }
    }

    /**
     * Empties both selection lists without touching checkbox views; rows show as unchecked only
     * after they are rebound.
     */
    public void clear(){
        checkedData.clear();
        checkPositionList.clear();
    }

    /**
     * Receives the whole row view and its layout position at click time.
     */
    public static interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public static interface OnSetBiddingClickListener{
        void onBtnBiddingClick(View view, int pos);
    }

    /**
     * Called after the row's time view has been set to the current time.
     */
    public static interface OnItemRetransmissionListener{
        void onBtnRetransmissionClick(View view, int pos);
    }

    public void setOnItemSetFirstListener(OnSetFirstClickListener mOnItemSetFirstListener) {
        this.mOnSetFirstClickListener = mOnItemSetFirstListener;
    }

    public static interface OnSetFirstClickListener{
        void onBtnFirstClick(View view, int pos);
    }

    public void setOnShareClick(onShareClick onShareClick){
        this.onShareClick = onShareClick;
    }

    /**
     * Receives the record itself rather than a position, read at click time from the current list.
     */
    public interface onShareClick{
        void onShare(CarSource carSource);
    }
}
