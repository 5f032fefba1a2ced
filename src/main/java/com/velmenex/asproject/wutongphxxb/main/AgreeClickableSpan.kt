package com.velmenex.asproject.wutongphxxb.main

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import android.widget.ImageView

import com.velmenex.asproject.wutongphxxb.R

/**
 * Span over the lead-in sentence of the agreement line: a tap ticks or unticks the agreement, like
 * the round check box in front of it. The text keeps its colour and gets no underline.
 */
fun clickableSpan(activity: LoginNewActivity): ClickableSpan {
    return object : ClickableSpan() {
        override fun onClick(widget: View) {
            val agreed = activity.mViewModel.checkAgree.value == true
            activity.mViewModel.checkAgree.postValue(!agreed)
            activity.findViewById<ImageView>(R.id.img_agree).setImageResource(
                if (agreed) R.drawable.ic_radio_button_off else R.drawable.ic_radio_button_on
            )
        }

        override fun updateDrawState(ds: TextPaint) {
            ds.isUnderlineText = false
        }
    }
}
