package com.example.module_common.view.state

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import com.velmenex.asproject.wutongphxxb.R

interface StateTextColor {

    /**
     * 设置颜色
     * @param normalColor 通常颜色
     * @param pressedColor 点击颜色，没有点击时为-1
     * @param checkedColor 选中颜色
     * @param selectedColor 被选择时颜色
     * @param disabledColor 禁用时颜色
     */
    fun generate(
        normalColor: Int,
        pressedColor: Int,
        checkedColor: Int,
        selectedColor: Int,
        disabledColor: Int
    ): ColorStateList {
        // 定义View的状态数组
        val states =
            if (pressedColor == -1)
                // ColorStateList uses the first entry whose states match, so this order sets
                // priority: pressed over checked over selected over disabled, with normal last.
                // Each colors entry must sit at the same index as its state.
                arrayOf(State.STATE_CHECKED, State.STATE_SELECTED, State.STATE_DISABLED, State.STATE_NORMAL)
            else
                arrayOf(
                    State.STATE_PRESSED,
                    State.STATE_CHECKED,
                    State.STATE_SELECTED,
                    State.STATE_DISABLED,
                    State.STATE_NORMAL
                )
        // 定义每个状态对应的颜色
        val colors = if (pressedColor == -1)
            intArrayOf(checkedColor, selectedColor, disabledColor, normalColor)
        else
            intArrayOf(
                pressedColor,
                checkedColor,
                selectedColor,
                disabledColor,
                normalColor
            )
        return ColorStateList(states, colors)
    }

    /**
     * 获得ColorStateList
     */
    fun getStateTextColor(context: Context, attributeSet: AttributeSet): ColorStateList {
        // 获得自定义属性的集合
        val typeArray = context.obtainStyledAttributes(attributeSet, R.styleable.StateTextColor)


        val tvColor1 = 0xFF777777.toInt()//默认灰色
        // Unset checked, selected and disabled colours fall back to the normal colour, so those
        // states look the same as normal.
        val normalColor = typeArray.getColor(5, tvColor1)
        val dis = generate(
            normalColor,//normalColor
            typeArray.getColor(7, -1),//pressedColor
            typeArray.getColor(1, normalColor),//checkedColor
            typeArray.getColor(9, normalColor),//selectedColor
            typeArray.getColor(3, normalColor) //disabledColor
        )
        // 回收资源

        typeArray.recycle()

        return dis
    }

    /**
     * 获得ColorStateList
     */
    fun getStateIconFontColor(
        context: Context,
        attributeSet: AttributeSet,
        textColor: ColorStateList? = null
    ): ColorStateList {
        // 获得自定义属性的集合
        val typeArray = context.obtainStyledAttributes(attributeSet, R.styleable.StateTextColor)


        // The first five reads give defaults for the last five, which win when set. For example,
        // if only index 5 is set, all states but pressed use it, and pressed stays -1 and is left
        // out.
        val tvColor1 = typeArray.getColor(5, 0xFF777777.toInt())// normalColor，默认灰色
        val tvColor2 = typeArray.getColor(7, -1)// pressedColor
        val tvColor3 = typeArray.getColor(1, tvColor1)// checkedColor
        val tvColor4 = typeArray.getColor(9, tvColor1)// selectedColor
        val tvColor5 = typeArray.getColor(3, tvColor1)// disabledColor
        val tvColor6 = typeArray.getColor(4, tvColor1)// normalColor
        val tvColor7 = typeArray.getColor(6, tvColor2)// pressedColor
        val tvColor8 = typeArray.getColor(0, tvColor3)// checkedColor
        val tvColor9 = typeArray.getColor(8, tvColor4)// selectedColor
        val tvColor10 = typeArray.getColor(2, tvColor5)// disabledColor

        // 回收资源
        typeArray.recycle()

        return generate(
            tvColor6,
            tvColor7,
            tvColor8,
            tvColor9,
            tvColor10
        )//normalColor,pressedColor,checkedColor,selectedColor,disabledColor
    }

}
