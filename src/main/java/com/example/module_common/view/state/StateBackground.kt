/*
 * Builds a StateListDrawable background from XML attributes, with one GradientDrawable each for
 * the pressed, checked, selected, disabled and normal states, and lets callers restyle a single
 * state afterwards. getStateBackgroundDrawable reads the attributes into five Style objects and
 * fills each non-normal style's unset fields from the normal style. It then registers the
 * resulting drawables and, when the implementer supplies a map through getBackgroundRecordMap,
 * stores each Style with its drawable there. The setters look up that record, change the Style and
 * redraw into the same GradientDrawable, so they only work after getStateBackgroundDrawable has
 * run with a non-null map. Unset values are marked throughout by the sentinels DEF_COLOR,
 * DEF_VALUE and 0f.
 */
package com.example.module_common.view.state

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.util.AttributeSet
import com.velmenex.asproject.wutongphxxb.R

interface StateBackground {

    /**
     * Default returns null, so nothing is recorded and every setStateBackground* call returns
     * without effect. An implementer that wants runtime changes must return the same mutable map
     * instance on every call. Keys are IntArray, which compare by identity, so a lookup succeeds
     * only with the very array instances used in put, that is the State constants.
     */
    fun getBackgroundRecordMap(): MutableMap<IntArray, BackgroundRecord>? {
        return null
    }

