/*
 * An ImageView that, when inflated with attributes, takes its background from
 * getStateBackgroundDrawable and builds its image as a StateListDrawable from five state-specific
 * source attributes. The record map is per instance and backs StateBackground.
 */
package com.example.module_common.view.state

import android.content.Context
import android.graphics.drawable.StateListDrawable
import android.os.Build
import android.util.AttributeSet
import android.util.StateSet
import android.widget.ImageView

import com.velmenex.asproject.wutongphxxb.R

open class StateImageView : ImageView, StateBackground {

    private val map = mutableMapOf<IntArray, StateBackground.BackgroundRecord>();


    override fun getBackgroundRecordMap(): MutableMap<IntArray, StateBackground.BackgroundRecord> = map


    @JvmOverloads
    constructor(context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0) : super(
        context,
        attributeSet,
        defStyleAttr
    ) {
        attributeSet?.let {

            val drawable = getStateBackgroundDrawable(context, it)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                background = drawable
            } else {
                @Suppress("DEPRECATION")
                setBackgroundDrawable(drawable)
            }


            val array = context.obtainStyledAttributes(it, R.styleable.StateImageView)

            // getDrawable returns null for any of these attributes the layout leaves unset.
            val image_normal = array.getDrawable(R.styleable.StateImageView_state_normal_src)
            val image_pressed = array.getDrawable(R.styleable.StateImageView_state_pressed_src)
            val image_checked = array.getDrawable(R.styleable.StateImageView_state_checked_src)
            val image_selected = array.getDrawable(R.styleable.StateImageView_state_selected_src)
            val image_disabled = array.getDrawable(R.styleable.StateImageView_state_disabled_src)

            // Recycling waits until all five drawables are read, because the array cannot be used
            // after it is recycled.
            array.recycle()

            val sd = StateListDrawable()
            // StateListDrawable uses the first entry whose spec matches, so this order sets
            // priority: a view that is both pressed and checked shows the pressed image.
            sd.addState(intArrayOf(android.R.attr.state_pressed), image_pressed)
            sd.addState(intArrayOf(android.R.attr.state_checked), image_checked)
            sd.addState(intArrayOf(android.R.attr.state_selected), image_selected)
            sd.addState(intArrayOf(-android.R.attr.state_enabled), image_disabled)
            // The wildcard comes last as the fallback; added first, it would match every state and
            // hide the other entries.
            sd.addState(StateSet.WILD_CARD, image_normal)

            setImageDrawable(sd)
        }
    }

}
