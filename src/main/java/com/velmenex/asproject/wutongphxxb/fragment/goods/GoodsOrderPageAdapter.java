/*
 * Shows a list of GoodsSource records as RecyclerView rows: freight price, goods name, weight,
 * date, company, volume, from and to areas, and remark. Each row also gets one status icon, chosen
 * from the adapter's pagePosition and the record's ddState. onCreateViewHolder inflates
 * item_recycle_goods_order and stores its child views in a GoodsOrderPageHolder, and
 * onBindViewHolder fills those views. Two click targets in each row report to one shared listener,
 * which may be null.
 */
package com.velmenex.asproject.wutongphxxb.fragment.goods;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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

public class GoodsOrderPageAdapter extends RecyclerView.Adapter {

    protected Context context;
    protected List<GoodsSource> dataList;
    protected LayoutInflater inflater;
    protected int pagePosition;
    protected OnItemClickListener onItemClickListener;

    /**
     * This and setOnItemClickListener write the same field, so the later call replaces the earlier
     * listener, and both click targets then report to it.
     */
    public void setOnCheckClickListener(OnItemClickListener onItemClickListener){
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * The caller's list object is stored, not a copy, so getItemCount and binding read whatever it
     * holds later; pagePosition selects the icon rules in ShowOrderState.
     */
    public GoodsOrderPageAdapter(Context context, List<GoodsSource> dataList, int pagePosition) {
        this.context = context;
        this.dataList = dataList;
        this.pagePosition = pagePosition;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The inflater is rebuilt from the stored context on every call and is used only here.
        inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.item_recycle_goods_order, parent, false);
        GoodsOrderPageHolder holder = new GoodsOrderPageHolder(view);
        holder.ivOrderCheck = view.findViewById(R.id.iv_order_check);
        holder.tvCharge = view.findViewById(R.id.tv_charge);
        holder.tvUserName = view.findViewById(R.id.tv_user_name);
        holder.tvHuoDanTime = view.findViewById(R.id.tv_huo_dan_time);
        holder.tvGoodsName = view.findViewById(R.id.tv_goods_name);
        holder.tvGoodsWeight = view.findViewById(R.id.tv_goods_weight);
        holder.tvFrom = view.findViewById(R.id.tv_goods_order_from);
        holder.tvTo = view.findViewById(R.id.tv_goods_order_to);
        holder.tvGoodsBulk = view.findViewById(R.id.tv_goods_bulk);
        holder.llGoodsOrderContent = view.findViewById(R.id.ll_goods_order_content);
        holder.ivGrabAble = view.findViewById(R.id.iv_order_grab_able);
        holder.ivGrabUnable = view.findViewById(R.id.iv_order_grab_unable);
        holder.tvRemark = view.findViewById(R.id.tv_adapter_remark);
        holder.fl_iv_check = view.findViewById(R.id.fl_iv_check);
        holder.tvVolumeUnit = view.findViewById(R.id.tv_volume_unit);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        GoodsOrderPageHolder mHolder = (GoodsOrderPageHolder) holder;
        // Each field below is set on every branch, including to "", so a recycled row never keeps
        // text from its previous record.
        GoodsSource data = dataList.get(position);
        //运费报价
        if (!TextUtils.isEmpty(data.getHuo_freight_rates())){
            // Only the exact text "面议" skips formatting; any other rate gets "元" appended before
            // StringUtils.priceFormat.
            if (data.getHuo_freight_rates().equals("面议")){
                mHolder.tvCharge.setText("面议");
            }else {
                mHolder.tvCharge.setText(StringUtils.priceFormat(data.getHuo_freight_rates()+"元"));
            }
        }
        else
            mHolder.tvCharge.setText("");
        //货物名称
        if (!TextUtils.isEmpty(data.getGoods_name()))
            mHolder.tvGoodsName.setText(data.getGoods_name());
        else
            mHolder.tvGoodsName.setText("");
        //货物重量
        String weightStr = StringUtils.getWeightStr(data);
        // An empty weight string hides the view, and the text is still set so a hidden view holds
        // no stale value.
        if (weightStr.equals("")) {
            mHolder.tvGoodsWeight.setVisibility(View.GONE);
        }
        else
            mHolder.tvGoodsWeight.setVisibility(View.VISIBLE);
        mHolder.tvGoodsWeight.setText(weightStr);

        //货单日期
        if (!TextUtils.isEmpty(data.getData_time())){
            // changeDataType gives "" for input without "-", so such a date shows blank.
            String date = changeDataType(data.getData_time());
            mHolder.tvHuoDanTime.setText(date);
        }
        else
            mHolder.tvHuoDanTime.setText("");
        //公司名
        if (!TextUtils.isEmpty(data.getCompany_name()))
            mHolder.tvUserName.setText(data.getCompany_name());
        else
            mHolder.tvUserName.setText("");
        //货物方量
        if (!TextUtils.isEmpty(data.getTiji())) {
            // volumeFormat only decides visibility: an empty formatted result hides both number
            // and unit, otherwise the raw tiji text is shown.
            if (StringUtils.volumeFormat(data.getTiji()).equals("")) {
                mHolder.tvGoodsBulk.setVisibility(View.GONE);
                mHolder.tvVolumeUnit.setVisibility(View.GONE);
            } else {
                mHolder.tvGoodsBulk.setVisibility(View.VISIBLE);
                mHolder.tvVolumeUnit.setVisibility(View.VISIBLE);
                mHolder.tvGoodsBulk.setText(data.getTiji());
            }
        }else{
            mHolder.tvGoodsBulk.setText("");
            mHolder.tvVolumeUnit.setVisibility(View.GONE);
        }
        //货运地点
        mHolder.tvFrom.setText(AreaUtils.formatAreaSpace(data, " ", true));
        mHolder.tvTo.setText(AreaUtils.formatAreaSpace(data, " ", false));
        //备注
        if (!TextUtils.isEmpty(data.getShuo_ming()))
            mHolder.tvRemark.setText(data.getShuo_ming());
        else
            mHolder.tvRemark.setText("");

        // getLayoutPosition is read at click time, so the reported position follows the row's
        // current place, while data is the record captured at bind time.
        mHolder.llGoodsOrderContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    onItemClickListener.onClick(mHolder.getLayoutPosition(), data, mHolder);
                }
            }
        });

        // The check frame passes the same arguments as the row body, so the listener cannot tell
        // from the call which one was tapped.
        mHolder.fl_iv_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    onItemClickListener.onClick(mHolder.getLayoutPosition(), data, mHolder);
                }
            }
        });

        // Runs after all text fields and decides icon visibility last.
        ShowOrderState(pagePosition, mHolder, data);
    }

    /**
     * 时间类型转换 "-"-->"/"
     */
    private String changeDataType(String s) {
        // Example: "x-y-z" splits into three parts and becomes "x/y/z"; a slash follows every part
        // but the last.
        String result = "";
        StringBuilder sb = new StringBuilder("");
        if (s.contains("-")){
            String[] strs = s.split("-");
            for (int i=0;i<strs.length;i++){
                sb.append(strs[i]);
                // String.split drops trailing empty parts, so "a-b-" yields "a/b" with no trailing
                // slash.
                if (!(i==strs.length-1))
                    sb.append("/");
            }
            result = sb.toString();
        }
        return result;
    }

    /**
     * 这里显示订单的状态：
     */
    private void ShowOrderState(int i,GoodsOrderPageHolder mHolder,GoodsSource data) {
        // A missing or empty state shows no icon.
        holder_hideAllIcons(mHolder);
        // null, the literal text "null" and "" are treated alike and leave all three icons hidden
        // after the reset above.
        if (data.getDdState() != null && !"null".equals(data.getDdState()) && !"".equals(data.getDdState())) {
            // Page 0 maps "-1"/"0" to grab-able, "1" to check, "2"/"3" to check or grab-unable;
            // page 1 always shows check; page 3 maps "-1"/"0"/"1" to check and "2"/"3"/"-2" to
            // grab-unable; other pages or states show none.
            switch (i) {
                case 0:
                    switch (data.getDdState()) {
                        case "-2":
                            break;
                        case "-1":
                        case "0":
                            showGrabAble(mHolder);
                            break;
                        case "1":
                            showOrderCheck(mHolder);
                            break;
                        case "2":
                        case "3":
                            //当前用户是承运人时可查看
                            if (data.getChengyunren_custid()
                                    == WTUserManager.INSTANCE.getCurrentUser().getUserId()) {
                                showOrderCheck(mHolder);
                            } else {
                                showGrabUnable(mHolder);
                            }
                            break;
                    }
                    break;
                case 1:
                    showOrderCheck(mHolder);
                    break;
                case 2:
                    break;
                case 3:
                    switch (data.getDdState()) {
                        case "-1":
                        case "0":
                        case "1":
                            showOrderCheck(mHolder);
                            break;
                        case "2":
                        case "3":
                        case "-2":
                            showGrabUnable(mHolder);
                            break;
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Resets before each bind so a recycled row drops its old icon when no case below sets a new
     * one.
     */
    private void holder_hideAllIcons(GoodsOrderPageHolder holder) {
        holder.ivGrabUnable.setVisibility(View.GONE);
        holder.ivGrabAble.setVisibility(View.GONE);
        holder.ivOrderCheck.setVisibility(View.GONE);
    }

    //显示不可抢单图标
    private void showGrabUnable(GoodsOrderPageHolder holder) {
        // Each show helper leaves exactly one of the three icons visible, and calls setVisibility
        // only when the current state differs.
        if (holder.ivGrabUnable.getVisibility() != View.VISIBLE)
            holder.ivGrabUnable.setVisibility(View.VISIBLE);
        if (holder.ivGrabAble.getVisibility() != View.GONE)
            holder.ivGrabAble.setVisibility(View.GONE);
        if (holder.ivOrderCheck.getVisibility() != View.GONE)
            holder.ivOrderCheck.setVisibility(View.GONE);
    }

    private void showGrabAble(GoodsOrderPageHolder holder) {
        if (holder.ivGrabUnable.getVisibility() != View.GONE)
            holder.ivGrabUnable.setVisibility(View.GONE);
        if (holder.ivGrabAble.getVisibility() != View.VISIBLE)
            holder.ivGrabAble.setVisibility(View.VISIBLE);
        if (holder.ivOrderCheck.getVisibility() != View.GONE)
            holder.ivOrderCheck.setVisibility(View.GONE);
    }

    private void showOrderCheck(GoodsOrderPageHolder holder){
        if (holder.ivGrabUnable.getVisibility() != View.GONE)
            holder.ivGrabUnable.setVisibility(View.GONE);
        if (holder.ivGrabAble.getVisibility() != View.GONE)
            holder.ivGrabAble.setVisibility(View.GONE);
        if (holder.ivOrderCheck.getVisibility() != View.VISIBLE)
            holder.ivOrderCheck.setVisibility(View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        // dataList must not be null, since size() is called directly.
        return dataList.size();
    }

    /**
     * The view fields are filled in onCreateViewHolder, not by this constructor, so a holder made
     * any other way has null views.
     */
    static class GoodsOrderPageHolder extends RecyclerView.ViewHolder{

        TextView tvCharge,tvUserName,tvGoodsName,
                tvGoodsWeight,tvGoodsBulk,tvFrom,tvTo,tvHuoDanTime,tvRemark,tvVolumeUnit;
        ImageView ivGrabAble,ivGrabUnable,ivOrderCheck;
        LinearLayout llGoodsOrderContent;
        FrameLayout fl_iv_check;

        public GoodsOrderPageHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * position is the row's layout position at click time, and holder is the row's
     * GoodsOrderPageHolder passed as its base type.
     */
    public interface OnItemClickListener {
        void onClick(int position, GoodsSource data, RecyclerView.ViewHolder holder);
    }
}