    /**
     * Must run before any setter, because it fills the record map the setters read. Each call
     * builds fresh Style objects and drawables and overwrites the records for the states it adds.
     * Records from an earlier call for states that are now absent stay in the map.
     */
    fun getStateBackgroundDrawable(context: Context, attributeSet: AttributeSet): StateListDrawable {
        val ta = context.obtainStyledAttributes(attributeSet, R.styleable.StateBackground)
        val attrCount = ta.indexCount
        val normalStyle = Style()
        val pressedStyle = Style()
        val checkedStyle = Style()
        val selectedStyle = Style()
        val disabledStyle = Style()
        // Only attributes that have a value in the XML or style are visited, through getIndex.
        // Every Style field not named there keeps its sentinel and counts as unset.
        for (i in 0 until attrCount) {
            val attr = ta.getIndex(i)
            when (attr) {
                R.styleable.StateBackground_state_pressed_bg -> {// 按下
                    pressedStyle.background = ta.getColor(attr, DEF_COLOR)
                }
                R.styleable.StateBackground_state_pressed_bg_start -> {// 渐变开始颜色
                    pressedStyle.backgroundStart = ta.getColor(attr, DEF_COLOR)
                }
                R.styleable.StateBackground_state_pressed_bg_center -> {// 渐变中间颜色
                    pressedStyle.backgroundCenter = ta.getColor(attr, DEF_COLOR)
                }
                R.styleable.StateBackground_state_pressed_bg_end -> {// 渐变结束颜色
                    pressedStyle.backgroundEnd = ta.getColor(attr, DEF_COLOR)
                }
                R.styleable.StateBackground_state_pressed_bg_orientation -> {//渐变方向
                    // Read as a raw int that updateDrawable later uses as an index into
                    // GradientDrawable.Orientation.values(), so XML values must lie in 0..7.
                    pressedStyle.backgroundOrientation = ta.getInt(attr, DEF_VALUE)
                }
                R.styleable.StateBackground_state_pressed_borderColor -> {// 边框颜色
                    pressedStyle.borderColor = ta.getColor(attr, DEF_COLOR)
                }
                R.styleable.StateBackground_state_pressed_borderSize -> {// 边框宽度
                    // Borders and radii are stored as whole pixels, while the dash sizes below
                    // keep getDimension's fractional pixels.
                    pressedStyle.borderSize = ta.getDimensionPixelSize(attr, -1)
                }
                R.styleable.StateBackground_state_pressed_dashGap -> {// 边框虚线间隔宽度
                    pressedStyle.dashGap = ta.getDimension(attr, 0f)
                }
                R.styleable.StateBackground_state_pressed_dashWidth -> {// 边框虚线宽度
                    pressedStyle.dashWidth = ta.getDimension(attr, 0f)
                }
                R.styleable.StateBackground_state_pressed_radius -> {// 圆角半径
                    pressedStyle.radius = ta.getDimensionPixelSize(attr, -1)
                }
                R.styleable.StateBackground_state_pressed_radiusBottomLeft -> {// 左下角圆角半径
                    pressedStyle.radiusBottomLeft = ta.getDimensionPixelSize(attr, -1)
                }
                R.styleable.StateBackground_state_pressed_radiusBottomRight -> {// 右下角圆角半径
                    pressedStyle.radiusBottomRight = ta.getDimensionPixelSize(attr, -1)
                }
                R.styleable.StateBackground_state_pressed_radiusTopLeft -> {// 左上角圆角半径
                    pressedStyle.radiusTopLeft = ta.getDimensionPixelSize(attr, -1)
                }
                R.styleable.StateBackground_state_pressed_radiusTopRight -> {// 右上角圆角半径
                    pressedStyle.radiusTopRight = ta.getDimensionPixelSize(attr, -1)
                }

                R.styleable.StateBackground_state_checked_bg -> {// 选中
                    checkedStyle.background = ta.getColor(attr, DEF_COLOR)
                }
                R.styleable.StateBackground_state_checked_bg_start -> {
                    checkedStyle.backgroundStart = ta.getColor(attr, DEF_COLOR)
                }
                R.styleable.StateBackground_state_checked_bg_center -> {
                    checkedStyle.backgroundCenter = ta.getColor(attr, DEF_COLOR)
                }
                R.styleable.StateBackground_state_checked_bg_end -> {
                    checkedStyle.backgroundEnd = ta.getColor(attr, DEF_COLOR)
                }
                R.styleable.StateBackground_state_checked_bg_orientation -> {
                    checkedStyle.backgroundOrientation = ta.getInt(attr, DEF_VALUE)
                }
                R.styleable.StateBackground_state_checked_borderColor -> {
                    checkedStyle.borderColor = ta.getColor(attr, DEF_COLOR)
                }
                R.styleable.StateBackground_state_checked_borderSize -> {
                    checkedStyle.borderSize = ta.getDimensionPixelSize(attr, -1)
                }
                R.styleable.StateBackground_state_checked_dashGap -> {
                    checkedStyle.dashGap = ta.getDimension(attr, 0f)
                }
                R.styleable.StateBackground_state_checked_dashWidth -> {
                    checkedStyle.dashWidth = ta.getDimension(attr, 0f)
                }
                R.styleable.StateBackground_state_checked_radius -> {
                    checkedStyle.radius = ta.getDimensionPixelSize(attr, -1)
                }
                R.styleable.StateBackground_state_checked_radiusBottomLeft -> {
                    checkedStyle.radiusBottomLeft = ta.getDimensionPixelSize(attr, -1)
                }
                R.styleable.StateBackground_state_checked_radiusBottomRight -> {
                    checkedStyle.radiusBottomRight = ta.getDimensionPixelSize(attr, -1)
                }
                R.styleable.StateBackground_state_checked_radiusTopLeft -> {
                    checkedStyle.radiusTopLeft = ta.getDimensionPixelSize(attr, -1)
                }
                R.styleable.StateBackground_state_checked_radiusTopRight -> {
                    checkedStyle.radiusTopRight = ta.getDimensionPixelSize(attr, -1)
                }

                R.styleable.StateBackground_state_disabled_bg -> {// 禁用
                    disabledStyle.background = ta.getColor(attr, DEF_COLOR)
                }
                R.styleable.StateBackground_state_disabled_bg_start -> {
                    disabledStyle.backgroundStart = ta.getColor(attr, DEF_COLOR)
                }
                R.styleable.StateBackground_state_disabled_bg_center -> {
                    disabledStyle.backgroundCenter = ta.getColor(attr, DEF_COLOR)
                }
                R.styleable.StateBackground_state_disabled_bg_end -> {
                    disabledStyle.backgroundEnd = ta.getColor(attr, DEF_COLOR)
                }
                R.styleable.StateBackground_state_disabled_bg_orientation -> {
                    disabledStyle.backgroundOrientation = ta.getInt(attr, DEF_VALUE)
                }
                R.styleable.StateBackground_state_disabled_borderColor -> {
                    disabledStyle.borderColor = ta.getColor(attr, DEF_COLOR)
                }
                R.styleable.StateBackground_state_disabled_borderSize -> {
                    disabledStyle.borderSize = ta.getDimensionPixelSize(attr, -1)
                }
                R.styleable.StateBackground_state_disabled_dashGap -> {
                    disabledStyle.dashGap = ta.getDimension(attr, 0f)
                }
                R.styleable.StateBackground_state_disabled_dashWidth -> {
                    disabledStyle.dashWidth = ta.getDimension(attr, 0f)
                }
                R.styleable.StateBackground_state_disabled_radius -> {
                    disabledStyle.radius = ta.getDimensionPixelSize(attr, -1)
                }
                R.styleable.StateBackground_state_disabled_radiusBottomLeft -> {
                    disabledStyle.radiusBottomLeft = ta.getDimensionPixelSize(attr, -1)
                }
                R.styleable.StateBackground_state_disabled_radiusBottomRight -> {
                    disabledStyle.radiusBottomRight = ta.getDimensionPixelSize(attr, -1)
                }
                R.styleable.StateBackground_state_disabled_radiusTopLeft -> {
                    disabledStyle.radiusTopLeft = ta.getDimensionPixelSize(attr, -1)
                }
                R.styleable.StateBackground_state_disabled_radiusTopRight -> {
                    disabledStyle.radiusTopRight = ta.getDimensionPixelSize(attr, -1)
                }

                // Normal fields also serve as the fallbacks for the other four states when their
                // drawables are built.
                R.styleable.StateBackground_state_normal_bg -> {// 常规
                    normalStyle.background = ta.getColor(attr, DEF_COLOR)
                }
                R.styleable.StateBackground_state_normal_bg_start -> {
                    normalStyle.backgroundStart = ta.getColor(attr, DEF_COLOR)
                }
                R.styleable.StateBackground_state_normal_bg_center -> {
                    normalStyle.backgroundCenter = ta.getColor(attr, DEF_COLOR)
                }
                R.styleable.StateBackground_state_normal_bg_end -> {
                    normalStyle.backgroundEnd = ta.getColor(attr, DEF_COLOR)
                }
                R.styleable.StateBackground_state_normal_bg_orientation -> {
                    normalStyle.backgroundOrientation = ta.getInt(attr, DEF_VALUE)
                }
                R.styleable.StateBackground_state_normal_borderColor -> {
                    normalStyle.borderColor = ta.getColor(attr, DEF_COLOR)
                }
                R.styleable.StateBackground_state_normal_borderSize -> {
                    normalStyle.borderSize = ta.getDimensionPixelSize(attr, -1)
                }
                R.styleable.StateBackground_state_normal_dashGap -> {
                    normalStyle.dashGap = ta.getDimension(attr, 0f)
                }
                R.styleable.StateBackground_state_normal_dashWidth -> {
                    normalStyle.dashWidth = ta.getDimension(attr, 0f)
                }
                R.styleable.StateBackground_state_normal_radius -> {
                    normalStyle.radius = ta.getDimensionPixelSize(attr, -1)
                }
                R.styleable.StateBackground_state_normal_radiusBottomLeft -> {
                    normalStyle.radiusBottomLeft = ta.getDimensionPixelSize(attr, -1)
                }
                R.styleable.StateBackground_state_normal_radiusBottomRight -> {
                    normalStyle.radiusBottomRight = ta.getDimensionPixelSize(attr, -1)
                }
                R.styleable.StateBackground_state_normal_radiusTopLeft -> {
                    normalStyle.radiusTopLeft = ta.getDimensionPixelSize(attr, -1)
                }
                R.styleable.StateBackground_state_normal_radiusTopRight -> {
                    normalStyle.radiusTopRight = ta.getDimensionPixelSize(attr, -1)
                }

                R.styleable.StateBackground_state_selected_bg -> {// 选中
                    selectedStyle.background = ta.getColor(attr, DEF_COLOR)
                }
                R.styleable.StateBackground_state_selected_bg_start -> {
                    selectedStyle.backgroundStart = ta.getColor(attr, DEF_COLOR)
                }
                R.styleable.StateBackground_state_selected_bg_center -> {
                    selectedStyle.backgroundCenter = ta.getColor(attr, DEF_COLOR)
                }
                R.styleable.StateBackground_state_selected_bg_end -> {
                    selectedStyle.backgroundEnd = ta.getColor(attr, DEF_COLOR)
                }
                R.styleable.StateBackground_state_selected_bg_orientation -> {
                    selectedStyle.backgroundOrientation = ta.getInt(attr, DEF_VALUE)
                }
                R.styleable.StateBackground_state_selected_borderColor -> {
                    selectedStyle.borderColor = ta.getColor(attr, DEF_COLOR)
                }
                R.styleable.StateBackground_state_selected_borderSize -> {
                    selectedStyle.borderSize = ta.getDimensionPixelSize(attr, -1)
                }
                R.styleable.StateBackground_state_selected_dashGap -> {
                    selectedStyle.dashGap = ta.getDimension(attr, 0f)
                }
                R.styleable.StateBackground_state_selected_dashWidth -> {
                    selectedStyle.dashWidth = ta.getDimension(attr, 0f)
                }
                R.styleable.StateBackground_state_selected_radius -> {
                    selectedStyle.radius = ta.getDimensionPixelSize(attr, -1)
                }
                R.styleable.StateBackground_state_selected_radiusBottomLeft -> {
                    selectedStyle.radiusBottomLeft = ta.getDimensionPixelSize(attr, -1)
                }
                R.styleable.StateBackground_state_selected_radiusBottomRight -> {
                    selectedStyle.radiusBottomRight = ta.getDimensionPixelSize(attr, -1)
                }
                R.styleable.StateBackground_state_selected_radiusTopLeft -> {
                    selectedStyle.radiusTopLeft = ta.getDimensionPixelSize(attr, -1)
                }
                R.styleable.StateBackground_state_selected_radiusTopRight -> {
                    selectedStyle.radiusTopRight = ta.getDimensionPixelSize(attr, -1)
                }
            }
        }
        ta.recycle()

        // May be null; the map?.put calls below then skip recording, and the drawable is still
        // built and returned.
        val map = getBackgroundRecordMap()

        // StateListDrawable shows the first added entry whose state set matches the view, so the
        // order below sets the priority: pressed, checked, selected, disabled, then normal last. A
        // view that is both pressed and checked shows the pressed drawable.
        val stateListDrawable = StateListDrawable()

        // A non-normal state gets an entry only if at least one of its fields was set, and it
        // inherits the normal style's unset fields. For example, with normal radius 8px, border
        // 2px and only state_pressed_bg set, the pressed drawable keeps the 8px corners and 2px
        // border and changes only the color.
        if (pressedStyle.has()) {
            val drawable = pressedStyle.getDrawable(normalStyle)
            map?.put(State.STATE_PRESSED, BackgroundRecord(pressedStyle, drawable))
            stateListDrawable.addState(State.STATE_PRESSED, drawable)
        }

        if (checkedStyle.has()) {
            val drawable = checkedStyle.getDrawable(normalStyle)
            map?.put(State.STATE_CHECKED, BackgroundRecord(checkedStyle, drawable))
            stateListDrawable.addState(State.STATE_CHECKED, drawable)
        }

        if (selectedStyle.has()) {
            val drawable = selectedStyle.getDrawable(normalStyle)
            map?.put(State.STATE_SELECTED, BackgroundRecord(selectedStyle, drawable))
            stateListDrawable.addState(State.STATE_SELECTED, drawable)
        }

        if (disabledStyle.has()) {
            val drawable = disabledStyle.getDrawable(normalStyle)
            map?.put(State.STATE_DISABLED, BackgroundRecord(disabledStyle, drawable))
            // Recorded under State.STATE_DISABLED, but matched in the drawable by the negated
            // state_enabled attribute, that is whenever the view is not enabled.
            stateListDrawable.addState(intArrayOf(-android.R.attr.state_enabled), drawable)
        }

        // Normal is always added, even with no attributes set. It gets null, so its unset fields
        // stay at the sentinels.
        val drawable = normalStyle.getDrawable(null)
        map?.put(State.STATE_NORMAL, BackgroundRecord(normalStyle, drawable))
        stateListDrawable.addState(State.STATE_NORMAL, drawable)
        return stateListDrawable
    }

