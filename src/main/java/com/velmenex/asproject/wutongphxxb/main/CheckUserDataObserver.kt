package com.velmenex.asproject.wutongphxxb.main

import android.view.View

import androidx.lifecycle.Observer

import com.velmenex.asproject.wutongphxxb.R

/**
 * Answer of OneClickLogin/CheckUser: 1 when the one-click login is offered, so its icon and text
 * are shown; anything else (also a failed request, posted as 0) hides them.
 */
class CheckUserDataObserver(private val activity: LoginNewActivity) : Observer<Int> {

    override fun onChanged(newuser: Int?) {
        val visibility = if (newuser == 1) View.VISIBLE else View.GONE
        activity.findViewById<View>(R.id.iv_one_key_login).visibility = visibility
        activity.findViewById<View>(R.id.tv_one_key_login).visibility = visibility
    }
}
