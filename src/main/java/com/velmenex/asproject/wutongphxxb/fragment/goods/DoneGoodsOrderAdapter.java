/*
 * Binds a list of finished goods orders into a RecyclerView, inflating the same row layout
 * whatever the view type. onCreateViewHolder looks up every child view once and stores it in the
 * holder. onBindViewHolder then reads one GoodsSource per position and sets texts and
 * visibilities, switching between a same-city layout and a route layout by transport mode and
 * mapping order state codes to status text. Row taps and print taps go to listeners set by the
 * caller, which gets a position back to find the order.
 */
package com.velmenex.asproject.wutongphxxb.fragment.goods;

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
import com.velmenex.asproject.wutongphxxb.WTUserManager;
import com.velmenex.asproject.wutongphxxb.bean.GoodsSource;
import com.velmenex.asproject.wutongphxxb.utils.AreaUtils;
import com.velmenex.asproject.wutongphxxb.utils.StringUtils;

import java.util.List;

public class DoneGoodsOrderAdapter extends RecyclerView.Adapter{

    private LayoutInflater itemInflater;
    protected LayoutInflater inflater;
    protected Context context;
    OnPrintClickListener onPrintClickListener;
    protected int pagePosition;
    private final int TYPE_=0;
    private final int TYPE_SAME_CITY=1;
    /**
     * Stored as passed; the caller's later changes to the list show up once the adapter is
     * notified, and getItemCount needs it to be non-null.
     */
    protected List<GoodsSource> dataList;
    protected OnItemClickListener onItemClickListener;

    public DoneGoodsOrderAdapter(Context context, List<GoodsSource> dataList, int pagePosition) {

        this.context = context;
        this.dataList = dataList;
        this.pagePosition = pagePosition;
    }

