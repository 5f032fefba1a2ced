/*
 * Builds ColorStateLists from the StateTextColor styleable attributes. Both readers pull colors
 * from a TypedArray, fill unset states with defaults, recycle the array and pass five colors to
 * generate. generate pairs a fixed order of states with those colors. getStateTextColor uses the
 * text-color attributes, while getStateIconFontColor reads them only as fallbacks for the
 * icon-color attributes.
 */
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
                // ColorStateList uses the first entry whose states match the view, so an earlier
                // entry in this array wins over a later one when both match.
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
            // Same order as the states above minus pressed, so index 0 pairs with
            // State.STATE_CHECKED.
            intArrayOf(checkedColor, selectedColor, disabledColor, normalColor)
        else
            intArrayOf(
                pressedColor,
                checkedColor,
                selectedColor,
                disabledColor,
                normalColor
            )
        // Both arrays are 4 long when pressedColor is -1 and 5 otherwise, so each state lines up
        // with its color by index.
        return ColorStateList(states, colors)
    }

    /**
     * 获得ColorStateList
     */
    fun getStateTextColor(context: Context, attributeSet: AttributeSet): ColorStateList {
        // 获得自定义属性的集合
        val typeArray = context.obtainStyledAttributes(attributeSet, R.styleable.StateTextColor)


        // 0xFF777777 is a Long literal in Kotlin because it exceeds Int.MAX_VALUE, and toInt keeps
        // the ARGB bits as a negative Int.
        val defaultGray = 0xFF777777.toInt()//默认灰色
        val normalColor = typeArray.getColor(R.styleable.StateTextColor_state_normal_textColor, defaultGray)
        // Unset checked, selected and disabled colors fall back to normalColor. For example, with
        // only state_normal_textColor set, those three states show that color and pressed, still
        // -1, is left out of the list.
        val dis = generate(
            normalColor,//normalColor
            typeArray.getColor(R.styleable.StateTextColor_state_pressed_textColor, -1),//pressedColor
            typeArray.getColor(R.styleable.StateTextColor_state_checked_textColor, normalColor),//checkedColor
            typeArray.getColor(R.styleable.StateTextColor_state_selected_textColor, normalColor),//selectedColor
            typeArray.getColor(R.styleable.StateTextColor_state_disabled_textColor, normalColor) //disabledColor
        )
        // 回收资源

        typeArray.recycle()

        // The colors were copied into dis before recycle, so the TypedArray is not read after it
        // is handed back.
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


        // The first five reads give defaults for the last five, which win when set. For example, if
        // only state_normal_textColor is set, all states but pressed use it, and pressed stays -1
        // and is left out.
        val normalTextColor = typeArray.getColor(R.styleable.StateTextColor_state_normal_textColor, 0xFF777777.toInt())// normalColor，默认灰色
        val pressedTextColor = typeArray.getColor(R.styleable.StateTextColor_state_pressed_textColor, -1)// pressedColor
        val checkedTextColor = typeArray.getColor(R.styleable.StateTextColor_state_checked_textColor, normalTextColor)// checkedColor
        val selectedTextColor = typeArray.getColor(R.styleable.StateTextColor_state_selected_textColor, normalTextColor)// selectedColor
        val disabledTextColor = typeArray.getColor(R.styleable.StateTextColor_state_disabled_textColor, normalTextColor)// disabledColor
        // Each icon color falls back to its text color, which in turn fell back to normal or gray,
        // so the order of preference is icon, then text, then normal.
        val normalIconColor = typeArray.getColor(R.styleable.StateTextColor_state_normal_iconColor, normalTextColor)// normalColor
        val pressedIconColor = typeArray.getColor(R.styleable.StateTextColor_state_pressed_iconColor, pressedTextColor)// pressedColor
        val checkedIconColor = typeArray.getColor(R.styleable.StateTextColor_state_checked_iconColor, checkedTextColor)// checkedColor
        val selectedIconColor = typeArray.getColor(R.styleable.StateTextColor_state_selected_iconColor, selectedTextColor)// selectedColor
        val disabledIconColor = typeArray.getColor(R.styleable.StateTextColor_state_disabled_iconColor, disabledTextColor)// disabledColor

        // 回收资源
        typeArray.recycle()

        // Only the icon colors reach generate, and the text colors serve just as their defaults.
        return generate(
            normalIconColor,
            pressedIconColor,
            checkedIconColor,
            selectedIconColor,
            disabledIconColor
        )//normalColor,pressedColor,checkedColor,selectedColor,disabledColor
    }

}
