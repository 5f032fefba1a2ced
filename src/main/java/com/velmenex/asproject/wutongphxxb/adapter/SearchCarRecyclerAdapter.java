/*
 * Shows each SearchCar record as a vehicle card in a RecyclerView. The owner creates the adapter
 * with a Context, supplies data through setList, which refreshes the whole list, and registers one
 * OnItemClickListener. onBindViewHolder turns the record's optional string fields into text and
 * visibility states and loads the vehicle image with Glide. It routes taps on the card, the call
 * area and the publish area to the listener, and a call tap must first pass the login check in
 * ActivityUtils.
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.velmenex.asproject.wutongphxxb.R;
import com.velmenex.asproject.wutongphxxb.bean.SearchCar;
import com.velmenex.asproject.wutongphxxb.utils.ActivityUtils;

import java.util.ArrayList;

public class SearchCarRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Null until setList is called; getItemCount and onBindViewHolder both treat null as an empty
     * list.
     */
    private ArrayList<SearchCar> list;
    private Context mContext;
    private OnItemClickListener onItemClickListener;

    public void setList(ArrayList<SearchCar> list) {
        this.list = list;
        // Rebinds every visible row, so callers need no separate notify call after replacing the
        // list.
        notifyDataSetChanged();
    }

    public SearchCarRecyclerAdapter(Context context) {
        this.mContext = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CarView(LayoutInflater.from(mContext).inflate(R.layout.item_recycler_search_car, parent, false));

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates CarView holders.
        CarView carView = (CarView) holder;
        if (list == null) return;
        SearchCar car = list.get(position);
        // Listeners are reassigned on every bind, so a recycled holder reports the record and
        // position it currently shows, not the ones it showed before.
        carView.llCall.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                // itemCall runs only when toLoginActivity returns true; publishGood and
                // onItemClick have no such gate.
                boolean logined = ActivityUtils.toLoginActivity(mContext);
                if (!logined) return;
                onItemClickListener.itemCall(position, car);
            }
        });
        carView.llPublishGood.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.publishGood(position, car);
            }
        });
        String inCommonUseLine = car.getInCommonUseLine();
        if (TextUtils.isEmpty(inCommonUseLine)) {
            //运营线路为空
            carView.tvResidentTag.setVisibility(View.GONE);
            carView.tvCommonLine.setVisibility(View.GONE);
        } else {
            // Drops one trailing comma from the stored line text, so "A,B," becomes "A,B"; commas
            // between entries stay as they are.
            if (inCommonUseLine.endsWith(",")) {
                inCommonUseLine = inCommonUseLine.substring(0, inCommonUseLine.length() - 1);
            }
            // Both views are set visible here because a recycled holder may have hidden them for
            // an earlier record.
            carView.tvResidentTag.setVisibility(View.VISIBLE);
            carView.tvCommonLine.setVisibility(View.VISIBLE);
            carView.tvCommonLine.setText(inCommonUseLine);
        }
        String carLength = car.getCarLength();
        String carType = car.getCarType();
        String carLoad = car.getCarLoad();
        if (TextUtils.isEmpty(carType)) {
            carType = "";
        }
        // Car info is type, length and load joined by "/" only between present parts. For example,
        // type "box", length "9.6" and load "18t" give "box/9.6/18t"; an empty type with length
        // "9.6" and load "18t" gives "9.6/18t"; only load "18t" gives "18t".
        if (TextUtils.isEmpty(carLength)) {
            carLength = "";
        } else {
            if (!TextUtils.isEmpty(carType)) {
                carLength = "/" + carLength;
            }
        }
        if (TextUtils.isEmpty(carLoad)) {
            carLoad = "";
        } else {
            if (!TextUtils.isEmpty(carType)) {
                carLoad = "/" + carLoad;
            } else if (!TextUtils.isEmpty(carLength)) {
                carLoad = "/" + carLoad;
            }
        }
        carView.tvCarinfo.setText(carType + carLength + carLoad);
        carView.tvResidentArea.setText(car.getResidentArea());
        String contacts = car.getAccessoryContacts();
        String plateNumber = car.getPlateNumber();
        // Null or empty contacts and plate numbers become "", so each TextView is always
        // overwritten and never keeps the text of a previous record.
        if (TextUtils.isEmpty(contacts)) {
            contacts = "";
        }
        carView.tvContacts.setText(contacts);
        if (TextUtils.isEmpty(plateNumber)) {
            plateNumber = "";
        }
        carView.tvPlateNumber.setText(plateNumber);
        // The placeholder drawable is shown until the image at getImgPath has loaded.
        Glide.with(mContext)
                .load(car.getImgPath())
                .apply(new RequestOptions().placeholder(R.drawable.car_placeholder))
                .into(carView.imgCar);
        //       被点击
        holder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(position, car);
            }
        });
        // An empty state or "0" hides the four WuXinTong views; any other value shows them with
        // the duration text.
        String wuXinTongState = car.getWuXinTongState();
        if (TextUtils.isEmpty(wuXinTongState)) {
            hideWuXinTong(carView);
        } else if (wuXinTongState.equals("0")) {
            hideWuXinTong(carView);
        } else {
            showWuXinTong(carView, car);
        }
        String realNameAuthentication = car.getRealNameAuthentication();
        // Only the value "2" shows the real-name badge; an empty value, "0" and every other value
        // hide it.
        if (TextUtils.isEmpty(realNameAuthentication)) {
            carView.imgRealName.setVisibility(View.GONE);
        } else if (realNameAuthentication.equals("0")) {
            //未认证
            carView.imgRealName.setVisibility(View.GONE);
        } else if (realNameAuthentication.equals("2")) {
            carView.imgRealName.setVisibility(View.VISIBLE);
        } else {
            carView.imgRealName.setVisibility(View.GONE);
        }
    }

    /**
     * @Description 展示项目车辆信息的五心通相关信息；
     */
    private void showWuXinTong(CarView carView, SearchCar car) {
        carView.imgWuXinTong.setVisibility(View.VISIBLE);
        carView.tvYearCount.setVisibility(View.VISIBLE);
        carView.tvYearCount.setText(car.getWuXinTongDuration());
        carView.tvYear.setVisibility(View.VISIBLE);
        carView.tvDiTag.setVisibility(View.VISIBLE);
    }

    private void hideWuXinTong(CarView carView) {
        carView.tvDiTag.setVisibility(View.GONE);
        carView.imgWuXinTong.setVisibility(View.GONE);
        carView.tvYearCount.setVisibility(View.GONE);
        carView.tvYear.setVisibility(View.GONE);

    }

    @Override
    public int getItemCount() {
        // Reports zero rows until setList has supplied data.
        if (list == null) return 0;
        return list.size();
    }

    /**
     * Looks up every view of item_recycler_search_car once per inflated row, so each bind reuses
     * the references.
     */
    private class CarView extends RecyclerView.ViewHolder {
        private ImageView imgCar;
        private TextView tvPlateNumber, tvCarinfo, tvContacts, tvYearCount, tvYear;
        private ImageView imgWuXinTong, imgRealName;
        private TextView tvResidentArea, tvCommonLine;
        private LinearLayout llCall, llPublishGood;
        private TextView tvResidentTag, tvDiTag;

        CarView(@NonNull View itemView) {
            super(itemView);
            imgCar = itemView.findViewById(R.id.img_car_image);
            tvPlateNumber = itemView.findViewById(R.id.tv_car_number);
            tvCarinfo = itemView.findViewById(R.id.tv_car_info);
            tvContacts = itemView.findViewById(R.id.tv_contact);
            tvYearCount = itemView.findViewById(R.id.tv_year_count);
            tvYear = itemView.findViewById(R.id.tv_year);
            imgWuXinTong = itemView.findViewById(R.id.img_wu_xin_tong);
            imgRealName = itemView.findViewById(R.id.img_real_name);
            tvResidentArea = itemView.findViewById(R.id.tv_resident_area);
            tvCommonLine = itemView.findViewById(R.id.tv_common_line);
            llCall = itemView.findViewById(R.id.ll_call);
            llPublishGood = itemView.findViewById(R.id.ll_publish_good);
            tvResidentTag = itemView.findViewById(R.id.tv_resident_tag);
            tvDiTag = itemView.findViewById(R.id.tv_tag_di);

        }
    }

    /**
     * Callback for the three tap targets; each method receives the bound position and record.
     */
    public interface OnItemClickListener {
        void onItemClick(int position, SearchCar searchCar);


        void itemCall(int position, SearchCar searchCar);


        void publishGood(int position, SearchCar car);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
