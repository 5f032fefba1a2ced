/*
 * Binds the user's cars to rows and, in edit mode, tracks which of them are checked in
 * checkedData. Checkbox changes are the only place cars enter or leave that selection; row taps
 * either toggle the box in edit mode or go to OnItemClickListener. setCars and setVisible adjust
 * the selection but do not notify, so the caller refreshes the rows after switching mode or data.
 */
package com.velmenex.asproject.wutongphxxb.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.velmenex.asproject.wutongphxxb.R;
import com.velmenex.asproject.wutongphxxb.bean.Car;

import java.util.ArrayList;

/**
 * My vehicles. In edit mode (setVisible(true)) each row shows a checkbox and the checked cars are
 * collected for deletion; leaving edit mode drops the selection.
 */
public class CarRecyclerAdapter extends RecyclerView.Adapter<CarRecyclerAdapter.CarViewHolder> {

    private final Context mContext;
    private ArrayList<Car> mCars;
    /**
     * Holds the Car objects themselves, matched by equals through contains, remove and retainAll;
     * getCheckedData hands out this same list, so a caller sees later changes.
     */
    private final ArrayList<Car> checkedData = new ArrayList<>();
    private boolean isVisible;
    private OnItemClickListener mOnItemClickListener;

    public CarRecyclerAdapter(Context context, ArrayList<Car> cars) {
        this.mContext = context;
        this.mCars = cars;
    }

    public ArrayList<Car> getmCars() {
        return mCars;
    }

    /**
     * Takes the new list; checked cars that are no longer in it are dropped.
     */
    public void setCars(ArrayList<Car> cars) {
        this.mCars = cars;
        // With cars A and B checked and a new list holding only B and C, the selection becomes
        // just B.
        checkedData.retainAll(cars);
    }

    public void setVisible(boolean visible) {
        this.isVisible = visible;
        if (!visible) {
            checkedData.clear();
        }
    }

    public ArrayList<Car> getCheckedData() {
        return checkedData;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    @Override
    public CarViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_car_manage, parent, false);
        return new CarViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final CarViewHolder holder, int position) {
        final Car car = mCars.get(position);
        holder.tvNumber.setText(car.getChehao());
        holder.tvInfo.setText(car.getNewchexing() + " " + car.getChechang() + "米 " + car.getZaizhong() + "吨");
        holder.tvContact.setText(car.getSuicheliangxiren() + " " + car.getSuichephone());
        // Only the text "1" counts as audited; any other value, null included, shows 审核中.
        holder.tvAudit.setText("1".equals(car.getAudit_state()) ? "已审核" : "审核中");
        // An empty image field or the text "0" means no photo, and the placeholder is set so a
        // recycled row does not keep another car's picture.
        if (!TextUtils.isEmpty(car.getImg_cl()) && !"0".equals(car.getImg_cl())) {
            Glide.with(mContext).load(car.getImg_cl()).into(holder.imgCar);
        } else {
            holder.imgCar.setImageResource(R.drawable.car_placeholder);
        }

        // Without clearing first, setChecked below would fire the listener left from the holder's
        // previous binding, which reads the current position and would add or remove this car from
        // checkedData during binding.
        holder.checkBox.setOnCheckedChangeListener(null);
        holder.checkBox.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        holder.checkBox.setChecked(checkedData.contains(car));
        holder.checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            int pos = holder.getAdapterPosition();
            if (pos == RecyclerView.NO_POSITION) return;
            // The car is read again at tap time so the selection follows the row's current
            // position, not the one it was bound at.
            Car item = mCars.get(pos);
            if (isChecked) {
                if (!checkedData.contains(item)) checkedData.add(item);
            } else {
                checkedData.remove(item);
            }
        });

        holder.itemView.setOnClickListener(v -> {
            int pos = holder.getAdapterPosition();
            if (pos == RecyclerView.NO_POSITION) return;
            if (isVisible) {
                // In edit mode a tap toggles the row's box instead of opening the car.
                holder.checkBox.setChecked(!holder.checkBox.isChecked());
            } else if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(holder.itemView, pos);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mCars == null ? 0 : mCars.size();
    }

    static class CarViewHolder extends RecyclerView.ViewHolder {
        CheckBox checkBox;
        ImageView imgCar;
        TextView tvNumber, tvInfo, tvContact, tvAudit;

        CarViewHolder(View itemView) {
            super(itemView);
            checkBox = itemView.findViewById(R.id.checkbox);
            imgCar = itemView.findViewById(R.id.img_car);
            tvNumber = itemView.findViewById(R.id.tv_car_number);
            tvInfo = itemView.findViewById(R.id.tv_car_info);
            tvContact = itemView.findViewById(R.id.tv_car_contact);
            tvAudit = itemView.findViewById(R.id.tv_car_audit);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
