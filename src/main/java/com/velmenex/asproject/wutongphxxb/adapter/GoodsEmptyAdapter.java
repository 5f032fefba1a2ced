/*
 * Fills rows for a list of goods sources. Each row shows the route with county-level detail, the
 * time, a summary line of weight, volume, goods name, vehicle length and type, and the company
 * name with real-name and VIP badges. AddList swaps in the caller's list and redraws everything,
 * and binding reads that list by position. The badge combination sets how many ems the company
 * name may take; the holder remembers the layout's original limit so that a row without badges can
 * return to it. Tapping the order icon hands the row's GoodsSource to the listener set through
 * setOnClickListener.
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velmenex.asproject.wutongphxxb.R;
import com.velmenex.asproject.wutongphxxb.bean.GoodsSource;
import com.velmenex.asproject.wutongphxxb.biz.AreaImpl;
import com.velmenex.asproject.wutongphxxb.utils.AreaUtils;
import com.velmenex.asproject.wutongphxxb.utils.StringUtils;
import com.velmenex.asproject.wutongphxxb.utils.TextUtilsWT;

import java.util.ArrayList;
import java.util.List;

public class GoodsEmptyAdapter extends RecyclerView.Adapter<GoodsEmptyAdapter.MyHolder> {
    /**
     * Starts empty, so getItemCount returns 0 until AddList is called.
     */
    private List<GoodsSource> list = new ArrayList<>();
    private Context context;
    private AreaImpl mAreaImpl;

    /**
     * 设置总数据
     */
    public void AddList(List<GoodsSource> lists) {
        // Keeps the caller's list itself rather than a copy; passing null is allowed because
        // getItemCount then returns 0.
        list = lists;
        notifyDataSetChanged();
    }

    public GoodsEmptyAdapter(Context context) {
        this.context = context;
        mAreaImpl = new AreaImpl();
    }


    @Override
    public MyHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_goods_empty, viewGroup, false);
        return new MyHolder(view);
    }

    class MyHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_area_from)
        TextView tvAreaFrom;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_goods_info)
        TextView tvGoodsInfo;
        @BindView(R.id.tv_company_name)
        TextView tvCompanyName;
        @BindView(R.id.img_real_name)
        ImageView imgRealName;
        @BindView(R.id.tv_year_count)
        TextView tvYearCount;
        @BindView(R.id.ll_vip)
        LinearLayout llVip;
        @BindView(R.id.ll_search_speline)
        LinearLayout llSearchSpeline;
        @BindView(R.id.img_jiedan)
        ImageView imgJiedan;
        /**
         * Captured right after binding and before any bind changes tvCompanyName, so these hold
         * the limits from the layout itself.
         */
        int defaultMaxEms;
        int defaultMaxWidth;

        public MyHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            defaultMaxEms = tvCompanyName.getMaxEms();
            defaultMaxWidth = tvCompanyName.getMaxWidth();
        }
    }

    @Override
    public void onBindViewHolder(final MyHolder myHolder, int position) {
        final GoodsSource goodsSource = list.get(position);
        String sheng1 = goodsSource.getFrom().getProvince();
        String shi1 = goodsSource.getFrom().getCity();
        String xian1 = goodsSource.getFrom().getArea();
        String sheng2 = goodsSource.getTo().getProvince();
        String shi2 = goodsSource.getTo().getCity();
        String xian2 = goodsSource.getTo().getArea();
        String goods_from_detail = sheng1 + shi1 + xian1;
        String goods_to_detail = sheng2 + shi2 + xian2;
        // setText first and append afterwards, so each bind replaces the previous row's route
        // instead of adding to it.
        myHolder.tvAreaFrom.setText(AreaUtils.formatAreaInfoHaveXian(goods_from_detail));
        myHolder.tvAreaFrom.append(" — ");
        myHolder.tvAreaFrom.append(AreaUtils.formatAreaInfoHaveXian(goods_to_detail));
        myHolder.tvTime.setText(goodsSource.getData_time());
        //货物重量
        String weight = StringUtils.getWeightStrs(goodsSource.getZaizhong(), goodsSource.getHuounit());
        String tiji = goodsSource.getTiji();
        String goodName = goodsSource.getGoods_name();
        String carType = goodsSource.getCarType();
        String length = goodsSource.getCarLength();
        myHolder.tvGoodsInfo.setText(getGoodsInfo(weight, tiji, goodName, carType, length));
        String name = goodsSource.getCompany_name();
        // The customer kind is added in parentheses only when it is not empty.
        if (!TextUtilsWT.isEmpty(goodsSource.getCustKind())) {
            name = name + "(" + goodsSource.getCustKind() + ")";
        }
        myHolder.tvTime.setText(goodsSource.getData_time());

        String shimingState = goodsSource.getShimingState();
        boolean isSmrz = false;
        if (!TextUtilsWT.isEmpty(shimingState)) {
            if (shimingState.equals("2")) {
                isSmrz = true;
            }
        }
        boolean isWxt = false;
        int vip = goodsSource.getVip();
        if (vip == 1) {
            isWxt = true;
        }
        // Real-name adds 1 and VIP adds 2, so each combination gets its own case; with both,
        // badges is 3 and the name is limited to 6 ems. The limit shrinks from 13 to 10 to 6 as
        // the badges take more room.
        int badges = 0;
        //0、什么都没有，1、只显示实名，2、只显示无限通，3、显示实名和无限通
        if (isSmrz) {
            badges += 1;
        }
        if (isWxt) {
            badges += 2;
        }
        switch (badges) {
            case 0:
                myHolder.imgRealName.setVisibility(View.GONE);
                myHolder.llVip.setVisibility(View.GONE);
                // getMaxEms returns -1 when the layout limited the width in pixels rather than in
                // ems, so that pixel width is restored instead.
                if (myHolder.defaultMaxEms != -1) {
                    myHolder.tvCompanyName.setMaxEms(myHolder.defaultMaxEms);
                } else {
                    myHolder.tvCompanyName.setMaxWidth(myHolder.defaultMaxWidth);
                }
                break;
            case 1:
                myHolder.imgRealName.setVisibility(View.VISIBLE);
                myHolder.llVip.setVisibility(View.GONE);
                myHolder.tvCompanyName.setMaxEms(13);
                break;
            case 2:

                myHolder.imgRealName.setVisibility(View.GONE);
                myHolder.llVip.setVisibility(View.VISIBLE);
                myHolder.tvYearCount.setText(TextUtilsWT.getStringEmpty(goodsSource.getWxtYear()));
                myHolder.tvCompanyName.setMaxEms(10);
                break;
            case 3:
                myHolder.imgRealName.setVisibility(View.VISIBLE);
                myHolder.llVip.setVisibility(View.VISIBLE);
                myHolder.tvYearCount.setText(TextUtilsWT.getStringEmpty(goodsSource.getWxtYear()));
                myHolder.tvCompanyName.setMaxEms(6);
                break;
        }
        // The name is set after the width limit for the current badge case has been applied.
        myHolder.tvCompanyName.setText(name);

        myHolder.imgJiedan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // goodsSource is the row captured at this bind, and each bind replaces this
                // listener, so a recycled holder reports the row it currently shows.
                onClickListener.onClick(goodsSource);
            }
        });
    }

    private onClickListener onClickListener;

    public void setOnClickListener(GoodsEmptyAdapter.onClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public interface onClickListener {
        void onClick(GoodsSource goodsSource);
    }

    /**
     * 获取货物信息
     */
    private String getGoodsInfo(String weight, String tiji, String goodName, String carType, String length) {

        // Example: weight "W", volume "3", name "steel", length "0" and empty vehicle type build
        // "W,3方,steel/"; the trailing "/" is then cut, giving "W,3方,steel". Only one trailing
        // character is ever removed.
        StringBuilder infoStringBuilder = new StringBuilder("");
        if (!TextUtils.isEmpty(weight)) {
            infoStringBuilder.append(weight).append(",");
        }
        // A volume of "0" is treated like an empty one and left out.
        if (!TextUtils.isEmpty(tiji) && !tiji.equals("0")) {
            infoStringBuilder.append(tiji).append("方").append(",");
        }
        infoStringBuilder = infoStringBuilder.append(goodName).append("/");
        String lengths = "";
        if (!TextUtils.isEmpty(length) && !length.equals("0")) {
            lengths = length + "米，";
        }
        infoStringBuilder.append(lengths).append(carType);
        String info = infoStringBuilder.toString();
        if (info.endsWith(",") || info.endsWith("/")) {
            info = info.substring(0, info.length() - 1);
        }
        return info;
    }

    @Override
    public int getItemCount() {
        // A null list and an empty list both give a count of 0.
        if (list != null && list.size() > 0)
            return list.size();
        else
            return 0;
    }

}