    /**
     * 设置指定状态的属性并重新计算背景
     */
    fun setStateBackgroundDrawable(state: IntArray, attrMap: Map<String, Int>) {
        // Returns silently when no map is supplied or the array was never recorded. This includes
        // non-normal states that had no attributes at creation, since those never get a record.
        val backgroundRecord = getBackgroundRecordMap()?.get(state) ?: return
        val style = backgroundRecord.style
        val drawable = backgroundRecord.drawable
        // A null value is skipped, and keys other than the companion constants fall to the else
        // branch and are ignored.
        for (key in attrMap.keys) {
            val value = attrMap[key] ?: continue
            when (key) {
                RADIUS -> {
                    style.radius = value
                }
                RADIUS_TOP_LEFT -> {
                    style.radiusTopLeft = value
                }
                RADIUS_TOP_RIGHT -> {
                    style.radiusTopRight = value
                }
                RADIUS_BOTTOM_RIGHT -> {
                    style.radiusBottomRight = value
                }
                RADIUS_BOTTOM_LEFT -> {
                    style.radiusBottomLeft = value
                }
                BORDER_SIZE -> {
                    style.borderSize = value
                }
                BORDER_COLOR -> {
                    style.borderColor = value
                }
                DASH_GAP -> {
                    // Dash sizes arrive here as Int pixels and are widened to Float to match
                    // Style.
                    style.dashGap = value.toFloat()
                }
                DASH_WIDTH -> {
                    style.dashWidth = value.toFloat()
                }
                BACKGROUND -> {
                    style.background = value
                }
                BACKGROUND_ORIENTATION -> {
                    style.backgroundOrientation = value
                }
                BACKGROUND_CENTER -> {
                    style.backgroundCenter = value
                }
                BACKGROUND_START -> {
                    style.backgroundStart = value
                }
                BACKGROUND_END -> {
                    style.backgroundEnd = value
                }
                else -> {
                }
            }
        }
        // Redraws into the GradientDrawable already held by the StateListDrawable, so the view
        // shows the change without a new background. No fallback merge happens here: changing the
        // normal style does not reach other states, which copied their inherited values once in
        // getDrawable.
        style.updateDrawable(drawable)
    }

