/*
 * Plain RecyclerView adapter for publish-library rows. The host hands it a list with addList and
 * registers a click callback with setOnClickListerner. onBindViewHolder then styles and fills each
 * cached Myholder from the list and reports the item id when a row is tapped. It uses the same row
 * layout and color rules as the BaseViewHolder adapter.
 */
package com.velmenex.asproject.wutongphxxb.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velmenex.asproject.wutongphxxb.R;
import com.velmenex.asproject.wutongphxxb.bean.PublishGoodLibraryData;

import java.util.ArrayList;

public class PublishLibraryAdapter extends RecyclerView.Adapter<PublishLibraryAdapter.Myholder> {
    private Context context;
    /**
     * addList replaces this reference and getList returns it as is, so the caller and the adapter
     * share one list object.
     */
    private ArrayList<PublishGoodLibraryData> dataArrayList = new ArrayList<>();
    private OnOnlickListener mListener;
    public PublishLibraryAdapter(Context context) {
        this.context = context;
    }

    @Override
    public Myholder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed only so the row gets its layout params; false keeps RecyclerView in
        // charge of attaching the view.
        View view = LayoutInflater.from(context).inflate(R.layout.item_publish_library, parent, false);
        return new Myholder(view);
    }

    @Override
    public void onBindViewHolder(Myholder holder, final int position) {
        // An isCheck of 0 gives normal colors. Any other value gives the half-transparent 0x80
        // alpha colors and gray icons.
        if (dataArrayList.get(position).getIsCheck() == 0) {
            holder.tvCompanyName.setTextColor(Color.parseColor("#333848"));
            holder.tvLinkMan.setTextColor(Color.parseColor("#7e7e88"));
            holder.tvLocation.setTextColor(Color.parseColor("#7e7e88"));
            holder.tvlink.setTextColor(Color.parseColor("#7e7e88"));
            holder.imgLinkMan.setImageResource(R.drawable.icon_library_linkman);
            holder.imgLocation.setImageResource(R.drawable.icon_library_location);
        }else {
            holder.tvCompanyName.setTextColor(Color.parseColor("#80333848"));
            holder.tvLinkMan.setTextColor(Color.parseColor("#807e7e88"));
            holder.tvLocation.setTextColor(Color.parseColor("#807e7e88"));
            holder.tvlink.setTextColor(Color.parseColor("#807e7e88"));
            holder.imgLinkMan.setImageResource(R.drawable.icon_library_linkman_gray);
            holder.imgLocation.setImageResource(R.drawable.icon_library_location_gray);
        }


        holder.tvCompanyName.setText(dataArrayList.get(position).getMingcheng());
        String tempSheng = dataArrayList.get(position).getSheng();
        String tempShi = dataArrayList.get(position).getShi();
        // Province and city are stripped from the address and then put in front of it, so neither
        // appears twice. Here sheng, shi and dizhi are used without null checks.
        String strLocation = tempSheng + tempShi + dataArrayList.get(position).getDizhi().replace(tempSheng,"").replace(tempShi,"");
        // When province and city are the same text, the prefix would hold it twice, so every
        // occurrence is removed. For example, "X" + "X" + "Y" = "XXY" becomes "Y".
        if (tempSheng.equals(tempShi)) {
            strLocation = strLocation.replace(tempSheng,"");
        }
        holder.tvLocation.setText(strLocation);

        String lianxiren = dataArrayList.get(position).getLianxiren();
        // Both an empty string and the literal text "Null" count as no contact and clear the
        // field.
        if (!lianxiren.equals("") && !lianxiren.equals("Null")) {
            holder.tvLinkMan.setText(dataArrayList.get(position).getLianxiren());
        } else {
            holder.tvLinkMan.setText("");
        }

        // The click handler keeps the position from bind time. mListener must be set before any
        // row is tapped.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onItemClick(dataArrayList.get(position).getId());
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataArrayList.size();
    }

    public ArrayList<PublishGoodLibraryData> getList() {
        return dataArrayList;
    }

    /**
     * Despite its name, this swaps in the caller's list instead of appending to it, then redraws
     * every row.
     */
    public void addList(ArrayList<PublishGoodLibraryData> list) {
        dataArrayList = list;
        notifyDataSetChanged();
    }

    /**
     * Looks up the row's child views once per inflated row, so binding does not search the view
     * tree again.
     */
    static class Myholder extends RecyclerView.ViewHolder {
        private TextView tvCompanyName;
        private ImageView imgLocation;
        private TextView tvLocation;
        private TextView tvlink;
        private ImageView imgLinkMan;
        private TextView tvLinkMan;
        private ImageView imgCall;

        public Myholder(View itemView) {
            super(itemView);
            tvCompanyName = itemView.findViewById(R.id.tv_library_company_name);
            imgLocation = itemView.findViewById(R.id.img_library_lication);
            tvLocation = itemView.findViewById(R.id.tv_library_location);
            tvlink = itemView.findViewById(R.id.tv_link);
            imgLinkMan = itemView.findViewById(R.id.img_library_linkman);
            tvLinkMan = itemView.findViewById(R.id.tv_library_linkman);
            imgCall = itemView.findViewById(R.id.img_labrary_call);
        }
    }

    public void setOnClickListerner(OnOnlickListener Listener){
        mListener = Listener;
    }

    public interface OnOnlickListener{
        /**
         * Receives the id of the tapped item, not its position.
         */
        void onItemClick(int id);
    }
}
