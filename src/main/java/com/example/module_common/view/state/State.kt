/*
 * State-spec arrays for StateListDrawable entries; the wildcard matches any state.
 */
package com.example.module_common.view.state

import android.util.StateSet

interface State {

    companion object {
        val STATE_NORMAL = StateSet.WILD_CARD

        val STATE_PRESSED = intArrayOf(android.R.attr.state_pressed)

        val STATE_CHECKED = intArrayOf(android.R.attr.state_checked)

        val STATE_SELECTED = intArrayOf(android.R.attr.state_selected)

        /**
         * The negated id matches only while the view is not enabled.
         */
        val STATE_DISABLED = intArrayOf(-android.R.attr.state_enabled)

    }
}