    // 背景色
    fun setStateBackgroundColor(color: Int, state: IntArray = State.STATE_NORMAL) {
        // Has no visible effect while the state's orientation is set, because updateDrawable then
        // draws the start/center/end gradient instead of this color.
        setStateBackgroundDrawable(state, mapOf(BACKGROUND to color))
    }

    // 渐变开始颜色
    fun setStateBackgroundStartColor(color: Int, state: IntArray = State.STATE_NORMAL) {
        setStateBackgroundDrawable(state, mapOf(BACKGROUND_START to color))
    }

    // 渐变中间颜色
    fun setStateBackgroundCenterColor(color: Int, state: IntArray = State.STATE_NORMAL) {
        setStateBackgroundDrawable(state, mapOf(BACKGROUND_CENTER to color))
    }

    // 渐变结束颜色
    fun setStateBackgroundEndColor(color: Int, state: IntArray = State.STATE_NORMAL) {
        setStateBackgroundDrawable(state, mapOf(BACKGROUND_END to color))
    }

    // 渐变方向
    fun setStateBackgroundOrientation(orientation: Int, state: IntArray = State.STATE_NORMAL) {
        // Rejects values outside 0..7, the index range of the eight GradientDrawable.Orientation
        // entries used by updateDrawable.
        if (orientation < 0 || orientation > 7) return
        setStateBackgroundDrawable(state, mapOf(BACKGROUND_ORIENTATION to orientation))
    }

