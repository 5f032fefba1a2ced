/*
 * Renders goods sources as plate rows. Each row shows the route, a VIP badge, the goods name with
 * weight and volume from GoodSourceRecyclerAdapter's static helpers, the contact with phone, the
 * time, the remark and a real-name badge. The list must be set through setGoodsSourceArrayList
 * before the RecyclerView asks for the count, and neither setter notifies the view. setTextSize
 * stores a base size that each bind raises by 8 sp on four text views, so a new size appears only
 * on rows bound afterwards. Tapping a row's root passes its GoodsSource to
 * OnPlateItemClickListener.
 */
package com.velmenex.asproject.wutongphxxb.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velmenex.asproject.wutongphxxb.R;
import com.velmenex.asproject.wutongphxxb.bean.GoodsSource;
import com.velmenex.asproject.wutongphxxb.utils.AreaUtils;

import java.util.ArrayList;

public class PlateRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ArrayList<GoodsSource> goodsSourceArrayList;
    private Context context;
    private OnLastOneShowedListener onLastOneShowedListener;
    /**
     * Defaults to 0, so the four resized text views use 8 sp until setTextSize is called.
     */
    private int textSize;//字体大小

    public void setOnLastOneShowedListener(OnLastOneShowedListener onLastOneShowedListener) {
        this.onLastOneShowedListener = onLastOneShowedListener;
    }

    public interface OnLastOneShowedListener {
        void onLastOneShowed();
    }

    public void setOnPlateItemClickListener(OnPlateItemClickListener onPlateItemClickListener) {
        this.onPlateItemClickListener = onPlateItemClickListener;
    }

    private OnPlateItemClickListener onPlateItemClickListener;


    public PlateRecyclerAdapter(Context context) {
        this.context = context;

    }

    public void setGoodsSourceArrayList(ArrayList<GoodsSource> list) {
        this.goodsSourceArrayList = list;
    }


    @Override
    public int getItemCount() {
        return goodsSourceArrayList.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_recycler_good_source_plate, parent, false);

        return new PlateHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder creates only PlateHolder instances; adding
        // another view type would need a type check here.
        PlateHolder plateHolder = (PlateHolder) holder;

        final GoodsSource goodsSource = goodsSourceArrayList.get(position);
        // The listener is replaced on every bind, so a recycled row reports the GoodsSource it
        // currently shows.
        plateHolder.llRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onPlateItemClickListener.onItemClick(goodsSource);
            }
        });

        // Province, city and county are joined with single spaces before AreaUtils.formatAreaInfo
        // formats them.
        plateHolder.tvFrom.setText(AreaUtils.formatAreaInfo(goodsSource.getFrom_sheng() + " " + goodsSource.getFrom_shi() + " " + goodsSource.getFrom_xian()));
        plateHolder.tvTo.setText(AreaUtils.formatAreaInfo(goodsSource.getTo_sheng() + " " + goodsSource.getTo_shi() + " " + goodsSource.getTo_xian()));
        // Only a vip of exactly 0 hides the badge; any other value shows it. INVISIBLE keeps the
        // badge's space so the rest of the row does not shift.
        if (goodsSource.getVip() == 0)
            plateHolder.imgWxt.setVisibility(View.INVISIBLE);
        else
            plateHolder.imgWxt.setVisibility(View.VISIBLE);
        plateHolder.tvGoodName.setText(goodsSource.getGoods_name() + " " + GoodSourceRecyclerAdapter.weightConvrtation(goodsSource) + " " + GoodSourceRecyclerAdapter.volumeConvertation(goodsSource));
        // A tab separates the contact name from the phone number.
        plateHolder.tvPersonName.setText(goodsSource.getHuo_contact() + "\t" + goodsSource.getHuo_phone());
        plateHolder.tvTime.setText(goodsSource.getData_time());
        plateHolder.tvRemark.setText(goodsSource.getShuo_ming());

        // Example: a base textSize of 4 gives these four views 12 sp.
        plateHolder.tvGoodName.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize + 8);
        plateHolder.tvPersonName.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize + 8);
        plateHolder.tvTime.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize + 8);
        plateHolder.tvRemark.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize + 8);


        // The real-name icon shows only for the state "2"; null, empty or any other value hides it
        // with GONE.
        if (!TextUtils.isEmpty(goodsSource.getShimingState())) {
            if (goodsSource.getShimingState().equals("2")) {
                //已实名认证
                plateHolder.imgRealName.setVisibility(View.VISIBLE);
            } else {
                plateHolder.imgRealName.setVisibility(View.GONE);
            }
        } else {
            plateHolder.imgRealName.setVisibility(View.GONE);
        }
    }

    /**
     * Holds the row's child views, looked up once when the holder is created.
     */
    class PlateHolder extends RecyclerView.ViewHolder {
        TextView tvFrom;
        TextView tvTo;
        ImageView imgWxt;
        TextView tvGoodName;
        TextView tvPersonName;
        TextView tvTime;
        TextView tvRemark;
        LinearLayout llRoot;

        ImageView imgRealName;


        public PlateHolder(View view) {
            super(view);
            tvFrom = view.findViewById(R.id.tv_item_plate_from);
            tvTo = view.findViewById(R.id.tv_item_plate_to);
            imgWxt = view.findViewById(R.id.img_item_plate_wxt);
            tvGoodName = view.findViewById(R.id.tv_item_plate_good_name);
            tvPersonName = view.findViewById(R.id.tv_item_plate_person_name);
            tvTime = view.findViewById(R.id.tv_item_plate_time);
            tvRemark = view.findViewById(R.id.tv_item_plate_remark);
            llRoot = view.findViewById(R.id.ll_item_plate_root);

            imgRealName = view.findViewById(R.id.img_real_name);


        }
    }

    public interface OnPlateItemClickListener {
        void onItemClick(GoodsSource goodsSource);
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }
}
