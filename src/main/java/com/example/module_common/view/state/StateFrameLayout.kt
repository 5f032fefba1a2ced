/*
 * A FrameLayout that keeps its own background record map for StateBackground and, when inflated
 * with attributes, uses the drawable from getStateBackgroundDrawable as its background.
 */
package com.example.module_common.view.state

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.widget.FrameLayout

open class StateFrameLayout : FrameLayout, StateBackground {


    /**
     * IntArray keys compare by identity, so a lookup needs the same array instance used to store
     * it.
     */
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
            // The background property setter needs API 16, so older devices go through the
            // deprecated call.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                background = drawable
            } else {
                @Suppress("DEPRECATION")
                setBackgroundDrawable(drawable)
            }
        }
    }
}
