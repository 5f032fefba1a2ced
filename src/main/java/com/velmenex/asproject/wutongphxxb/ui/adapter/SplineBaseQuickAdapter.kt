/*
 * Binds each SearchLineResponse row of a search result list into a card. The card shows a company
 * header with VIP marks, a badge icon and name colour, a freight-price line built from the heavy
 * and light rates and the time, and a whole-vehicle price row. Whether the user is logged in,
 * checked through ActivityUtils.checkUserLogin, decides between the price text and a login prompt.
 * Whether the whole-vehicle row shows also sets several top margins. userId, set through setMyId,
 * is compared against each company's custID to mark the user's own lines.
 */
package com.velmenex.asproject.wutongphxxb.ui.adapter

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.velmenex.asproject.wutongphxxb.R
import com.velmenex.asproject.wutongphxxb.bean.SearchLineResponse
import com.velmenex.asproject.wutongphxxb.utils.ActivityUtils
import com.velmenex.asproject.wutongphxxb.utils.DensityUtil
import com.velmenex.asproject.wutongphxxb.utils.TextUtilWT
import com.velmenex.asproject.wutongphxxb.utils.Tools

public class SplineBaseQuickAdapter(val context: Context, layoutResId: Int, data: List<SearchLineResponse>?) :
    BaseQuickAdapter<SearchLineResponse, BaseViewHolder>(layoutResId, data) {

    /**
     * While null, no row shows img_my_line, because the check needs a non-null userId equal to
     * company.custID.
     */
    var userId: Int? = null;
    /**
     * Holders are recycled, so most views are set in both branches here; otherwise a previous
     * row's visibility or colour would carry over.
     */
    protected override fun convert(helper: BaseViewHolder, item: SearchLineResponse) {
        val company: SearchLineResponse.CompanyDTO = item.company
        val companyPic = company.companyPic
        var isIsVip = false
        if (company.isIsVip) {
            isIsVip = true
        }
        if (isIsVip) {
            helper.getView<FrameLayout>(R.id.fl_head).visibility = View.VISIBLE
            helper.getView<LinearLayout>(R.id.ll_vip).visibility = View.VISIBLE
            // The head image is loaded only for VIP rows; for other rows the frame is hidden and
            // no load is started.
            Glide.with(context).load(companyPic)
                .placeholder(R.drawable.icon_line_head)
                .error(R.drawable.icon_line_head).into(helper.getView<ImageView>(R.id.img_head))
        } else {
            helper.getView<FrameLayout>(R.id.fl_head).visibility = View.GONE
            helper.getView<LinearLayout>(R.id.ll_vip).visibility = View.GONE
        }
        if (TextUtilWT.isEmpty(""+company.companyName)) {
            helper.setText(R.id.tv_com_name, "")
        } else {
            helper.setText(R.id.tv_com_name, company.companyName)
        }
        helper.getView<TextView>(R.id.img_my_line).visibility =
            if (userId != null && userId == company.custID) View.VISIBLE else View.GONE

        val campaign = TextUtilWT.getStringEmpty(item.badges)
        val image = helper.getView<ImageView>(R.id.img_line_type)
        // A "精品" badge gives an orange name and the high-quality icon. "置顶" reuses that same icon
        // with the default colour. "推荐" shows the recommend icon. Any other value, including
        // empty, hides the icon.
        when (campaign) {
            "精品" -> {
                helper.setTextColor(R.id.tv_com_name, Color.parseColor("#FF8400"))
                image.visibility = View.VISIBLE
                image.setImageResource(R.mipmap.list_icon_high_quality)
            }
            "置顶" -> {
                helper.setTextColor(R.id.tv_com_name, Color.parseColor("#333848"))
                image.visibility = View.VISIBLE
                image.setImageResource(R.mipmap.list_icon_high_quality)
            }
            "推荐" -> {
                helper.setTextColor(R.id.tv_com_name, Color.parseColor("#333848"))
                image.visibility = View.VISIBLE
                image.setImageResource(R.mipmap.list_icon_recommend)
            }
            else -> {
                helper.setTextColor(R.id.tv_com_name, Color.parseColor("#333848"))
                image.visibility = View.GONE
            }
        }
        val type = TextUtilWT.getStringEmpty(item.company.custKind )
        // The kind "配货信息部" is displayed as "整车配货"; any other kind is shown unchanged.
        helper.setText(R.id.tv_com_type, if ("配货信息部" == type) "整车配货" else type)



        // vipYear text is only written for VIP rows; for other rows its ll_vip container was
        // hidden above.
        if (item.company.isIsVip()) {
            helper.getView<TextView>(R.id.tv_isvip).text = "${item.company.vipYear}年"
        }

        val image_tel = helper.getView<ImageView>(R.id.img_phone)
        if (company.isSuperVip) {
            image_tel.setImageResource(R.drawable.icon_line_supervip_phone)
        } else {
            image_tel.setImageResource(R.mipmap.list_icon_tel)
        }


        var heavyText = ""
        var lightText = ""
        var top = false
        var line = false


        // Trailing zeros are trimmed from the printed rate, so "12.0" becomes "12元/" plus the
        // unit, while "12.5" is kept as is.
        if (!TextUtilWT.isEmpty("" + item.freightRate.heavyGoodsRate)) {
            heavyText = ("" + item.freightRate.heavyGoodsRate.toString()).removeSuffix(".00").removeSuffix(".0") + "元/" + item.freightRate.heavyGoodsUnit
            top = true
        }
        if (!TextUtilWT.isEmpty("" + item.freightRate.lightGoodsRate)) {
            lightText = ("" + item.freightRate.lightGoodsRate.toString()).removeSuffix(".00").removeSuffix(".0") + "元/" + item.freightRate.lightGoodsUnit
            line = true
        }
        // If both rates exist, they are joined by two spaces. A light rate alone keeps two leading
        // spaces. With no rate, the text falls back to "面议".
        var show_text = ""
        if (top && line) { //轻重都有
            show_text = heavyText + "  " + lightText
        } else if (top) {
            show_text = heavyText
        } else if (line) {
            show_text = "  " + lightText
        } else {
            show_text = "面议"
        }


        if (!TextUtilWT.isEmpty(item.freightRate.time)) {
            // For example, time "3" with an empty timeUnit appends "  时效3天". A non-empty unit has
            // any "多" removed before it is appended.
            show_text += "  " + "时效" + item.freightRate.time + if (TextUtils.isEmpty(item.freightRate.timeUnit)) "天" else item.freightRate.timeUnit.replace("多", "")
        }

        var tv_yunjia = helper.getView<TextView>(R.id.tv_yunjia)

        // This listener opens the login screen on every tap, whether or not the user is already
        // logged in.
        tv_yunjia.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                ActivityUtils.toLoginActivity(mContext)
                return
            }
        })

        // When logged out, the prompt replaces the price, and both the whole-vehicle row and
        // tv_pinche are hidden.
        if (!ActivityUtils.checkUserLogin()){
            tv_yunjia.text = "登录后可查看运价"
            tv_yunjia.setTextColor(context.resources.getColor(R.color.home_33848))
            helper.getView<LinearLayout>(R.id.ll_zhengche).visibility = View.GONE
            helper.getView<TextView>(R.id.tv_pinche).visibility = View.GONE
        }else{
            if (!TextUtils.isEmpty(show_text) && show_text.contains("面议")){
                // Any negotiable text is replaced outright, dropping the time suffix. It becomes
                // "面议" when a whole-vehicle row (ochechang > 0) is shown, and "运价：面议" otherwise.
                show_text = if (item.freightRate.ochechang>0) "面议" else "运价：面议"
            }
            tv_yunjia.text = show_text
            helper.getView<LinearLayout>(R.id.ll_zhengche).visibility = if (item.freightRate.ochechang > 0) View.VISIBLE else View.GONE
            helper.getView<TextView>(R.id.tv_pinche).visibility = if (item.freightRate.ochechang > 0) View.VISIBLE else View.GONE
        }


        // tv_ccnum reads "共3个车长>" when add_chechangnum is 3, and "查看更多>" when it is 0 or less.
        helper.setText(R.id.tv_address, company.address).setText(R.id.tv_diqu, item.areatag).setText(R.id.tv_zhengche, "${Tools.replaceLingTwo(item.freightRate.ochechang)}米 ${Tools.replaceXiaoShu(item.freightRate.ozhengcheprice)}元/趟").setText(R.id.tv_ccnum, "${if (item.freightRate.add_chechangnum > 0) "共" + item.freightRate.add_chechangnum + "个车长>" else "查看更多>"}")

        var tv_diqu = helper.getView<TextView>(R.id.tv_diqu)
        tv_diqu.visibility = if (!TextUtils.isEmpty(item.areatag)) View.VISIBLE else View.GONE

        // These register child clicks on rl_content and img_phone, which are reported through the
        // adapter's item-child click listener.
        helper.addOnClickListener(R.id.rl_content)
        helper.addOnClickListener(R.id.img_phone)

        var showWholeVehicleRow = ActivityUtils.checkUserLogin() && item.freightRate.ochechang>0
        var ll_pinche = helper.getView<LinearLayout>(R.id.ll_pinche)
        // These casts require each view's parent to be a LinearLayout; any other parent type
        // throws ClassCastException.
        var layoutParams_pinc:LinearLayout.LayoutParams = ll_pinche.layoutParams as LinearLayout.LayoutParams
        layoutParams_pinc.topMargin = DensityUtil.dp2px(if (showWholeVehicleRow) 3f else 7.5f)
        ll_pinche.layoutParams = layoutParams_pinc


        var ll_zhengche = helper.getView<LinearLayout>(R.id.ll_zhengche)
        var layoutParams_zhengc:LinearLayout.LayoutParams = ll_zhengche.layoutParams as LinearLayout.LayoutParams
        layoutParams_zhengc.topMargin = DensityUtil.dp2px(if (showWholeVehicleRow) 2f else 5f)
        ll_zhengche.layoutParams = layoutParams_zhengc


        var tv_address = helper.getView<TextView>(R.id.tv_address)
        var layoutParams:LinearLayout.LayoutParams = tv_address.layoutParams as LinearLayout.LayoutParams
        layoutParams.topMargin = DensityUtil.dp2px(if (showWholeVehicleRow) 3f else 7.5f)
        tv_address.layoutParams = layoutParams


        var vipLayoutParams = helper.getView<LinearLayout>(R.id.ll_vip)?.layoutParams
        val params: LinearLayout.LayoutParams = vipLayoutParams as LinearLayout.LayoutParams
        params.topMargin = DensityUtil.dp2px(if (showWholeVehicleRow) 3f else 7.5f)
        helper.getView<LinearLayout>(R.id.ll_vip).layoutParams = params

        // Keep the head image no taller than the message block, capped at 80dp
        var ll_msg = helper.getView<LinearLayout>(R.id.ll_msg)
        var ll_msg_height = DensityUtil.getViewHeight(ll_msg)
        var img_head_height = DensityUtil.dp2px(80f)
        // With ll_msg at 60dp, the head becomes 59dp; with ll_msg at 100dp, the 59dp limit is not
        // reached and the head stays at 80dp.
        var height = ll_msg_height - DensityUtil.dp2px(1f)
        var headLayoutParams = helper.getView<ImageView>(R.id.img_head).layoutParams
        if (height<img_head_height){
            headLayoutParams.height = ll_msg_height - DensityUtil.dp2px(1f)
        }else{
            headLayoutParams.height = img_head_height
        }
        helper.getView<ImageView>(R.id.img_head).layoutParams = headLayoutParams
    }

    /**
     * Only rows bound after this call use the new id; nothing here rebinds rows that are already
     * on screen.
     */
    fun setMyId(userId: Int) {
        this.userId = userId
    }
}
