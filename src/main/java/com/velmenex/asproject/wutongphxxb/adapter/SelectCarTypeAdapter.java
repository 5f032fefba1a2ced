/*
 * Shows a list of strings as tappable car type, length or load options. The constructor copies the
 * given list into the displayed list through initStringList. A click reports the position, the
 * string at that position in the source list, and whichToShow, so one listener can serve all three
 * modes. Labels of five or more characters are drawn in a smaller size.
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
import java.util.List;

public class SelectCarTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ArrayList<String> list;
    /**
     * Source list from the constructor; list holds the copy that is displayed and counted.
     */
    private List<String> lists;
    private Context context;
    public static final int SHOW_TYRE = 0;
    public static final int SHOW_LENGTH = 1;
    public static final int SHOW_LOAD = 2;
    /**
     * Mode tag that clicks pass back; the two-argument constructor leaves it at SHOW_TYRE.
     */
    private int whichToShow = 0;
    private OnTypeItemClickListener onTypeItemClickListener;
    public SelectCarTypeAdapter(ArrayList<String> list,int whichToShow,Context context) {
        this.lists = list;
        this.whichToShow= whichToShow;
        this.context = context;
        initStringList();
    }
    public SelectCarTypeAdapter(List<String> list,Context context){
        this.lists = list;
        this.context = context;
        initStringList();
    }
    public void setOnTypeItemClickListener(OnTypeItemClickListener onTypeItemClickListener) {
        this.onTypeItemClickListener = onTypeItemClickListener;
    }
    /**
     * Replaces only the source; the displayed copy and the row count change only after
     * initStringList runs again.
     */
    public void setLists(ArrayList<String> lists){
        this.lists = lists;
    }
    /**
     * Clicks report the new value at once, and the next initStringList uses it to choose the copy
     * branch.
     */
    public void setWhichToShow(int whichToShow) {
        this.whichToShow = whichToShow;
    }

    public void initStringList(){
        int listslength = lists.size();
        list = new ArrayList<>();
        // All three modes copy the source in order; a whichToShow outside 0 to 2 leaves the
        // displayed list empty, so no rows appear.
        switch (whichToShow) {
            case SHOW_TYRE:
                for (int j = 0; j < listslength; j++) {
                    String a = lists.get(j);
                    list.add(a);
                }
                break;
            case SHOW_LENGTH:
                for (int j = 0; j < listslength; j++) {
                    String b = lists.get(j);
                    list.add(b);
                }
                break;
            case SHOW_LOAD:
                for (int j = 0; j < listslength; j++) {
                    String c = lists.get(j);
                   list.add(c);
                }
                break;
            default:
                break;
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
                // Reports the string from the source list rather than the displayed copy; the two
                // match while they hold the same items.
                onTypeItemClickListener.onTypeItemClick(position,lists.get(position),whichToShow);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvCarType;
        /**
         * Text size in pixels as inflated, saved before any bind changes it.
         */
        float defaultTextSize;

        public MyViewHolder(View view) {
            super(view);
            tvCarType = view.findViewById(R.id.btn_item_car_type);
            defaultTextSize = tvCarType.getTextSize();
        }
    }
    public interface OnTypeItemClickListener {
        void onTypeItemClick(int position, String carType,int whichshow);

    }
}
