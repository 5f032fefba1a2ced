/*
 * Binds a list of car-source search results into RecyclerView rows. Each row shows the origin and
 * destination areas, vehicle details, the contact and owner kind, an optional note, badges for
 * recommendation, real-name and VIP status, a reformatted date and a price. The adapter keeps the
 * list it was given and reads it by position on every bind. Replacing the list through
 * setCarSourceSearches does not notify the RecyclerView, so callers refresh the view themselves.
 * Row clicks and clicks on the per-row button go to the two listeners set through the setters, and
 * each click reports the holder's layout position at the moment of the click.
 */
package com.velmenex.asproject.wutongphxxb.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velmenex.asproject.wutongphxxb.R;
import com.velmenex.asproject.wutongphxxb.bean.CarSourceSearch;
import com.velmenex.asproject.wutongphxxb.biz.AreaImpl;
import com.velmenex.asproject.wutongphxxb.db.Area;
import com.velmenex.asproject.wutongphxxb.utils.AreaUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class CarSourceInfoRecyclerAdapter extends RecyclerView.Adapter<CarSourceInfoRecyclerAdapter.MyViewHolder> {

    private OnItemClickListener mOnItemClickListener;
    private LayoutInflater mInflater;
    private OnButtonClickListener mOnButtonClickListener;
    /**
     * Shared by reference with the caller: the constructor, getter and setter all pass the same
     * list object, so the caller's changes show up only after the caller notifies the adapter.
     */
    private ArrayList<CarSourceSearch> mCarSourceSearches;
    private Context mContext;
    private Area area;
    private AreaImpl areaImpl;

    public CarSourceInfoRecyclerAdapter(Context context, ArrayList<CarSourceSearch> carSourceSearches) {
        mInflater = LayoutInflater.from(context);
        mContext = context;
        mCarSourceSearches = carSourceSearches;
    }

    public ArrayList<CarSourceSearch> getCarSourceSearches() {
        return mCarSourceSearches;
    }

    public void setCarSourceSearches(ArrayList<CarSourceSearch> carSourceSearches) {
        mCarSourceSearches = carSourceSearches;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public void setOnButtonClickListener(OnButtonClickListener onButtonClickListener) {
        this.mOnButtonClickListener = onButtonClickListener;
    }

    /**
     * Receives the whole row view and the row's current layout position.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Receives the tvToGood view of the clicked row rather than the whole row.
     */
    public interface OnButtonClickListener {
        void onButtonClick(View view, int position);
    }

    @Override
    public CarSourceInfoRecyclerAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false gives the row the parent's layout params
        // while leaving the attaching to the RecyclerView.
        View view = mInflater.inflate(R.layout.recycler_adapter_car_source_searches, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        String sheng1 = mCarSourceSearches.get(position).getFrom().getProvince();
        String shi1 = mCarSourceSearches.get(position).getFrom().getCity();
        String xian1 = mCarSourceSearches.get(position).getFrom().getArea();
        String sheng2 = mCarSourceSearches.get(position).getTo().getProvince();
        String shi2 = mCarSourceSearches.get(position).getTo().getCity();
        String xian2 = mCarSourceSearches.get(position).getTo().getArea();
        // Province, city and area are joined with no separator before AreaUtils.formatAreaInfo
        // receives them, so any shortening of the displayed place comes from that helper.
        String cityOne = sheng1 + shi1 + xian1;
        String cityTwo = sheng2 + shi2 + xian2;
        holder.tvCityFrom.setText(AreaUtils.formatAreaInfo(cityOne));
        holder.tvCityTo.setText(AreaUtils.formatAreaInfo(cityTwo));

        holder.tvCarNumber.setText(mCarSourceSearches.get(position).getChehao());
        holder.tvCarLength.setText(mCarSourceSearches.get(position).getCar_length());
        holder.tvCarLoad.setText(mCarSourceSearches.get(position).getZaizhong());
        holder.tvCarType.setText(mCarSourceSearches.get(position).getCheline_type());
        if (mCarSourceSearches.get(position).getContact().length() >= 4) {
            holder.tvName.setText(mCarSourceSearches.get(position).getContact() + "...");
        } else {
            holder.tvName.setText(mCarSourceSearches.get(position).getContact());
        }
        // The owner kind is wrapped in parentheses, so a kind "X" is shown as "(X)".
        holder.tvOwnerType.setText("(" + mCarSourceSearches.get(position).getCustKind() + ")");

        // A null or empty note hides the note block with INVISIBLE, which keeps its space so rows
        // stay the same height whether or not they have a note.
        if (TextUtils.isEmpty(mCarSourceSearches.get(position).getShuoming())) {
            holder.llMessage.setVisibility(View.INVISIBLE);
        } else {
            holder.llMessage.setVisibility(View.VISIBLE);
            if (mCarSourceSearches.get(position).getShuoming().length() > 13) {
                holder.tvMessage.setText(mCarSourceSearches.get(position).getShuoming() + "...");
            } else {
                holder.tvMessage.setText(mCarSourceSearches.get(position).getShuoming());
            }
        }

        // Every badge visibility is set in both branches because holders are recycled; setting
        // only one branch would let a badge from a previously bound row stay on screen.
        if (mCarSourceSearches.get(position).getState() == 3) {
            //设置推荐图标可见
            holder.imgRecommend.setVisibility(View.VISIBLE);
        } else {//状态不是推荐
            holder.imgRecommend.setVisibility(View.INVISIBLE);//设置为不可见
        }

        // The real-name icon shows only when the state is exactly "2"; null, empty or any other
        // value hides it with GONE, so the icon then takes no space.
        if (!TextUtils.isEmpty(mCarSourceSearches.get(position).getShimingState())) {
            if (mCarSourceSearches.get(position).getShimingState().equals("2")) {
                holder.imgRealName.setVisibility(View.VISIBLE);
            } else {
                holder.imgRealName.setVisibility(View.GONE);
            }
        } else {
            holder.imgRealName.setVisibility(View.GONE);
        }

        // The VIP block needs vip equal to "1" and a vyear that is neither "0" nor empty; only
        // then is vyear written into tvSince and the block shown.
        if (TextUtils.isEmpty(mCarSourceSearches.get(position).getVip())) {
            holder.llVip.setVisibility(View.GONE);
        } else {
            if (mCarSourceSearches.get(position).getVip().equals("1")) {     //vip会员
                if (mCarSourceSearches.get(position).getVyear().equals("0") ||
                        mCarSourceSearches.get(position).getVyear().equals("")) {
                    holder.llVip.setVisibility(View.GONE);
                } else {
                    holder.tvSince.setText(mCarSourceSearches.get(position).getVyear());
                    holder.llVip.setVisibility(View.VISIBLE);
                }
            } else {
                holder.llVip.setVisibility(View.GONE);
            }
        }

        // Datatime is parsed as yyyy-MM-dd and redisplayed as year/month/day with slashes; text in
        // another form is shown as it is.
        try {
            // DateFormat.parse reads from the start of the text and ignores anything after the
            // date, so a value with a trailing time still takes this formatted path.
            Date date = new SimpleDateFormat("yyyy-MM-dd").parse(mCarSourceSearches.get(position).getDatatime());
            String tvYear = new SimpleDateFormat("yyyy").format(date);
            String tvMonth = new SimpleDateFormat("MM").format(date);
            //去掉月份的前导零
            String monthHZ = null;
            // Drops one leading zero: month "04" becomes "4", while "10" to "12" stay as they are
            // because their first character is not '0'.
            if (tvMonth.length() == 2 && tvMonth.substring(0, 1).equals("0")) {
                monthHZ = tvMonth.substring(1, 2);
            } else {
                monthHZ = tvMonth;
            }
            String tvDay = new SimpleDateFormat("dd").format(date);
            //去掉日期的前导零
            String dayHZ = null;
            // The same rule as for the month: day "07" becomes "7", and "17" stays "17".
            if (tvDay.length() == 2 && tvDay.substring(0, 1).equals("0")) {
                dayHZ = tvDay.substring(1, 2);
            } else {
                dayHZ = tvDay;
            }
            String time = tvYear + "/" + monthHZ + "/" + dayHZ;
            holder.tvTime.setText(time);
        } catch (ParseException e) {
            e.printStackTrace();
            holder.tvTime.setText(mCarSourceSearches.get(position).getDatatime());
        }

        holder.tvToGood.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This position shadows the bind-time parameter; reading it at click time keeps
                // the reported index current if rows have moved since binding.
                int position = holder.getLayoutPosition();
                mOnButtonClickListener.onButtonClick(holder.tvToGood, position);
            }
        });
        // The item listener is attached only if it was set before this bind, so rows bound earlier
        // get it only when they are bound again.
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = holder.getLayoutPosition();
                    mOnItemClickListener.onItemClick(holder.itemView, position);
                }
            });
        }

        // String.valueOf turns the price into text; "0" or empty counts as no price, and the row
        // then hides the second price view and shows the fixed negotiable-price label instead.
        String marketPrice = String.valueOf(mCarSourceSearches.get(position).getMarketPrice());
        if (!marketPrice.isEmpty() && !marketPrice.equals("0")) {
            holder.tvPrice.setText(marketPrice);
        } else {
            holder.tvPrice2.setVisibility(View.GONE);
            holder.tvPrice.setText("面议");
        }
    }

    @Override
    public int getItemCount() {
        return mCarSourceSearches.size();
    }

    /**
     * Looks up each child view once when the holder is created, so binding does no view lookups.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvCityFrom;
        TextView tvCityTo;
        TextView tvCarNumber;
        TextView tvCarLength;
        TextView tvCarLoad;
        TextView tvCarType;
        TextView tvName;
        TextView tvOwnerType;
        TextView tvSince;
        LinearLayout llMessage;
        TextView tvMessage;
        TextView tvTime;
        TextView tvToGood;
        LinearLayout llVip;
        private ImageView imgRecommend;
        TextView tvPrice;
        TextView tvPrice2;

        ImageView imgRealName;

        public MyViewHolder(View view) {
            super(view);
            tvCityFrom = (TextView) view.findViewById(R.id.tv_searches_city_from);
            tvCityTo = (TextView) view.findViewById(R.id.tv_searches_city_to);
            tvCarNumber = (TextView) view.findViewById(R.id.tv_searches_car_number);
            tvCarLength = (TextView) view.findViewById(R.id.tv_searches_car_length);
            tvCarLoad = (TextView) view.findViewById(R.id.tv_searches_car_load);
            tvCarType = (TextView) view.findViewById(R.id.tv_searches_car_type);
            tvName = (TextView) view.findViewById(R.id.tv_searches_car_owner_name);
            tvOwnerType = (TextView) view.findViewById(R.id.tv_searches_car_owner_type);
            tvSince = (TextView) view.findViewById(R.id.tv_searches_car_since);
            llMessage = (LinearLayout) view.findViewById(R.id.ll_shuoming);
            tvMessage = (TextView) view.findViewById(R.id.tv_searches_car_shuoming);
            tvTime = (TextView) view.findViewById(R.id.tv_searches_car_time);
            tvToGood = (TextView) view.findViewById(R.id.btn_car_source_searches_good);
            llVip = (LinearLayout) view.findViewById(R.id.ll_vip);
            imgRecommend = view.findViewById(R.id.img_car_source_recommend);
            tvPrice = view.findViewById(R.id.tv_searches_car_price);
            tvPrice2 = view.findViewById(R.id.tv_searches_car_price2);
            imgRealName = view.findViewById(R.id.img_real_name);
        }
    }
}
