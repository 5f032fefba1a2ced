/*
 * Binds recommended goods-source entries (GoodsNewSource.ListDTO) into home-page cards. setList
 * swaps the list and redraws. Each bind builds a route line with an inline arrow image, the
 * vehicle requirement, a " | "-joined goods summary, and the publisher's name with VIP, kind and
 * certification badges. The badges' visibility decides the company name's maximum width, so that
 * width is set last. Call-button and card taps go to ClickListener with the row position, so a
 * listener must be set before rows are tapped.
 */
package com.velmenex.asproject.wutongphxxb.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.velmenex.asproject.wutongphxxb.R;
import com.velmenex.asproject.wutongphxxb.bean.GoodsNewSource;
import com.velmenex.asproject.wutongphxxb.utils.AreaUtils;
import com.velmenex.asproject.wutongphxxb.utils.DensityUtil;
import com.velmenex.asproject.wutongphxxb.utils.ImgUtils;
import com.velmenex.asproject.wutongphxxb.utils.StringUtils;
import com.velmenex.asproject.wutongphxxb.utils.Tools;
import com.velmenex.asproject.wutongphxxb.view.ImageSpanCenter;

import java.util.List;

public class HomeRecommendGoodsAdapter extends RecyclerView.Adapter<HomeRecommendGoodsAdapter.RecommendHolder> {
    /**
     * A null list counts as zero rows in getItemCount.
     */
    private List<GoodsNewSource.ListDTO> list;

    private ClickListener listener;
    public void setListener(ClickListener listener) {
        this.listener = listener;
    }

    private Context mContext;

    public List<GoodsNewSource.ListDTO> getList() {
        return list;
    }

