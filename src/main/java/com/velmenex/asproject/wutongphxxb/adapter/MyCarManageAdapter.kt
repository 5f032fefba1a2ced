/*
 * Binds car-source rows and supports a multi-select mode. setSelected switches the checkboxes on
 * or off for every row, setSelect toggles one item by its id, and getSelectIds returns the chosen
 * ids joined with ";". One time string set through setTime is shown on every row. convert builds
 * the route, vehicle, price and bidding texts, and it switches the bidding button style on
 * statePX.
 */
package com.velmenex.asproject.wutongphxxb.adapter

import android.view.View
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseViewHolder
import com.velmenex.asproject.wutongphxxb.R
import com.velmenex.asproject.wutongphxxb.bean.CarManageSource
import com.velmenex.asproject.wutongphxxb.utils.AreaUtils
import com.velmenex.asproject.wutongphxxb.utils.TextUtilWT
import com.velmenex.asproject.wutongphxxb.utils.Tools

class MyCarManageAdapter : MyBaseEmptyAdapter<CarManageSource.PHChelineNewsDTO>(R.layout.item_rl_car_manage) {
    private var isSelect = false
    private var time = ""
    /**
     * Holds item ids, not positions. Toggling keeps each id at most once: tapping the item with id
     * 7 twice adds 7 and then removes it.
     */
    private val selects = ArrayList<Int>()

    fun setTime(s: String) {
        time = s
    }

    fun setSelected(select: Boolean) {
        isSelect = select
        // A full refresh is needed because the checkbox visibility changes on every row at once.
        notifyDataSetChanged()
    }

    fun isSelected(): Boolean {
        return isSelect
    }

    fun clearSelect() {
        // Does not notify the adapter, so checkmarks stay on screen until rows are rebound.
        selects.clear()
    }

    fun setSelect(pos: Int) {
        val dto = getItem(pos)
        dto?.let {
            val id = it.id
            if (selects.contains(id))
                selects.remove(id)
            else
                selects.add(id)
        }
        // The row is refreshed even when getItem returns null and nothing was toggled.
        notifyItemChanged(pos)
    }

    fun getSelectIds(): String {
        return Tools.joinString(";", selects)
    }

    override fun convert(helper: BaseViewHolder, dto: CarManageSource.PHChelineNewsDTO) {
        helper
                .setText(R.id.tv_from, AreaUtils.formatAreaSpace(dto, true))
                .setText(R.id.tv_to, AreaUtils.formatAreaSpace(dto, false))
                .setText(R.id.tv_time, time)
                .setText(R.id.tv_car_style, dto.chexing + " " + dto.chechang + "米 " + dto.zaizhong + "吨")
                .setText(R.id.tv_market_price, if (TextUtilWT.isEmpty(Tools.replaceLing(dto.prize.toString()))) "运价面议" else "运价" + Tools.replaceLing(dto.prize.toString()) + "元")
                .setText(R.id.tv_bidding_value, "竞价" + dto.px + "物流币")
                .setText(R.id.btn_first, if (dto.ispriority == 1) "取消优先" else "优先")
                .setImageResource(R.id.iv_select, if (selects.contains(dto.id)) R.drawable.icon_single_checked else R.drawable.icon_single_normal)
                .addOnClickListener(R.id.btn_first, R.id.btn_bidding)
                .getView<View>(R.id.iv_select).visibility = if (isSelect) View.VISIBLE else View.GONE

        // statePX 3 gives a blue "修改竞价" button and shows the coin row; any other value gives an
        // orange "我要竞价" button and hides it.
        if (dto.statePX == 3) {
            helper.setText(R.id.btn_bidding, "修改竞价")
                    .setTextColor(R.id.btn_bidding, ContextCompat.getColor(mContext, R.color.blue0D79FF))
                    .setBackgroundRes(R.id.btn_bidding, R.drawable.shape_blue_line_5dp3)
                    .getView<View>(R.id.ll_car_source_coin).visibility = View.VISIBLE
        } else {
            helper.setText(R.id.btn_bidding, "我要竞价")
                    .setTextColor(R.id.btn_bidding, ContextCompat.getColor(mContext, R.color.orangeFF8400))
                    .setBackgroundRes(R.id.btn_bidding, R.drawable.shape_orange_line_5dp)
                    .getView<View>(R.id.ll_car_source_coin).visibility = View.GONE
        }
    }

}