    // 边宽
    fun setStateBackgroundBorderSize(size: Int, state: IntArray = State.STATE_NORMAL) {
        setStateBackgroundDrawable(state, mapOf(BORDER_SIZE to size))
    }

    // 边框颜色
    fun setStateBackgroundBorderColor(color: Int, state: IntArray = State.STATE_NORMAL) {
        setStateBackgroundDrawable(state, mapOf(BORDER_COLOR to color))
    }

    // 圆角
    fun setStateBackgroundRadius(size: Int, state: IntArray = State.STATE_NORMAL) {
        // The uniform radius is drawn only while all four corner radii are unset. Once any corner
        // is set, updateDrawable uses the per-corner array instead.
        setStateBackgroundDrawable(state, mapOf(RADIUS to size))
    }

    // 圆角  左上
    fun setStateBackgroundRadiusTopLeft(size: Int, state: IntArray = State.STATE_NORMAL) {
        setStateBackgroundDrawable(state, mapOf(RADIUS_TOP_LEFT to size))
    }

    // 圆角  右上
    fun setStateBackgroundRadiusTopRight(size: Int, state: IntArray = State.STATE_NORMAL) {
        setStateBackgroundDrawable(state, mapOf(RADIUS_TOP_RIGHT to size))
    }

    // 圆角  右下
    fun setStateBackgroundRadiusBottomRight(size: Int, state: IntArray = State.STATE_NORMAL) {
        setStateBackgroundDrawable(state, mapOf(RADIUS_BOTTOM_RIGHT to size))
    }

