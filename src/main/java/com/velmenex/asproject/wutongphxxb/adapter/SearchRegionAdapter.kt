/*
 * Binds search results. Each row shows regionDetail with every match of heightString colored
 * #0D79FF, and taps on ll_parent go to the child-click listener.
 */
package com.velmenex.asproject.wutongphxxb.adapter

import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.velmenex.asproject.wutongphxxb.R
import com.velmenex.asproject.wutongphxxb.bean.SearchRegionBean
import java.util.regex.Pattern

/**
 * Desc:专线联动下搜索城市的页面适配器
 */
class SearchRegionAdapter(layoutResId: Int, data: List<SearchRegionBean>)
    : BaseQuickAdapter<SearchRegionBean, BaseViewHolder>(layoutResId, data) {
    override fun convert(helper: BaseViewHolder, item: SearchRegionBean?) {
        val tvItemSearchRegion = helper.getView<TextView>(R.id.tv_item_search_region)
        // The !! throws if the list ever holds a null item.
        val regionDetail = item!!.regionDetail
        val heightString = item.heightString
        setHeightLight(tvItemSearchRegion, regionDetail, heightString)
        helper.addOnClickListener(R.id.ll_parent)
    }

    /**
     * 对TextView里面的字符串中匹配 heightLightString 的部分进行特别着色，
     * 用SpannableString类进行部分着色
     */
    private fun setHeightLight(textView: TextView, content: String, heightLightString: String) {
        val s = SpannableString(content)
        // The highlight text is compiled as a regular expression, so characters such as "(" or "."
        // in it act as pattern syntax, not literal text.
        val p = Pattern.compile(heightLightString)
        val m = p.matcher(s)
        // Each non-overlapping match gets its own span. For example, content "北京市" with pattern
        // "京" colors index 1 to 2.
        while (m.find()) {
            val start = m.start()
            val end = m.end()
            //参数说明：ForegroundColorSpan 是着色的颜色，start 是开始的位置
            //end 是最后的位置，Spanned.SPAN_EXCLUSIVE_EXCLUSIVE 是着色的辅助方式，
            // 除了 SPAN_EXCLUSIVE_EXCLUSIVE 还有好多种，不同的参数可以表现不同的效果。

            s.setSpan(ForegroundColorSpan(Color.parseColor("#0D79FF")), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        textView.setText(s)
    }


}
