/*
 * Shows car type names as tappable options for a search screen and hands the tapped name to a
 * single-argument callback. The constructor copies the source list into the displayed list. Each
 * bind sizes the label by its length and wires the click.
 */
package com.velmenex.asproject.wutongphxxb.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velmenex.asproject.wutongphxxb.R;

import java.util.ArrayList;

//只需要显示车辆类型的adapter
public class SelectCarTypeForSearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ArrayList<String> list;
    /**
     * Source list; list is the copy that initStringList builds and that is used for display and
     * counting.
     */
    private ArrayList<String> lists;
    private Context context;
    public static final int SHOW_TYRE = 0;
    private OnTypeItemClickListener onTypeItemClickListener;
    public SelectCarTypeForSearchAdapter(ArrayList<String> list,Context context) {
        this.lists = list;
        this.context = context;
        initStringList();
    }
    public void setOnTypeItemClickListener(OnTypeItemClickListener onTypeItemClickListener) {
        this.onTypeItemClickListener = onTypeItemClickListener;
    }
    /**
     * Only swaps the source; the rows change after initStringList is called again.
     */
    public void setLists(ArrayList<String> lists){
        this.lists = lists;
    }


    /**
     * Rebuilds the displayed list as an in-order copy of the source; an empty source gives zero
     * rows.
     */
    public void initStringList(){
        int listslength = lists.size();
        list = new ArrayList<>();
        for (int j = 0; j < listslength; j++) {
            String a = lists.get(j);
            list.add(a);
        }
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(
                R.layout.item_recyclerview_select_car_type, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MyViewHolder myViewHolder = (MyViewHolder) holder;

        // 较长的文字使用小字号
        if (list.get(position).length() >= 5) {
            myViewHolder.tvCarType.setText(list.get(position));
            myViewHolder.tvCarType.setTextSize(12);
        } else {
            myViewHolder.tvCarType.setTextSize(TypedValue.COMPLEX_UNIT_PX, myViewHolder.defaultTextSize);
        }
        myViewHolder.tvCarType.setText(list.get(position));
        myViewHolder.tvCarType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the string from the source list at the bound position.
                onTypeItemClickListener.onTypeItemClick(lists.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvCarType;
        float defaultTextSize;

        public MyViewHolder(View view) {
            super(view);
            tvCarType = view.findViewById(R.id.btn_item_car_type);
            // Captured before any bind, so it stays the layout's default size in pixels.
            defaultTextSize = tvCarType.getTextSize();
        }
    }
    public interface OnTypeItemClickListener {
        void onTypeItemClick(String carType);

    }
}
