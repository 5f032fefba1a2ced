package com.velmenex.asproject.wutongphxxb.main

import android.view.View
import android.widget.RadioButton

import androidx.lifecycle.Observer

import com.velmenex.asproject.wutongphxxb.R
import com.velmenex.asproject.wutongphxxb.bean.LoginCheckBean
import com.velmenex.asproject.wutongphxxb.utils.REUtils

/**
 * Result of the account check (LoginActivityViewModel.checkUserType) on the login screen.
 * An unregistered phone number becomes a registration (area and invitation rows, code of type
 * "register"); an unregistered user name is offered the phone registration instead. A registered
 * account of another user type gets the "other app" dialog. For a code request the code is then
 * requested; for a user-name check the password field takes the focus.
 */
class CheckUserObserver(private val activity: LoginNewActivity) : Observer<LoginCheckBean> {

    override fun onChanged(bean: LoginCheckBean?) {
        activity.dismissProgressDialog()
        if (bean == null) {
            return
        }
        val phoneMode = activity.mViewModel.selectPhone.value == true
        if (!bean.isHasRegistered) {
            if (phoneMode) {
                activity.mViewModel.newUserRegister.value = true
                if (activity.checkType == activity.VERIFICATION_CODE) {
                    activity.goToLogin(activity.VERIFICATION_CODE)
                }
            } else {
                val account = activity.findViewById<android.widget.EditText>(R.id.et_login_username).text.toString()
                val tips = if (REUtils.isMobilePhoneNum(account)) "您的手机号未注册" else "您尚未注册\n注册后查看更多货源信息"
                activity.showDialogWithNoTitleSingleButton(tips, "一键注册登录") {
                    activity.findViewById<RadioButton>(R.id.rb_login_mobile).isChecked = true
                    activity.dismissDialog()
                }
            }
            return
        }
        activity.mViewModel.newUserRegister.value = false
        if (bean.userType != activity.USER_TYPE) {
            activity.showSelectDialog(bean.userType)
        } else if (activity.checkType == activity.VERIFICATION_CODE) {
            activity.goToLogin(activity.VERIFICATION_CODE)
        } else {
            activity.findViewById<View>(R.id.et_login_password).requestFocus()
        }
    }
}
