/*
 * Shows goods-source items as cards. It accepts either ListDTO items directly, or older
 * GoodsSource items that are converted to ListDTO on construction. Binding builds the route text
 * with an arrow image, the vehicle line, a cargo summary, the company name and member badges. The
 * item and phone-icon taps can pass through a login check, then go to a single listener. An
 * adapter built from GoodsSource passes the original GoodsSource for the tapped index. Any
 * exception during a bind is caught and printed, so that row may stay partly filled.
 */
package com.velmenex.asproject.wutongphxxb.adapter;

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

import androidx.recyclerview.widget.RecyclerView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.velmenex.asproject.wutongphxxb.R;
import com.velmenex.asproject.wutongphxxb.bean.GoodsNewSource;
import com.velmenex.asproject.wutongphxxb.bean.GoodsSource;
import com.velmenex.asproject.wutongphxxb.utils.ActivityUtils;
import com.velmenex.asproject.wutongphxxb.utils.AreaUtils;
import com.velmenex.asproject.wutongphxxb.utils.DensityUtil;
import com.velmenex.asproject.wutongphxxb.utils.ImgUtils;
import com.velmenex.asproject.wutongphxxb.utils.StringUtils;
import com.velmenex.asproject.wutongphxxb.utils.Tools;
import com.velmenex.asproject.wutongphxxb.view.ImageSpanCenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 货源
 */
public class GoodSourceRecyclerAdapter extends RecyclerView.Adapter<GoodSourceRecyclerAdapter.GoodSourceHolder> {

    private Context context;
    private List<GoodsNewSource.ListDTO> goodsSourceArrayList;
    /**
     * Set only by the GoodsSource constructor and cleared when the shown list is replaced; clicks
     * then report these items.
     */
    private List<GoodsSource> goodsSources;
    private OnGoodSourceItemClickListener onGoodSourceItemClickListener;
    /**
     * When true, each tap first calls ActivityUtils.toLoginActivity and stops if it returns false.
     */
    private boolean isNeedLogin = true;//点击事件时是否需要判断登陆 默认true


    /**
     * The list stays null until setGoodsSourceArrayList is called, and getItemCount reports 0
     * meanwhile.
     */
    public GoodSourceRecyclerAdapter(Context context) {
        this.context = context;
    }


    public GoodSourceRecyclerAdapter(Context context, List<GoodsNewSource.ListDTO> data) {
        this.context = context;
        this.goodsSourceArrayList = data;
    }

    /**
     * Shows goods of the older GoodsSource model; the listener's GoodsSource methods get the
     * clicked item.
     */
    public GoodSourceRecyclerAdapter(Context context, ArrayList<GoodsSource> data) {
        this.context = context;
        this.goodsSources = data;
        // Builds a converted list in the same order as data, so one position indexes both lists.
        // data must be non-null.
        this.goodsSourceArrayList = new ArrayList<>();
        for (GoodsSource source : data) {
            goodsSourceArrayList.add(toListDTO(source));
        }
    }

    /**
     * Copies route, cargo, vehicle, contact and member fields. The id and vip values become
     * Strings. The head picture, card name, identify flag and certification type are read by the
     * bind but not copied, so they keep whatever a new ListDTO holds.
     */
    private static GoodsNewSource.ListDTO toListDTO(GoodsSource source) {
        GoodsNewSource.ListDTO dto = new GoodsNewSource.ListDTO();
        GoodsNewSource.ListDTO.FromDTO from = new GoodsNewSource.ListDTO.FromDTO();
        from.setProvince(source.getFrom_sheng());
        from.setCity(source.getFrom_shi());
        from.setArea(source.getFrom_xian());
        GoodsNewSource.ListDTO.ToDTO to = new GoodsNewSource.ListDTO.ToDTO();
        to.setProvince(source.getTo_sheng());
        to.setCity(source.getTo_shi());
        to.setArea(source.getTo_xian());
        dto.setFrom(from);
        dto.setTo(to);
        dto.setGoodsId(String.valueOf(source.getGoodsId()));
        dto.setCust_id(source.getCust_id());
        dto.setGoods_name(source.getGoods_name());
        dto.setZaizhong(source.getZaizhong());
        dto.setHuounit(source.getHuounit());
        dto.setTiji(source.getTiji());
        dto.setShuliang(source.getShuliang());
        dto.setDanwei(source.getDanwei());
        dto.setPacking(source.getGoodsPacking());
        dto.setCarLength(source.getCarLength());
        dto.setCarType(source.getCarType());
        dto.setData_time(source.getData_time());
        dto.setState(source.getState());
        dto.setHuo_contact(source.getHuo_contact());
        dto.setHuo_phone(source.getHuo_phone());
        dto.setCompany_name(source.getCompany_name());
        dto.setCustKind(source.getCustKind());
        dto.setVip(String.valueOf(source.getVip()));
        dto.setYear(source.getWxtYear());
        dto.setShimingState(source.getShimingState());
        return dto;
    }

