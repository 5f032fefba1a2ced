/*
 * Fills a key grid for entering a vehicle plate: each cell shows one string, and a tap reports
 * that string together with the current mode to the listener. The constructors copy
 * provinceForShort into provinceStringList, which supplies the shown text, while the item count
 * and the clicked value read provinceForShort itself. The mode and the finish flag only affect
 * colors and backgrounds at bind time, and none of the setters refresh the list.
 */
package com.velmenex.asproject.wutongphxxb.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.velmenex.asproject.wutongphxxb.R;

import java.util.ArrayList;

public class FillOutCarNumberAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    //0 显示省份首字母简写  1 显示数字或者字母

    public static final int SHOW_PROVINCE_FOR_SHORT = 0;
    public static final int SHOW_NUMBER_OR_ALPHABET = 1;

    /**
     * Mode 0 by default; the three-argument constructor sets the mode before the display list is
     * built.
     */
    private int whichToShow = SHOW_PROVINCE_FOR_SHORT;

    private boolean isFinish = false;

    public void setFinish(boolean finish) {
        isFinish = finish;
    }

    public void setWhichToShow(int whichToShow) {
        this.whichToShow = whichToShow;
    }

    /**
     * Replaces only the source list; call initStringList afterwards so the shown text also comes
     * from the new list.
     */
    public void setProvinceForShort(ArrayList<String> provinceForShort) {
        this.provinceForShort = provinceForShort;
    }

    public void setOnCarNumberItemClickListener(OnCarNumberItemClickListener onCarNumberItemClickListener) {
        this.onCarNumberItemClickListener = onCarNumberItemClickListener;
    }

    private Context context;
    private ArrayList<String> provinceForShort;
    private ArrayList<String> provinceStringList;
    private OnCarNumberItemClickListener onCarNumberItemClickListener;

    public FillOutCarNumberAdapter(ArrayList<String> provinceForShort, Context context) {
        this.provinceForShort = provinceForShort;
        this.context = context;
        initStringList();
    }

    public FillOutCarNumberAdapter(ArrayList<String> provinceForShort,int whichToShow, Context context) {
        this.provinceForShort = provinceForShort;
        this.context = context;
        this.whichToShow = whichToShow;
        initStringList();
    }

    /**
     * Both known modes copy every entry in order, so the display list matches the source; any
     * other mode value leaves the display list empty.
     */
    public void initStringList() {

        int provinceArraySize = provinceForShort.size();

        provinceStringList = new ArrayList<>();

        switch (whichToShow) {
            case SHOW_PROVINCE_FOR_SHORT://省份首字母简写列表

                for (int i = 0; i < provinceArraySize; i++) {
                    String forShort = provinceForShort.get(i);
                    provinceStringList.add(forShort);
                }

                break;
            case SHOW_NUMBER_OR_ALPHABET://数字字母表
                for (int i = 0; i < provinceArraySize; i++) {
                    String forShort = provinceForShort.get(i);
                    provinceStringList.add(forShort);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_recyclerview_fill_out_car_number, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        MyViewHolder viewHolder = (MyViewHolder) holder;
        viewHolder.tvCarNumber.setText(provinceStringList.get(position));
        viewHolder.tvCarNumber.setTextColor(ContextCompat.getColor(context, R.color.white));

        // An empty cell that is not the last one gets the delete background. With six entries
        // where the last one is empty, that last cell keeps the normal key background.
        if (viewHolder.tvCarNumber.getText().equals("") && position != provinceStringList.size() - 1) {
            if (isFinish) {
                viewHolder.tvCarNumber.setBackground(ContextCompat.getDrawable(context, R.drawable.selector_car_number_delete));
            } else {
                viewHolder.tvCarNumber.setBackground(ContextCompat.getDrawable(context, R.drawable.selector_car_number_delete));
            }
        } else {
            viewHolder.tvCarNumber.setBackground(ContextCompat.getDrawable(context, R.drawable.selector_car_number));
            // In letter-and-digit mode the first eleven keys, positions 0 through 10, use the
            // title color; every other key uses black text.
            if (whichToShow == SHOW_NUMBER_OR_ALPHABET&&position<=10) {
                viewHolder.tvCarNumber.setTextColor(ContextCompat.getColor(context, R.color.color_title_bg));
            } else {
                viewHolder.tvCarNumber.setTextColor(ContextCompat.getColor(context, R.color.color_text_black));
            }
        }

        // The listener is called without a null check, so it must be set before a key can be
        // tapped.
        viewHolder.tvCarNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Sends the source-list entry at the position captured during this bind, along
                // with the mode at the moment of the tap.
                onCarNumberItemClickListener.onCarNumberItemClick(provinceForShort.get(position),whichToShow);
            }
        });

    }


    @Override
    public int getItemCount() {
        return provinceForShort.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tvCarNumber;

        public MyViewHolder(View itemView) {
            super(itemView);
            tvCarNumber = (TextView) itemView.findViewById(R.id.btn_item_car_number_list);
        }
    }


    public interface OnCarNumberItemClickListener {
        void onCarNumberItemClick(String str,int whichToShow);
    }


}