    // 圆角  左下
    fun setStateBackgroundRadiusBottomLeft(size: Int, state: IntArray = State.STATE_NORMAL) {
        setStateBackgroundDrawable(state, mapOf(RADIUS_BOTTOM_LEFT to size))
    }

    // 虚线宽度
    fun setStateBackgroundBorderDashWidth(size: Int, state: IntArray = State.STATE_NORMAL) {
        setStateBackgroundDrawable(state, mapOf(DASH_WIDTH to size))
    }

    // 虚线间隔宽度
    fun setStateBackgroundBorderDashGap(size: Int, state: IntArray = State.STATE_NORMAL) {
        setStateBackgroundDrawable(state, mapOf(DASH_GAP to size))
    }

    /**
     * Pairs the mutable Style with the exact GradientDrawable registered in the StateListDrawable,
     * so a later update can restyle that drawable in place.
     */
    class BackgroundRecord(var style: Style, var drawable: GradientDrawable)

    /**
     * Every field starts at its sentinel, meaning unset: DEF_COLOR for colors, DEF_VALUE for sizes
     * and orientation, and 0f for dashes. has, getDrawable and updateDrawable all rely on these
     * sentinels.
     */
    class Style {
        var background = DEF_COLOR
        var backgroundStart = DEF_COLOR
        var backgroundCenter = DEF_COLOR
        var backgroundEnd = DEF_COLOR
        var backgroundOrientation = DEF_VALUE

