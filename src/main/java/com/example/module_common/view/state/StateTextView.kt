/*
 * A TextView that, when inflated with attributes, sets a state background through StateBackground
 * and a state text color through StateTextColor. setStateStyle can later replace both with a fixed
 * rounded rectangle and a single color.
 */
package com.example.module_common.view.state

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.TextView

open class StateTextView : TextView, StateBackground, StateTextColor {

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attributeSet: AttributeSet?) : this(
        context,
        attributeSet,
        0
    )

    constructor(
        context: Context,
        attributeSet: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attributeSet, defStyleAttr) {
        // Skipped without an AttributeSet, so a view made in code keeps its default background and
        // text color until setStateStyle is called.
        attributeSet?.run {
            // 获得自定义View的自定义属性，处理逻辑
            val background = getStateBackgroundDrawable(context, attributeSet)
            // 设置背景
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                setBackground(background)
            } else {
                setBackgroundDrawable(background)
            }
            setTextColor(getStateTextColor(context, attributeSet))
        }
    }

    private val backgroundRecordMap: MutableMap<IntArray, StateBackground.BackgroundRecord> = LinkedHashMap()
    override fun getBackgroundRecordMap(): MutableMap<IntArray, StateBackground.BackgroundRecord> = backgroundRecordMap

    fun setStateStyle(
        backgroundColor: Int,
        borderColor: Int,
        borderSize: Int,
        radius: Int,
        textColor: Int
    ) {
        val drawable = GradientDrawable()
        drawable.shape = GradientDrawable.RECTANGLE
        // radius is in dp and is converted to pixels, for example 4 at density 2.0 gives 8px,
        // while borderSize goes to setStroke unconverted and so is in pixels.
        drawable.cornerRadius =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, radius.toFloat(), resources.displayMetrics)
        drawable.setStroke(borderSize, borderColor)
        drawable.setColor(backgroundColor)
        setBackground(drawable)
        // A plain Int color drops the per-state colors that the constructor set.
        setTextColor(textColor)
    }
}
