/*
 * Binds the province/city/county grid. Selected items are white on a blue shape. Unselected ones
 * are grey text on a grey shape when ZxdtAreaUtils flags them, or dark text otherwise. Every
 * branch, including a null item, registers the tv_content click, so greyed rows still report taps.
 */
package com.velmenex.asproject.wutongphxxb.adapter

import android.graphics.Color
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.velmenex.asproject.wutongphxxb.R
import com.velmenex.asproject.wutongphxxb.bean.SelectAreaBean
import com.velmenex.asproject.wutongphxxb.utils.ZxdtAreaUtils

/**
 * Desc:省市县选择adapter
 */
class SelectAreaAdapter(layoutResId: Int, data: List<SelectAreaBean>)
    : BaseQuickAdapter<SelectAreaBean, BaseViewHolder>(layoutResId, data) {

    override fun convert(helper: BaseViewHolder, item: SelectAreaBean?) {

        item?.apply {
            val tvContent = helper.getView<TextView>(R.id.tv_content)
            tvContent.text = name
            if (selected) {
                tvContent.setTextColor(Color.parseColor("#ffffff"))
                tvContent.background =
                        mContext.resources.getDrawable(R.drawable.shape_blue_button, null)
            } else {
                val instance = ZxdtAreaUtils.getInstance()
                // Since && binds tighter than ||, this reads (isSelect and send 1 and rank 2) or
                // (isSxq and county "市辖区" and rank 2). For example, isSelect true, send 1,
                // selectRank 2 gives the grey style.
                if (instance.isSelect && send == 1 && selectRank == 2
                        || ZxdtAreaUtils.getInstance().isSxq && "市辖区" == county && selectRank == 2) {

                    tvContent.setTextColor(Color.parseColor("#A1A1A1"))
                    tvContent.background =
                            mContext.resources.getDrawable(R.drawable.shape_gray_button, null)

                } else {
                    tvContent.setTextColor(Color.parseColor("#333848"))
                    tvContent.background =
                            mContext.resources.getDrawable(R.drawable.shape_gray_button, null)
                    helper.addOnClickListener(R.id.tv_content)
                    // The return skips the final registration only because the listener was
                    // already added on the line above.
                    return
                }
            }
        }

        helper.addOnClickListener(R.id.tv_content)
    }
}