        var borderSize = DEF_VALUE
        var borderColor = DEF_COLOR

        var radius = DEF_VALUE
        var radiusTopRight = DEF_VALUE
        var radiusTopLeft = DEF_VALUE
        var radiusBottomLeft = DEF_VALUE
        var radiusBottomRight = DEF_VALUE

        var dashWidth = 0f
        var dashGap = 0f

        /**
         * True when any field differs from its sentinel. This decides whether a non-normal state
         * gets a drawable at all.
         */
        fun has(): Boolean {
            return background != DEF_COLOR
                    || backgroundStart != DEF_COLOR|| backgroundCenter != DEF_COLOR|| backgroundEnd != DEF_COLOR|| backgroundOrientation != DEF_VALUE
                    || borderSize != DEF_VALUE|| borderColor != DEF_COLOR
                    || radius != DEF_VALUE|| radiusTopRight != DEF_VALUE|| radiusTopLeft != DEF_VALUE|| radiusBottomLeft != DEF_VALUE|| radiusBottomRight != DEF_VALUE
                    || dashWidth != 0f|| dashGap != 0f
        }

        fun getDrawable(normalStyle: Style?): GradientDrawable {
            // Fills each unset field from normalStyle and writes the result back into this Style,
            // so the stored record keeps the merged values. With null, every unset field stays at
            // its sentinel. Dash width and gap are not inherited.
            background = if (background == DEF_COLOR) normalStyle?.background ?: DEF_COLOR else background
            backgroundCenter = if (backgroundCenter == DEF_COLOR) normalStyle?.backgroundCenter ?: DEF_COLOR else backgroundCenter
            backgroundStart = if (backgroundStart == DEF_COLOR) normalStyle?.backgroundStart ?: DEF_COLOR else backgroundStart
            backgroundEnd = if (backgroundEnd == DEF_COLOR) normalStyle?.backgroundEnd ?: DEF_COLOR else backgroundEnd
            // Inheriting the orientation also switches this state into gradient mode. If normal
            // sets bg_orientation with start and end colors and pressed sets only bg, the pressed
            // drawable draws normal's gradient and its own bg is not shown.
            backgroundOrientation = if (backgroundOrientation == DEF_VALUE) normalStyle?.backgroundOrientation ?: DEF_VALUE else backgroundOrientation

            borderSize = if (borderSize == DEF_VALUE) normalStyle?.borderSize ?: DEF_VALUE else borderSize
            borderColor = if (borderColor == DEF_COLOR) normalStyle?.borderColor ?: DEF_COLOR else borderColor

            radius = if (radius == DEF_VALUE) normalStyle?.radius ?: DEF_VALUE else radius
            radiusTopRight = if (radiusTopRight == DEF_VALUE) normalStyle?.radiusTopRight ?: DEF_VALUE else radiusTopRight
            radiusTopLeft = if (radiusTopLeft == DEF_VALUE) normalStyle?.radiusTopLeft ?: DEF_VALUE else radiusTopLeft
            radiusBottomLeft = if (radiusBottomLeft == DEF_VALUE) normalStyle?.radiusBottomLeft ?: DEF_VALUE else radiusBottomLeft
            radiusBottomRight = if (radiusBottomRight == DEF_VALUE) normalStyle?.radiusBottomRight ?: DEF_VALUE else radiusBottomRight

            // Each state gets a new GradientDrawable, so no two states share a drawable and
            // updating one leaves the others untouched.
            val drawable = GradientDrawable()
            updateDrawable(drawable)
            return drawable
        }