    /**
     * Weight text of an older GoodsSource item, e.g. "12.5吨".
     */
    public static String weightConvrtation(GoodsSource goodsSource) {
        return StringUtils.getWeightStr(goodsSource);
    }

    /**
     * Volume text of an older GoodsSource item, e.g. "20方".
     */
    public static String volumeConvertation(GoodsSource goodsSource) {
        // A null item gives an empty string, and volumeFormat is never called.
        return goodsSource == null ? "" : StringUtils.volumeFormat(goodsSource.getTiji());
    }


    /**
     * Sets the listener and the login flag together. The one-argument overload keeps the current
     * flag, which is true by default.
     */
    public void setOnGoodSourceItemClickListener(boolean isNeedLogin, OnGoodSourceItemClickListener onItemClickListener) {
        this.onGoodSourceItemClickListener = onItemClickListener;
        this.isNeedLogin = isNeedLogin;
    }

    public void setOnGoodSourceItemClickListener(OnGoodSourceItemClickListener onItemClickListener) {
        this.onGoodSourceItemClickListener = onItemClickListener;
    }

    /**
     * Does not notify the adapter, so the caller must. Clearing goodsSources makes later taps
     * report ListDTO items instead of indexing the older list.
     */
    public void setGoodsSourceArrayList(List<GoodsNewSource.ListDTO> goodsSourceArrayList) {
        this.goodsSourceArrayList = goodsSourceArrayList;
        this.goodsSources = null;
    }

    @Override
    public int getItemCount() {
        return goodsSourceArrayList == null ? 0 : goodsSourceArrayList.size();
    }

