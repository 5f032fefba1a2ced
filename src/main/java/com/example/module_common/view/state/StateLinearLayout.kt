/*
 * A LinearLayout that holds a per-instance background record map for StateBackground and, when
 * attributes are given, uses the drawable from getStateBackgroundDrawable as its background.
 */
package com.example.module_common.view.state

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.widget.LinearLayout

open class StateLinearLayout : LinearLayout, StateBackground {

    /**
     * Keys are IntArray and compare by identity, so reads must reuse the stored array object.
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
            // On API levels below 16 the setter behind this property is absent, so the deprecated
            // method is used.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                background = drawable
            } else {
                @Suppress("DEPRECATION")
                setBackgroundDrawable(drawable)
            }
        }
    }

}
