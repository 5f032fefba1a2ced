/*
 * Renders a user's cross-border goods listings: each row has a route built from nation and city
 * pairs, a one-line summary, the update time and a row of status buttons. A state of -2 marks a
 * listing as handled, which hides the buttons and shows a label instead. Tapping accept sets that
 * state on the bean in place, switches the row's views at once without a rebind, and passes the id
 * and type to the accept listener. Republish passes the same pair to its own listener. Replacing
 * the list through setGoodsSourceArrayList rebinds every row.
 */
package com.velmenex.asproject.wutongphxxb.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velmenex.asproject.wutongphxxb.R;
import com.velmenex.asproject.wutongphxxb.bean.GoodsNationSource;
import com.velmenex.asproject.wutongphxxb.utils.AreaUtils;
import com.velmenex.asproject.wutongphxxb.utils.LogUtils;
import com.velmenex.asproject.wutongphxxb.utils.TextUtilsWT;
import com.velmenex.asproject.wutongphxxb.utils.Tools;

import java.util.List;

public class GoodSourceManagerAbraodRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<GoodsNationSource> goodsSourceArrayList;

    private GoodSourceManagerAbraodRecyclerAdapter.OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    private OnAcceptCheckedChangeListener onAcceptCheckedChangeListener;

    public void setOnAcceptCheckedChangeListener(OnAcceptCheckedChangeListener onAcceptCheckedChangeListener) {
        this.onAcceptCheckedChangeListener = onAcceptCheckedChangeListener;
    }

    private OnRePublishClickListener onRePublishClickListener;

    public void setOnRePublishClickListener(OnRePublishClickListener onRePublishClickListener) {
        this.onRePublishClickListener = onRePublishClickListener;
    }

    /**
     * The list is kept by reference, so later changes the caller makes to it appear after a
     * refresh.
     */
    public GoodSourceManagerAbraodRecyclerAdapter(Context context, List<GoodsNationSource> goodsSourceArrayList) {
        this.goodsSourceArrayList = goodsSourceArrayList;
        this.context = context;
    }


    /**
     * Swaps the backing list and rebinds every row.
     */
    public void setGoodsSourceArrayList(List<GoodsNationSource> goodsSourceArrayList) {
        this.goodsSourceArrayList = goodsSourceArrayList;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ManagerView(LayoutInflater.from(context).inflate(R.layout.item_recycler_good_source_manager_abroad, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // The bean, its id and the holder are captured here so the click handlers act on the
        // listing bound in this pass.
        final GoodsNationSource goodsSource = goodsSourceArrayList.get(position);
        final ManagerView mHolder = (ManagerView) holder;

        final int goodsId = goodsSource.getId();
        final int state = goodsSource.getState();

        // Both branches set both views, so a recycled row never keeps the status of the listing it
        // showed before.
        if (state == -2) {
            mHolder.tvHaveTrans.setVisibility(View.VISIBLE);
            mHolder.llGoodsStatusButton.setVisibility(View.GONE);
        } else {
            mHolder.tvHaveTrans.setVisibility(View.GONE);
            mHolder.llGoodsStatusButton.setVisibility(View.VISIBLE);
        }

        // The route text is formatted by AreaUtils from the nation and city, with a single space
        // passed as the separator.
        mHolder.tvFrom.setText(AreaUtils.formatAreaSpaceNoXian(goodsSource.getFromNation(), goodsSource.getFromCity(), " "));

        mHolder.tvTo.setText(AreaUtils.formatAreaSpaceNoXian(goodsSource.getToNation(), goodsSource.getToCity(), " "));

        // Weight and volume are added only when above zero, each followed by a full-width comma,
        // and then the goods name and type always follow. With both at 0, name "Steel" and type
        // "pallet", the summary reads "Steel，pallet".
        String showString = "";
        double weight = goodsSource.getWeight();
        double tiji = goodsSource.getTiJi();
        if (weight > 0) {
            showString = showString + Tools.replaceLingTwo(weight) + goodsSource.getWeightUnit() + "，";
        }

        if (tiji > 0) {
            showString = showString + Tools.replaceLingTwo(tiji) + "方，";
        }

        LogUtils.LogEInfo("zhefu","Position = " + position +"货重 = " + showString + "货物状态 = " + state+ " Trantype = " + goodsSource.getTrantype());

        showString = showString + goodsSource.getGoodsName() + "，" + goodsSource.getType();

        // Built on every bind but appended only when the transport type is not empty, which gives
        // for example "Steel，pallet/sea".
        String strTranType = "/" + goodsSource.getTrantype();

        if (!TextUtilsWT.isEmpty(goodsSource.getTrantype())){

            showString = showString + strTranType;
        }
        mHolder.tvInfo.setText(showString);

        mHolder.tvDate.setText(goodsSource.getUpdatetime());

        // Because the bean itself is set to -2, the handled look also survives later rebinds of
        // this row before any reload. The accept listener is called without a null check and must
        // be set.
        mHolder.tvAccept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                goodsSource.setState(-2);

                mHolder.tvHaveTrans.setVisibility(View.VISIBLE);
                mHolder.llGoodsStatusButton.setVisibility(View.GONE);
                onAcceptCheckedChangeListener.onAcceptCheckedChange(goodsId, goodsSource.getType());
            }
        });


        // Republish leaves the state untouched and only reports the id and type; its listener must
        // be set before the tap.
        mHolder.tvRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRePublishClickListener.onRePublishClick(goodsId, goodsSource.getType());
            }
        });

    }

    @Override
    public int getItemCount() {
        return goodsSourceArrayList.size();
    }

    class ManagerView extends RecyclerView.ViewHolder {
        TextView tvFrom, tvTo, tvInfo, tvDate;
        TextView tvAccept, tvHaveTrans;
        TextView tvRefresh, tvScanCount;

        LinearLayout llItem, llGoodsStatusButton;

        public ManagerView(View itemView) {
            super(itemView);
            llItem = (LinearLayout) itemView.findViewById(R.id.ll_item_good_source_manager_abroad);
            tvFrom = (TextView) itemView.findViewById(R.id.tv_item_good_source_manager_from_abroad);
            tvTo = (TextView) itemView.findViewById(R.id.tv_item_good_source_manager_to_abroad);
            tvInfo = (TextView) itemView.findViewById(R.id.tv_item_good_source_manager_info_abroad);
            tvDate = (TextView) itemView.findViewById(R.id.tv_item_good_source_manager_date_abroad);
            tvAccept = (TextView) itemView.findViewById(R.id.cb_item_good_source_manager_accept_abroad);
            tvHaveTrans = (TextView) itemView.findViewById(R.id.tv_goods_have_trans_abroad);
            llGoodsStatusButton = (LinearLayout) itemView.findViewById(R.id.ll_goods_status_abroad);
            tvRefresh = (TextView) itemView.findViewById(R.id.tv_item_good_source_manager_republish_abroad);
        }
    }


    public interface OnItemClickListener {
        void onItemClick(int position, boolean isSingleSelect, String goodsUnit, int goodsId, int numbers);
    }


    public interface OnAcceptCheckedChangeListener {
        void onAcceptCheckedChange(int goodsId, String goodUnitType);
    }

    public interface OnRePublishClickListener {
        void onRePublishClick(int goodsId, String goodUnitType);
    }

}