    @Override
    public GoodSourceHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new GoodSourceHolder(LayoutInflater.from(context).inflate(R.layout.item_home_recommend_goods_new, parent, false));
    }

    @Override
    public void onBindViewHolder(GoodSourceHolder holder, int position) {
        try {
            // Skips binding when the list is null or the position is past its end.
            if (goodsSourceArrayList != null && goodsSourceArrayList.size() > position) {
                GoodsNewSource.ListDTO item = goodsSourceArrayList.get(position);
                // The recommend icon shows only for state "4".
                holder.iv_tuijian.setVisibility("4".equals(item.getState()) ? View.VISIBLE : View.GONE);
                // The placeholder "[箭头]" is put between origin and destination and then covered by
                // the arrow image span. start is its first index, and end = start + 4, its
                // character length.
                ImageSpanCenter imageSpan = new ImageSpanCenter(context, R.mipmap.icon_adress_arrow, 2);
                String province = AreaUtils.formatAreaSpaceMaybeNoPro(item, " ", true) + " [箭头] " + AreaUtils.formatAreaSpaceMaybeNoPro(item, " ", false);
                SpannableString spannableString = new SpannableString(province);
                int start = province.indexOf("[箭头]");
                int end = start + "[箭头]".length();
                spannableString.setSpan(imageSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.tv_address.setText(spannableString);
                holder.tv_time.setText(item.getData_time());
                String headPic = item.getHeadpic();
                if (!TextUtils.isEmpty(headPic)) {
                    ImgUtils.loadGlidePlace(headPic, holder.iv_head, R.mipmap.img_user);
                } else {
                    holder.iv_head.setImageResource(R.mipmap.img_user);
                }
                // A car length of "0" counts as absent. Length "9.6" with type "平板,高栏" gives "9.6米
                // 平板/高栏". Only a type gives "平板/高栏", and neither hides the line.
                if ((!TextUtils.isEmpty(item.getCarLength()) && !"0".equals(item.getCarLength())) || !TextUtils.isEmpty(item.getCarType())) {
                    if (!TextUtils.isEmpty(item.getCarLength()) && !"0".equals(item.getCarLength())) {
                        if (TextUtils.isEmpty(item.getCarType())) {
                            holder.tv_cd_lx.setText(item.getCarLength() + "米");
                        } else {
                            holder.tv_cd_lx.setText(item.getCarLength() + "米  " + item.getCarType().replace(",", "/"));
                        }
                    } else {
                        holder.tv_cd_lx.setText(item.getCarType().replace(",", "/"));
                    }
                    holder.ll_cd_lx.setVisibility(View.VISIBLE);
                } else {
                    holder.ll_cd_lx.setVisibility(View.GONE);
                }
                String weight = StringUtils.getWeightStr(item);
                String volume = StringUtils.volumeConvertation(item);
                String shuliang = "";
                // The quantity is left out of the summary when it is empty or "0".
                if (!TextUtils.isEmpty(item.getShuliang()) && !"0".equals(item.getShuliang())) {
                    shuliang = item.getShuliang() + Tools.getString(item.getDanwei(), "件");
                }
                String info = Tools.joinString(" | ", item.getGoods_name(), weight, volume, item.getPacking(), shuliang);
                holder.tv_goods_info.setText(Tools.formatShu(context,info));
                // Falls back to the card name when there is no company name.
                holder.tv_com_name.setText(TextUtils.isEmpty(item.getCompany_name()) ? item.getCard_Name() : item.getCompany_name());
                // The kind badge appears only for these two customer kinds.
                if ("物流公司".equals(item.getCustKind()) || "配货信息部".equals(item.getCustKind())) {
                    holder.tv_kind.setText(item.getCustKind());
                    holder.tv_kind.setVisibility(View.VISIBLE);
                } else {
                    holder.tv_kind.setVisibility(View.GONE);
                }
                if ("1".equals(item.getVip())) {
                    holder.ll_vip.setVisibility(View.VISIBLE);
                    // A VIP with an empty or "0" year shows "1年".
                    holder.tv_year.setText((TextUtils.isEmpty(item.getYear()) || "0".equals(item.getYear())) ? "1年" : item.getYear() + "年");
                } else {
                    holder.ll_vip.setVisibility(View.GONE);
                }
                // Both certification badges apply only to the "货源提供商" kind, and each needs its own
                // flag values.
                holder.tv_rz.setVisibility(("货源提供商".equals(item.getCustKind()) && "1".equals(item.getIs_identify())) ? View.VISIBLE : View.GONE);
                holder.iv_cjhy.setVisibility(("货源提供商".equals(item.getCustKind()) && "2".equals(item.getShimingState()) && "0".equals(item.getRenzhengType())) ? View.VISIBLE : View.GONE);
                holder.ll_all.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (isNeedLogin) {
                            if (!ActivityUtils.toLoginActivity(context)) {
                                return;
                            }
                        }
                        // goodsSources.get(position) depends on the converted list keeping the
                        // same order as goodsSources.
                        if (goodsSources != null) {
                            onGoodSourceItemClickListener.Click(goodsSources.get(position));
                        } else {
                            onGoodSourceItemClickListener.Click(item);
                        }
                    }
                });
                holder.iv_call.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (isNeedLogin) {
                            if (!ActivityUtils.toLoginActivity(context)) {
                                return;
                            }
                        }
                        if (goodsSources != null) {
                            onGoodSourceItemClickListener.Call(goodsSources.get(position));
                        } else {
                            onGoodSourceItemClickListener.Call(item);
                        }
                    }
                });
                // Must run after the badge visibilities above. The first visible badge in the
                // order VIP, kind, certified sets the name's max width to 110, 165 or 180 dp. With
                // no badge it is 200 dp.
                holder.tv_com_name.setMaxWidth(DensityUtil.dp2px(holder.ll_vip.getVisibility() == View.VISIBLE ? 110F : holder.tv_kind.getVisibility() == View.VISIBLE ? 165F : holder.tv_rz.getVisibility() == View.VISIBLE ? 180F : 200F));
            }
        } catch (Exception e) {
            // The exception is only printed. Anything set before it stays and the rest of the row
            // is not updated.
            e.printStackTrace();
        }
    }


    /**
     * Caches the card's child views once per inflated row.
     */
    class GoodSourceHolder extends RecyclerView.ViewHolder {
        ImageView iv_tuijian;
        TextView tv_address;
        TextView tv_time;
        RoundedImageView iv_head;
        TextView tv_cd_lx;
        LinearLayout ll_cd_lx;
        TextView tv_goods_info;
        TextView tv_com_name;
        TextView tv_kind;
        LinearLayout ll_vip;
        TextView tv_year;
        TextView tv_rz;
        ImageView iv_call;
        ImageView iv_cjhy;
        LinearLayout ll_all;

        public GoodSourceHolder(View itemView) {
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


    /**
     * Click opens the item; Call is for the phone icon. Both get the bound ListDTO, or the
     * GoodsSource item for an adapter built from GoodsSource; implement the pair that fits.
     */
    public interface OnGoodSourceItemClickListener {
        /**
         * Every method has an empty default, so an unimplemented overload ignores the tap.
         */
        default void Click(GoodsNewSource.ListDTO d) {
        }

        default void Call(GoodsNewSource.ListDTO d) {
        }

        default void Click(GoodsSource d) {
        }

        default void Call(GoodsSource d) {
        }
    }

}
