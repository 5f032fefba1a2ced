/*
 * Renders line search results as RecyclerView rows, with an optional trailing footer row for the
 * "all loaded" state. setList swaps in a list and leaves footer mode. showAll appends a blank
 * SearchLineResponse, whose company is null, as a sentinel and turns footer mode on. hideAll
 * removes that sentinel again. getItemViewType marks only the last position as the footer, and
 * only while footer mode is on. Each normal row is filled from the response's company and freight
 * rate. Row taps and phone taps are passed to the onClickListener set through setOnClickListener,
 * so it must be set before rows can be tapped.
 */
package com.velmenex.asproject.wutongphxxb.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.velmenex.asproject.wutongphxxb.R;
import com.velmenex.asproject.wutongphxxb.WTUserManager;
import com.velmenex.asproject.wutongphxxb.bean.SearchLineResponse;
import com.velmenex.asproject.wutongphxxb.main.PhxxbMainViewActivity;
import com.velmenex.asproject.wutongphxxb.utils.ActivityUtils;
import com.velmenex.asproject.wutongphxxb.utils.TextUtilsWT;
import com.velmenex.asproject.wutongphxxb.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class SpLineNewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used to inflate row layouts and as the Glide context for the avatar.
     */
    private Context mContext;
    /**
     * setList stores the list the caller passes in, not a copy. showAll and hideAll add to and
     * remove from that same list, so the caller and getLineResponses both see the sentinel while
     * it is present.
     */
    private List<SearchLineResponse> lineResponses = new ArrayList<>();
    private onClickListener onClickListener;
    /**
     * While true, the last position is drawn with the footer layout instead of as a line.
     */
    private boolean toBottom = false; //加载更多标记

    public SpLineNewAdapter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Turning toBottom off here makes every position render as a normal row until showAll is
     * called again.
     */
    public void setList(List<SearchLineResponse> lineResponses) {
        this.lineResponses = lineResponses;
        toBottom = false;
        notifyDataSetChanged();
    }

    /**
     * The list must be non-empty, because the last item is read. A last item that already has a
     * null company counts as the sentinel, so calling this twice adds only one blank row.
     */
    public void showAll() {
        toBottom = true;
        if (lineResponses.get(lineResponses.size() - 1).getCompany() != null) {
            lineResponses.add(new SearchLineResponse()); //最后添加标记
        }
        notifyDataSetChanged();
    }

    /**
     * The last item is removed only while footer mode is on and that item has no company, which is
     * the shape showAll appends.
     */
    public void hideAll() {
        if(toBottom){
            if (lineResponses.get(lineResponses.size() - 1).getCompany() == null) { //移除最后的标记
                lineResponses.remove(lineResponses.size() - 1);
            }
        }
        toBottom = false;
        notifyDataSetChanged();
    }

    /**
     * Type 0 is a line row and type 1 is the footer. For example, with 5 items and toBottom on,
     * position 4 returns 1 and positions 0 to 3 return 0.
     */
    @Override
    public int getItemViewType(int position) {
        int normal = 0; //正常条目
        if (toBottom && position == lineResponses.size() - 1) {
            normal = 1;
        }
        return normal;
    }

    public List<SearchLineResponse> getLineResponses() {
        return lineResponses;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any view type other than 0 gets the footer layout and a BottomHolder.
        if (viewType == 0) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_speline_list_new, parent, false);
            return new MyHolder(view);
        } else {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_load_all, parent, false);
            return new BottomHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // A BottomHolder gets no binding, so the footer shows only its layout.
        if (holder instanceof MyHolder) {
            MyHolder holder1 = (MyHolder) holder;
            SearchLineResponse response = lineResponses.get(position);
            // A response with lineID 0 is not bound, so its holder keeps whatever a previous row
            // put into it.
            if (response.getLineID() == 0) {
                return;
            }
            SearchLineResponse.CompanyDTO companyBean = response.getCompany();
            // These stay empty when the company is null, so the name view is cleared.
            String companyPic = "";
            String companyName = "";
            //公司名称
            if(response.getCompany()!=null){
                companyPic = response.getCompany().getCompanyPic();
                companyName = response.getCompany().getCompanyName();
            }
            holder1.tvComName.setText(TextUtilsWT.isEmpty(companyName) ? "" : companyName);
            //公司头像
            if (companyBean!=null && response.getCompany().isIsVip()) {
                if (!TextUtilsWT.isEmpty(companyPic)) {
                    Glide.with(mContext).load(companyPic).into(holder1.imgHead);
                } else {
                    Glide.with(mContext).load(R.drawable.icon_line_head).into(holder1.imgHead);
                }
            } else { //非vip 默认头像
                Glide.with(mContext).load(R.drawable.icon_line_head).into(holder1.imgHead);
            }
            //线路类型 badges
            String badges = TextUtilsWT.getStringEmpty(response.getBadges());
            // The badge picks the row background, the badge icon and the top padding in pixels.
            // Any other value hides the icon and pads 24 on all sides.
            switch (badges) {
                case "推荐":
                    holder1.llparent.setBackgroundColor(Color.parseColor("#ffffff"));
                    holder1.imgType.setVisibility(View.VISIBLE);
                    holder1.imgType.setBackgroundResource(R.drawable.icon_better_line);
                    holder1.rl.setPadding(24, 10, 24, 24);
                    break;
                case "置顶":
                    holder1.llparent.setBackgroundColor(Color.parseColor("#FFFCF2"));
                    holder1.imgType.setVisibility(View.VISIBLE);
                    holder1.imgType.setBackgroundResource(R.drawable.icon_top_line);
                    holder1.rl.setPadding(24, 10, 24, 24);
                    break;
                case "精品":
                    holder1.llparent.setBackgroundColor(Color.parseColor("#FFFCF2"));
                    holder1.imgType.setVisibility(View.VISIBLE);
                    holder1.imgType.setBackgroundResource(R.drawable.icon_best_line);
                    holder1.rl.setPadding(24, 10, 24, 24);
                    break;
                default:
                    holder1.llparent.setBackgroundColor(Color.parseColor("#ffffff"));
                    holder1.imgType.setVisibility(View.GONE);
                    holder1.rl.setPadding(24, 24, 24, 24);
                    break;
            }
            //custKind 公司属性
            String comType = "";
            if (response.getCompany() != null) {
                comType = TextUtilsWT.getStringEmpty(response.getCompany().getCustKind());
            }
            // When the company or its custKind is null, the call throws. The catch then keeps the
            // comType already set above, which is empty for a null company.
            try{
                if( response.getCompany().getCustKind().equals("配货信息部")) {
                    comType = "整车配货";
                }
            }catch (Exception e){
                e.printStackTrace();
            }
            holder1.tvComType.setText(comType);
            //是否实名认证
            if (companyBean!=null && response.getCompany().isRealNameState()) {
                holder1.tvShiming.setVisibility(View.GONE);
            } else {
                holder1.tvShiming.setVisibility(View.GONE);
            }
            //是否vip
            String rentalLevelYear = "";
            // Appending to an empty string turns the VIP year into text, whatever type it has.
            if(companyBean!=null && response.getCompany().isIsVip()){
                rentalLevelYear += response.getCompany().getVipYear();
                holder1.tvIsVip.setText(rentalLevelYear);
                holder1.ll_isvip.setVisibility(View.VISIBLE);
            }else{
                holder1.ll_isvip.setVisibility(View.GONE);
            }
            //是否设置了运价
            boolean isHeavyGoodsRate = !TextUtilsWT.isEmpty(response.getFreightRate().getHeavyGoodsRate() + "");
            boolean isLightGoodsRate = !TextUtilsWT.isEmpty(response.getFreightRate().getLightGoodsRate() + "");
            String money = "";
            if (isHeavyGoodsRate) {
                // Heavy and light rates are joined by two spaces, with a trailing ".0" stripped. For
                // example, 12.0 and 3.0 give "12元/<heavy unit>  3元/<light unit>". A time appends
                // "  时效:" plus the time and its unit.
                money = (response.getFreightRate().getHeavyGoodsRate() + "").replaceAll("\\.0+$", "") + "元/" + response.getFreightRate().getHeavyGoodsUnit();
            }
            if (isLightGoodsRate) {
                money += "  " + (response.getFreightRate().getLightGoodsRate() + "").replaceAll("\\.0+$", "") + "元/" + response.getFreightRate().getLightGoodsUnit();
            }
            // When neither rate is set, the price reads "面议" and a time can still follow. For
            // example, with no rates, time 2 and unit "天", the text is "面议  时效:2天".
            if(!isHeavyGoodsRate && !isLightGoodsRate){
                money = "面议";
            }
            if (!TextUtilsWT.isEmpty(response.getFreightRate().getTime())) {
                money += ("  时效:" + response.getFreightRate().getTime() + response.getFreightRate().getTimeUnit());
            }
            //线路费用
            if(WTUserManager.INSTANCE.getCurrentUser()==null || WTUserManager.INSTANCE.getCurrentUser().isNullUser()){
                holder1.tvYunJia.setText("登录后可查看");
            }else{
                holder1.tvYunJia.setText(money);
            }
            //是否超级vip
            if(companyBean!=null && response.getCompany().isSuperVip()){
                holder1.imgPhone.setImageResource(R.drawable.icon_line_supervip_phone);
                holder1.imgSuperVip.setVisibility(View.VISIBLE);
            }else{
                holder1.imgPhone.setImageResource(R.drawable.icon_line_phone);
                holder1.imgSuperVip.setVisibility(View.GONE);
            }
            //运价
            holder1.llYunjia.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PhxxbMainViewActivity.goLogin(mContext);
                }
            });
            //联系地址
            if(companyBean!=null){
                holder1.tvAddress.setText(response.getCompany().getAddress());
            }
            //点击事件
            holder1.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(companyBean!=null){
                        onClickListener.onClick(response.getLineID()+"",
                                response.getCompany().getCustID()+"",
                                response.getCompany().getCustKind()+"",
                                response.getCompany().getLat()+"",
                                response.getCompany().getLng()+"",
                                response.getBadges());
                    }
                }
            });
            //点击联系
            holder1.imgPhone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The call stops early when ActivityUtils.toLoginActivity returns false. The
                    // cellphone number is used first, and the telephone number only when the
                    // cellphone is empty.
                    if(!ActivityUtils.toLoginActivity(mContext))return;
                    if(companyBean!=null){
                        String phone = TextUtils.isEmpty(response.getCompany().getCellphoneNum()) ? response.getCompany().getTelephoneNum() : response.getCompany().getCellphoneNum();
                        onClickListener.callPhone(phone, "" + response.getCompany().getCustID()
                                , "" + response.getLineID()
                                , response.getCompany().getCustKind()
                                , response.getBadges());
                    }else{
                        ToastUtils.showToast("暂无联系方式");
                    }
                }
            });
        }
    }

    public void setOnClickListener(SpLineNewAdapter.onClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * A null list counts as zero rows.
     */
    @Override
    public int getItemCount() {
        if (lineResponses != null)
            return lineResponses.size();
        else
            return 0;
    }

    /**
     * Callback contract for row taps and call taps. callPhone takes custID before lineID, while
     * onClick takes lineID first.
     */
    public interface onClickListener {
        void onClick(String lineID, String custID, String custKind, String custLat, String custLon, String badges);
        void callPhone(String phone, String custID, String lineID, String custKind, String badges);
    }

    /**
     * Inner holder for line rows. All child views are looked up once, when the holder is created.
     */
    class MyHolder extends RecyclerView.ViewHolder {
        private ImageView imgHead;
        private ImageView imgPhone;
        private ImageView imgType;
        private TextView tvComName;
        private TextView tvComType;
        private TextView tvYunJia;
        private TextView tvShiming;
        private TextView tvIsVip;
        private LinearLayout ll_isvip;
        private TextView tvAddress;
        private LinearLayout llparent;
        private LinearLayout llYunjia;
        private RelativeLayout rl;
        private ImageView imgSuperVip;

        public MyHolder(View itemView) {
            super(itemView);
            llparent = itemView.findViewById(R.id.ll_parent);
            llYunjia = itemView.findViewById(R.id.ll_yunjia);
            rl = itemView.findViewById(R.id.rl_content);
            imgType = itemView.findViewById(R.id.img_line_type);
            imgHead = itemView.findViewById(R.id.img_head);
            imgPhone = itemView.findViewById(R.id.img_phone);
            tvComName = itemView.findViewById(R.id.tv_com_name);
            tvComType = itemView.findViewById(R.id.tv_com_type);
            tvShiming = itemView.findViewById(R.id.tv_shiming);
            tvIsVip = itemView.findViewById(R.id.tv_isvip);
            ll_isvip = itemView.findViewById(R.id.ll_isvip);
            tvYunJia = itemView.findViewById(R.id.tv_yunjia);
            tvAddress = itemView.findViewById(R.id.tv_address);
            imgSuperVip = itemView.findViewById(R.id.img_super_vip);
        }
    }

    /**
     * Holder for the footer row. It keeps no view references.
     */
    static class BottomHolder extends RecyclerView.ViewHolder {
        public BottomHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