    public void setOnPrintClickListener(OnPrintClickListener onPrintClickListener) {
        this.onPrintClickListener = onPrintClickListener;
    }
    /**
     * Must be set before any row body is tapped, because the row click handler calls it without a
     * null check, unlike the print listener.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder pageHolder;
        // The inflater is rebuilt from the stored context on each creation call, not taken from
        // the parent.
        itemInflater = LayoutInflater.from(context);

        View itemView = itemInflater.inflate(R.layout.item_recycle_goods_done, parent, false);
        DoneGoodsOrderPageHolder holder = new DoneGoodsOrderPageHolder(itemView);
        holder.tvCharge = (TextView) itemView.findViewById(R.id.tv_charge);
        holder.tvGoodsName = (TextView) itemView.findViewById(R.id.tv_goods_name);
        holder.tvGoodsWeight = (TextView) itemView.findViewById(R.id.tv_goods_weight);
        holder.tvGoodsOrderFrom = (TextView) itemView.findViewById(R.id.tv_goods_order_from);
        holder.tvGoodsOrderTo = (TextView) itemView.findViewById(R.id.tv_goods_order_to);
        holder.tvGoodsMileage = (TextView) itemView.findViewById(R.id.tv_goods_mileage);
        holder.tvGoodsOrderNum = (TextView) itemView.findViewById(R.id.tv_goods_order_num);
        holder.tvGoodsTradeState = (TextView) itemView.findViewById(R.id.tv_goods_trade_state);
        holder.tvGoodsOrderMoney = (TextView) itemView.findViewById(R.id.tv_goods_order_money);
        holder.tvGoodsOrderMoneyUnit = (TextView) itemView.findViewById(R.id.tv_goods_order_money_unit);
        holder.tvGoodsOrderPrint = (TextView) itemView.findViewById(R.id.tv_goods_order_print);
        holder.tvGoodsBulk = (TextView) itemView.findViewById(R.id.tv_goods_bulk);
        holder.tvVolumeUnit = (TextView) itemView.findViewById(R.id.tv_volume_unit);
        holder.llDoneGoodsContent = (LinearLayout) itemView.findViewById(R.id.ll_done_goods_content);
        holder.llProtocol = (LinearLayout) itemView.findViewById(R.id.ll_protocol_price);
        holder.linearEvaluate= (LinearLayout) itemView.findViewById(R.id.linear_evaluate);
        holder.tvEvaluate = (TextView) itemView.findViewById(R.id.tv_evaluate);

        holder.tv_from_detail_address = itemView.findViewById(R.id.tv_from_detail_address);
        holder.tv_to_detail_address = itemView.findViewById(R.id.tv_to_detail_address);
        holder.tv_shuoming = itemView.findViewById(R.id.tv_shuoming);
        holder.tv_need_car_type = itemView.findViewById(R.id.tv_need_car_type);
        holder.tv_distance = itemView.findViewById(R.id.tv_distance);
        holder.ll_unlocal = itemView.findViewById(R.id.ll_unlocal);
        holder.ll_local = itemView.findViewById(R.id.ll_local);
        holder.ll_shuming = itemView.findViewById(R.id.ll_shuming);

        holder.iv_jian = itemView.findViewById(R.id.iv_jian);
        holder.tv_goods_order_to = itemView.findViewById(R.id.tv_LocalTransport);
        pageHolder = holder;

        return pageHolder;
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final DoneGoodsOrderPageHolder mHolder = (DoneGoodsOrderPageHolder) holder;
        final GoodsSource data = dataList.get(position);

        // The literal 同城接送 selects the same-city layout: the local block replaces the route block,
        // the arrow icon and destination text are hidden, and the origin text is reused to show
        // the order number. getTrans_mode must be non-null here because equals is called on it.
        if (data.getTrans_mode().equals("同城接送")) {
            mHolder.ll_unlocal.setVisibility(View.GONE);
            mHolder.ll_local.setVisibility(View.VISIBLE);
            mHolder.iv_jian.setVisibility(View.GONE);
            mHolder.tv_goods_order_to.setVisibility(View.VISIBLE);
            mHolder.tvGoodsOrderTo.setVisibility(View.GONE);
            mHolder.tvGoodsOrderFrom.setText("订单号：" + data.getDdNumber());
            mHolder.tvGoodsOrderTo.setVisibility(View.GONE);

        } else {
            mHolder.ll_unlocal.setVisibility(View.VISIBLE);
            mHolder.ll_local.setVisibility(View.GONE);
            mHolder.iv_jian.setVisibility(View.VISIBLE);
            mHolder.tv_goods_order_to.setVisibility(View.GONE);
            mHolder.tvGoodsOrderTo.setVisibility(View.VISIBLE);
            // Other modes show origin and destination areas joined with a space; the boolean picks
            // origin (true) or destination (false).
            mHolder.tvGoodsOrderFrom.setText(AreaUtils.formatAreaSpace(data, " ", true));
            mHolder.tvGoodsOrderTo.setText(AreaUtils.formatAreaSpace(data, " ", false));

        }


//      货源参考价格
        String charge = "";
        // The freight rate goes through priceFormat; a missing rate shows the literal 面议 instead.
        if (!TextUtils.isEmpty(data.getHuo_freight_rates())) {
            charge = StringUtils.priceFormat(data.getHuo_freight_rates());
        } else {
            charge = "面议";
        }
        mHolder.tvCharge.setText(charge);

        mHolder.tvGoodsName.setText("");
        if (!TextUtils.isEmpty(data.getGoods_name())) {
            mHolder.tvGoodsName.setText(data.getGoods_name());
        }

//      货物重量
        String s = StringUtils.getWeightStr(data);
        // An empty weight string hides the weight view; the text is set either way.
        if (s.equals("")) {
            mHolder.tvGoodsWeight.setVisibility(View.GONE);
        } else {
            mHolder.tvGoodsWeight.setVisibility(View.VISIBLE);
        }
        mHolder.tvGoodsWeight.setText(s);
//      货物体积
        if (!TextUtils.isEmpty(data.getTiji())) {
            // volumeFormat only decides visibility; the raw tiji string is what gets displayed. An
            // empty tiji clears the volume and hides its unit, as GoodsOrderPageAdapter does.
            if (StringUtils.volumeFormat(data.getTiji()).equals("")) {
                mHolder.tvGoodsBulk.setVisibility(View.GONE);
                mHolder.tvVolumeUnit.setVisibility(View.GONE);
            } else {
                mHolder.tvGoodsBulk.setVisibility(View.VISIBLE);
                mHolder.tvGoodsBulk.setText(data.getTiji());
                mHolder.tvVolumeUnit.setVisibility(View.VISIBLE);
            }

        } else {
            mHolder.tvGoodsBulk.setText("");
            mHolder.tvVolumeUnit.setVisibility(View.GONE);
        }

        mHolder.tvGoodsMileage.setText("");
        if (!TextUtils.isEmpty(data.getLiCheng())) {
            mHolder.tvGoodsMileage.setText(data.getLiCheng());
        }
        mHolder.tvGoodsOrderNum.setText("");
        if (!TextUtils.isEmpty(data.getDdNumber())) {
            mHolder.tvGoodsOrderNum.setText(data.getDdNumber());
        }

//        运费，没有运费时显示面议
        if (!TextUtils.isEmpty(data.getYunJia())) {
            String zhuanYunInte = "";
            zhuanYunInte = StringUtils.priceFormat(data.getYunJia());
            mHolder.tvGoodsOrderMoney.setText(zhuanYunInte);
            mHolder.tvGoodsOrderMoneyUnit.setVisibility(View.VISIBLE);
            // If priceFormat itself returns 面议, the currency unit is hidden just as for a missing
            // fare.
            if (zhuanYunInte.equals("面议")) {
                mHolder.tvGoodsOrderMoneyUnit.setVisibility(View.GONE);
            }
        } else {
            mHolder.tvGoodsOrderMoney.setText("面议");
            mHolder.tvGoodsOrderMoneyUnit.setVisibility(View.GONE);
        }

//        打印
        mHolder.tvGoodsOrderPrint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the position captured at bind time, whereas the row click below reads
                // getLayoutPosition at tap time, which reflects moves made since binding.
                if (onPrintClickListener != null) onPrintClickListener.onPrint(position);
            }
        });

//        点击详情事件
        mHolder.llDoneGoodsContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.onClick(mHolder.getLayoutPosition(), data, mHolder);
            }
        });

//        根据承运方式及订单的状态显示成交状态
        if (data.getChengYunType()!=null&&!"".equals(data.getChengYunType())){

            if (WTUserManager.INSTANCE.getCurrentUser()!=null) {
                // User type 3 with carrier type 物通合作 reads hz_state codes -2 and 0 through 4; any
                // other code leaves the status text as it was.
                if (WTUserManager.INSTANCE.getCurrentUser().getUserType() == 3 && "物通合作".equals(data.getChengYunType())) {
                    if (data.getHz_state() != null && !"".equals(data.getHz_state())) {
                        if ("-2".equals(data.getHz_state()))
                            mHolder.tvGoodsTradeState.setText("客服介入");
                        else if ("0".equals(data.getHz_state()))
                            mHolder.tvGoodsTradeState.setText("车主承运中");
                        else if ("1".equals(data.getHz_state()))
                            mHolder.tvGoodsTradeState.setText("车主货已送达");
                        else if ("2".equals(data.getHz_state()))
                            mHolder.tvGoodsTradeState.setText("物流公司已确认收货");
                        else if ("3".equals(data.getHz_state()))
                            mHolder.tvGoodsTradeState.setText("物流公司货已送达");
                        else if ("4".equals(data.getHz_state()))
                            mHolder.tvGoodsTradeState.setText("交易完成");
                    }
                } else {
                    // Other users read ddState: null, empty or the literal string "null" skip the
                    // update, and only -2, 2 and 3 map to text. Only code 2 also forces the status
                    // view visible.
                    if (data.getDdState() == null || data.getDdState().equals("null") || "".equals(data.getDdState())) {

                    } else {
                        if ("-2".equals(data.getDdState()))
                            mHolder.tvGoodsTradeState.setText("客服介入，交易终止");
                        else if ("2".equals(data.getDdState())) {
                            mHolder.tvGoodsTradeState.setText("已承运");
                            mHolder.tvGoodsTradeState.setVisibility(View.VISIBLE);
                        } else if ("3".equals(data.getDdState()))
                            mHolder.tvGoodsTradeState.setText("交易成功");
                    }
                }
            }


            // Hidden first so a recycled row does not keep a previous evaluation; it reappears
            // only when isPingJia is 1 and the evaluation text is non-empty.
            mHolder.linearEvaluate.setVisibility(View.GONE);
            if (data.getIsPingJia()==1&&!TextUtils.isEmpty(data.getPingYu())){
                mHolder.linearEvaluate.setVisibility(View.VISIBLE);
                mHolder.tvEvaluate.setText(data.getPingYu());
            }
            //起点详细地址的拼接
            if (!TextUtils.isEmpty(data.getFrom_detail_address())){
                // Detail text is written only when a street address exists; the area part comes
                // from the same formatter as the route line, with the address appended directly.
                mHolder.tv_from_detail_address.setText(AreaUtils.formatAreaSpace(data," ",true)+data.getFrom_detail_address());
            }
            //终点详细地址的拼接
            if (!TextUtils.isEmpty(data.getTo_detail_address())) {
                mHolder.tv_to_detail_address.setText(AreaUtils.formatAreaSpace(data, " ", false) + data.getTo_detail_address());
            }
            //货车类型的拼接
            if (!TextUtils.isEmpty(data.getCarType())){
                mHolder.tv_need_car_type.setText("需"+data.getCarType());
            }
            // Distance is hidden when mileage is empty or "0"; mileage 12 shows 里程12公里.
            if (!TextUtils.isEmpty(data.getLiCheng())&&!"0".equals(data.getLiCheng())){
                mHolder.tv_distance.setVisibility(View.VISIBLE);
                mHolder.tv_distance.setText("里程"+data.getLiCheng()+"公里");
            }else {
                mHolder.tv_distance.setVisibility(View.GONE);
            }



            // Notes join the description and service type with one space, e.g. an empty
            // description and service "X" give " X". The checks below hide the notes row when both
            // are empty or the joined text is only spaces, as with a description of " " and no
            // service type.
            String shuoming = "";
            if (!TextUtils.isEmpty(data.getShuo_ming()))
                shuoming = data.getShuo_ming();
            if (!TextUtils.isEmpty(data.getFuWuType())) {
                shuoming = shuoming + " " + data.getFuWuType();
            }

            mHolder.tv_shuoming.setText(shuoming);
            mHolder.ll_shuming.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(data.getShuo_ming()) && TextUtils.isEmpty(data.getFuWuType())) {//说明为空
                mHolder.ll_shuming.setVisibility(View.GONE);
            }
            if ("".equals(shuoming.replace(" ", ""))) {//只有当前文本不只是空格文本了，才会显示跟说明有关的文本
                mHolder.ll_shuming.setVisibility(View.GONE);
            }




        }
    }

    /**
     * View cache filled in onCreateViewHolder; tv_goods_order_to points at the tv_LocalTransport
     * view and is separate from tvGoodsOrderTo.
     */
    static class DoneGoodsOrderPageHolder extends RecyclerView.ViewHolder {
        public DoneGoodsOrderPageHolder(View view) {
            super(view);
        }

        TextView tvCharge, tvGoodsName, tvGoodsWeight, tvGoodsOrderFrom, tvGoodsOrderTo, tvGoodsMileage,
                tvGoodsOrderNum, tvGoodsTradeState, tvGoodsOrderMoney, tvGoodsOrderMoneyUnit, tvGoodsOrderPrint,
                tvGoodsBulk, tvVolumeUnit, tv_from_detail_address, tv_to_detail_address, tv_shuoming, tv_need_car_type, tv_distance;
        LinearLayout llProtocol, llDoneGoodsContent, linearEvaluate, ll_unlocal, ll_local, ll_shuming;
        TextView tvEvaluate;

        ImageView iv_jian;
        TextView tv_goods_order_to;

    }

    /**
     * Receives the adapter position bound to the row whose print control was tapped.
     */
    public interface OnPrintClickListener {
        void onPrint(int position);
    }

    /**
     * Receives the holder's layout position at tap time, the GoodsSource bound to that row and the
     * holder itself.
     */
    public interface OnItemClickListener {
        void onClick(int position, GoodsSource goodsSource, RecyclerView.ViewHolder holder);
    }
}