    public HomeRecommendGoodsAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public void setList(List<GoodsNewSource.ListDTO> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecommendHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_recommend_goods_new, parent, false);
        return new RecommendHolder(view);
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(@NonNull RecommendHolder holder, int position) {
        GoodsNewSource.ListDTO listDTO = list.get(position);
        // The recommend marker shows only when state is "4".
        holder.iv_tuijian.setVisibility(("4".equals(listDTO.getState()))?View.VISIBLE:View.GONE);
        // The span replaces the placeholder "[箭头]" with the arrow icon. The placeholder sits
        // between the two area strings that AreaUtils builds, first with the flag true and then
        // with it false.
        ImageSpanCenter imageSpan = new ImageSpanCenter(mContext, R.mipmap.icon_adress_arrow,2);
        String content = AreaUtils.formatAreaSpaceMaybeNoPro(listDTO," ",true) + " [箭头] "+AreaUtils.formatAreaSpaceMaybeNoPro(listDTO," ",false);
        SpannableString spannableString = new SpannableString(content);
        int index = content.indexOf("[箭头]");
        // index+4 covers exactly the placeholder's four characters; indexOf takes the first match.
        spannableString.setSpan(imageSpan,index,index+4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.tv_address.setText(spannableString);
        holder.tv_time.setText(listDTO.getData_time());

        //头像
        String headPicUrl = listDTO.getHeadpic();
        // With no avatar URL the default image is set directly, which also replaces a picture left
        // in a recycled row.
        if (!TextUtils.isEmpty(headPicUrl)){
            ImgUtils.loadGlidePlace(headPicUrl,holder.iv_head,R.mipmap.img_user);
        }else {
            holder.iv_head.setImageResource(R.mipmap.img_user);
        }

        String carLength = listDTO.getCarLength();
        String carType = listDTO.getCarType();
        // A length of "0" counts as missing; when both length and type are missing the whole row
        // is hidden.
        if ((TextUtils.isEmpty(carLength) || "0".equals(carLength)) && TextUtils.isEmpty(carType)){
            holder.ll_cd_lx.setVisibility(View.GONE);
        }else {
            // Commas in the type become slashes. Length "9.6" with type "a,b" gives "9.6米  a/b",
            // length alone gives "9.6米", and type alone gives "a/b".
            if (TextUtils.isEmpty(carLength) || "0".equals(carLength)){
                holder.tv_cd_lx.setText(carType.replace(",","/"));
            }else if (TextUtils.isEmpty(carType)){
                holder.tv_cd_lx.setText(carLength+"米");
            }else {
                holder.tv_cd_lx.setText(carLength+"米  "+carType.replace(",","/"));
            }
            holder.ll_cd_lx.setVisibility(View.VISIBLE);
        }

        String weight = StringUtils.getWeightStr(listDTO);

        String volume = StringUtils.volumeConvertation(listDTO);
        String com = "";
        // Quantity joins the summary only when present and not "0"; its unit comes from
        // Tools.getString with "件" as the second argument.
        if (!TextUtils.isEmpty(listDTO.getShuliang()) && !"0".equals(listDTO.getShuliang())){
            com = listDTO.getShuliang() + Tools.getString(listDTO.getDanwei(),"件");
        }

        holder.tv_goods_info.setText(Tools.formatShu(mContext,Tools.joinString(" | ",listDTO.getGoods_name(),weight,volume,listDTO.getPacking(),com)));
        // Falls back to the card name when the company name is empty.
        holder.tv_com_name.setText(TextUtils.isEmpty(listDTO.getCompany_name()) ? listDTO.getCard_Name() : listDTO.getCompany_name());
        if ("物流公司".equals(listDTO.getCustKind()) || "配货信息部".equals(listDTO.getCustKind())){
            holder.tv_kind.setText(listDTO.getCustKind());
            holder.tv_kind.setVisibility(View.VISIBLE);
        }else {
            holder.tv_kind.setVisibility(View.GONE);
        }

        // VIP needs a non-empty year and vip "1"; a year of "0" is shown as "1年".
        boolean isVip = !TextUtils.isEmpty(listDTO.getYear()) && ("1".equals(listDTO.getVip()));
        if (isVip){
            holder.ll_vip.setVisibility(View.VISIBLE);
            holder.tv_year.setText((listDTO.getYear().equals("0")?"1":listDTO.getYear())+"年");
        }else {
            holder.ll_vip.setVisibility(View.GONE);
        }
        // Both badges need the kind "货源提供商"; the second also needs real-name state "2" and
        // certification type "0".
        holder.tv_rz.setVisibility(("货源提供商".equals(listDTO.getCustKind()) && "1".equals(listDTO.getIs_identify()))?View.VISIBLE:View.GONE);
        holder.iv_cjhy.setVisibility(("货源提供商".equals(listDTO.getCustKind()) && ("2".equals(listDTO.getShimingState())) && ("0".equals(listDTO.getRenzhengType())))?View.VISIBLE:View.GONE);

        // 点击事件
        holder.iv_call.setOnClickListener(view -> listener.callClick(position));
        holder.ll_all.setOnClickListener(view -> listener.RecommendItemClick(position));

        //设置公司名最大宽度(单位dp)
        holder.tv_com_name.setMaxWidth(DensityUtil.dp2px(holder.ll_vip.getVisibility()==View.VISIBLE?110:
                holder.tv_kind.getVisibility()==View.VISIBLE?165:
                        holder.tv_rz.getVisibility()==View.VISIBLE?180:200));
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    /**
     * Implemented by the hosting screen; both methods receive the position of the tapped row.
     */
    public interface ClickListener{
        void callClick(int pos);
        void RecommendItemClick(int pos);
    }

    /**
     * Caches the card's views, looked up once per inflated item.
     */
    public class RecommendHolder extends RecyclerView.ViewHolder{
        TextView tv_address,tv_time,tv_cd_lx,tv_goods_info,tv_com_name,tv_kind,tv_year,tv_rz;
        LinearLayout ll_cd_lx,ll_vip,ll_all;
        ImageView iv_tuijian,iv_call,iv_cjhy;
        RoundedImageView iv_head;

        public RecommendHolder(View itemView) {
            super(itemView);
            iv_tuijian = itemView.findViewById(R.id.iv_tuijian);
            tv_address = itemView.findViewById(R.id.tv_address);
            tv_time = itemView.findViewById(R.id.tv_time);
            iv_head = itemView.findViewById(R.id.iv_head);
            tv_cd_lx = itemView.findViewById(R.id.tv_cd_lx);
            ll_cd_lx = itemView.findViewById(R.id.ll_cd_lx);
            tv_goods_info = itemView.findViewById(R.id.tv_goods_info);
            tv_com_name = itemView.findViewById(R.id.tv_com_name);
            tv_kind = itemView.findViewById(R.id.tv_kind);
            ll_vip = itemView.findViewById(R.id.ll_vip);
            tv_year = itemView.findViewById(R.id.tv_year);
            tv_rz = itemView.findViewById(R.id.tv_rz);
            iv_call = itemView.findViewById(R.id.iv_call);
            iv_cjhy = itemView.findViewById(R.id.iv_cjhy);
            ll_all = itemView.findViewById(R.id.ll_all);
        }
    }
}
