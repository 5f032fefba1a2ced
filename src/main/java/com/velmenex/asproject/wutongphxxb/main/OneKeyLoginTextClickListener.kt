package com.velmenex.asproject.wutongphxxb.main

import android.view.View

/**
 * The "one-click login" text does the same as the icon next to it.
 */
class OneKeyLoginTextClickListener(activity: LoginNewActivity) : View.OnClickListener {

    private val iconListener = OneKeyLoginClickListener(activity)

    override fun onClick(v: View?) {
        iconListener.onClick(v)
    }
}
