package com.velmenex.asproject.wutongphxxb.main

import android.view.View
import android.widget.ImageView

import cn.jiguang.verifysdk.api.JVerificationInterface
import cn.jiguang.verifysdk.api.VerifyListener

import com.velmenex.asproject.wutongphxxb.R
import com.velmenex.asproject.wutongphxxb.popup.BasePopup
import com.velmenex.asproject.wutongphxxb.popup.PopupAgreeXieYi
import com.velmenex.asproject.wutongphxxb.utils.ToastUtils

/**
 * One-click login with the SIM's phone number (JVerification). The agreement must be accepted
 * first, as for the login button. The token the SDK returns is exchanged for the account by
 * LoginActivityViewModel.jOneClickLogin; LoginNewActivity observes the result.
 */
class OneKeyLoginClickListener(private val activity: LoginNewActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        if (activity.mViewModel.checkAgree.value == true) {
            startLogin()
        } else {
            PopupAgreeXieYi.getInstance().create(activity).setCallBack(object : BasePopup.CallBack {
                override fun clickListener(v: View?) {
                    activity.mViewModel.checkAgree.postValue(true)
                    activity.findViewById<ImageView>(R.id.img_agree).setImageResource(R.drawable.ic_radio_button_on)
                    startLogin()
                }
            }).show()
        }
    }

    private fun startLogin() {
        if (!JVerificationInterface.checkVerifyEnable(activity)) {
            ToastUtils.showToast("当前网络环境不支持一键登录，请使用验证码登录")
            return
        }
        activity.showProgressDialog()
        JVerificationInterface.loginAuth(activity, true, object : VerifyListener {
            override fun onResult(code: Int, content: String?, operator: String?) {
                activity.runOnUiThread {
                    activity.dismissProgressDialog()
                    if (code == LOGIN_SUCCESS && content != null) {
                        activity.mViewModel.jOneClickLogin(content)
                    } else {
                        ToastUtils.showToast("一键登录失败，请使用验证码登录")
                    }
                }
            }
        })
    }

    companion object {
        /** JVerification result code of a successful login authorisation; content is the token */
        private const val LOGIN_SUCCESS = 6000
    }
}