        /**
         * Writes the current Style values into the given drawable, both for new drawables and for
         * in-place updates from setStateBackgroundDrawable.
         */
        fun updateDrawable(drawable: GradientDrawable) {
            // 背景颜色
            var backgroundColors = if (backgroundOrientation == DEF_VALUE) intArrayOf(background, background) else {
                // Reached only when an orientation is set; otherwise the fill is the pair
                // background, background, which draws one solid color. The center stop is included
                // only when set, giving two or three stops, and an unset start or end contributes
                // the transparent DEF_COLOR.
                if (backgroundCenter == DEF_COLOR) {
                    intArrayOf(backgroundStart, backgroundEnd)
                } else {
                    intArrayOf(backgroundStart, backgroundCenter, backgroundEnd)
                }
            }

            // The orientation is used as the enum's ordinal. When unset, it falls back to index 0,
            // which only matters for solid fills, where direction has no visible effect.
            val backgroundOri = GradientDrawable.Orientation.values()[if (backgroundOrientation == DEF_VALUE) 0 else backgroundOrientation]
            drawable.setOrientation(backgroundOri)
            drawable.setColors(backgroundColors)
            drawable.shape = GradientDrawable.RECTANGLE

            // Setting any corner switches to the per-corner array of x/y radius pairs, in the
            // order top-left, top-right, bottom-right, bottom-left. Corners left unset still carry
            // -1 into the array; for example, topLeft=12 alone gives [12,12,-1,-1,-1,-1,-1,-1].
            if (radiusBottomLeft != DEF_VALUE || radiusBottomRight != DEF_VALUE || radiusTopLeft != DEF_VALUE || radiusTopRight != DEF_VALUE) {
                drawable.cornerRadii = floatArrayOf(
                    radiusTopLeft.toFloat(), radiusTopLeft.toFloat(),
                    radiusTopRight.toFloat(), radiusTopRight.toFloat(),
                    radiusBottomRight.toFloat(), radiusBottomRight.toFloat(),
                    radiusBottomLeft.toFloat(), radiusBottomLeft.toFloat()
                )
            } else {
                // The uniform radius is used only when no corner is set. When radius is also
                // unset, -1f is passed.
                drawable.cornerRadius = radius.toFloat()
            }
            // Border values go in exactly as stored: width in whole pixels (-1 when unset), and
            // dash width and gap of 0f unless given.
            drawable.setStroke(borderSize, borderColor, dashWidth, dashGap)
        }
    }

    /**
     * String keys accepted by the attrMap of setStateBackgroundDrawable. Each public setter wraps
     * one of them in a single-entry map.
     */
    companion object {
        /**
         * Equals 0x00FFFFFF, white with zero alpha, and marks a color as unset. A real color of
         * exactly this value is treated as unset and replaced by the normal state's color.
         */
        private const val DEF_COLOR = Color.WHITE and 0x00ffffff
        /**
         * Marks orientation, border width and radii as unset, so a real size of -1 cannot be told
         * apart from an unset one.
         */
        private const val DEF_VALUE = -1

        // 背景色
        const val BACKGROUND = "bg"
        // 渐变开始颜色
        const val BACKGROUND_START = "bg_start"
        // 渐变中间
        const val BACKGROUND_CENTER = "bg_center"
        // 渐变结束颜色
        const val BACKGROUND_END = "bg_end"
        // 渐变方向
        const val BACKGROUND_ORIENTATION = "bg_orientation"

        // 边宽
        const val BORDER_SIZE = "borderSize"
        // 边框颜色
        const val BORDER_COLOR = "borderColor"

        // 圆角
        const val RADIUS = "radius"
        // 左上
        const val RADIUS_TOP_LEFT = "radiusTopLeft"
        // 右上
        const val RADIUS_TOP_RIGHT = "radiusTopRight"
        // 右下
        const val RADIUS_BOTTOM_RIGHT = "radiusBottomRight"
        // 左下
        const val RADIUS_BOTTOM_LEFT = "radiusBottomLeft"
        // 虚线宽度
        const val DASH_WIDTH = "dashWidth"
        // 虚线间隔宽度
        const val DASH_GAP = "dashGap"
    }
}
