/*
 * A RelativeLayout that, when built with XML attributes, takes its background from
 * getStateBackgroundDrawable and keeps a per-instance map that StateBackground reads through
 * getBackgroundRecordMap.
 */
package com.example.module_common.view.state

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.widget.RelativeLayout

open class StateRelativeLayout : RelativeLayout, StateBackground {

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attributeSet: AttributeSet?) : this(context, attributeSet, 0)
    constructor(context: Context, attributeSet: AttributeSet?, defStyleAttr: Int) : super(context, attributeSet, defStyleAttr) {
        // Runs only when an AttributeSet is given, so a layout built with just a Context keeps its
        // default background.
        attributeSet?.run {
            // 获得自定义View的自定义属性，处理逻辑
            val background = getStateBackgroundDrawable(context, attributeSet)
            // 设置背景
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                setBackground(background)
            } else {
                setBackgroundDrawable(background)
            }

        }
    }

    /**
     * LinkedHashMap keeps insertion order, and IntArray keys compare by identity, so a lookup
     * needs the same array instance.
     */
    private val backgroundRecordMap: MutableMap<IntArray, StateBackground.BackgroundRecord> = LinkedHashMap()
    override fun getBackgroundRecordMap(): MutableMap<IntArray, StateBackground.BackgroundRecord> = backgroundRecordMap
}
