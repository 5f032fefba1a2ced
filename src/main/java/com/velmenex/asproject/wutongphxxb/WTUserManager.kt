package com.velmenex.asproject.wutongphxxb

import android.content.Context
import android.text.TextUtils
import android.util.DisplayMetrics

import com.google.gson.Gson
import com.velmenex.asproject.wutongphxxb.bean.LocalUser
import com.velmenex.asproject.wutongphxxb.bean.WtUser
import com.velmenex.asproject.wutongphxxb.biz.IWtUserModule
import com.velmenex.asproject.wutongphxxb.biz.WtPxImpl
import com.velmenex.asproject.wutongphxxb.biz.WtUserImpl

/**
 * Session of the signed-in user. The current user is never null: when nobody is signed in it is a
 * guest WtUser whose userId is 0. The current user is kept in memory and in the "WtCurrentUser"
 * preferences, so it survives a restart.
 */
object WTUserManager {

    private const val SHARE_NAME = "WtCurrentUser"
    private const val KEY_USER = "user"

    @JvmField
    var wtUserBiz: IWtUserModule = WtUserImpl()

    private var currentUser: WtUser? = null
    private var initUserInfoListener: InitUserInfoListener? = null

    /**
     * Result of setCurrentUser(LocalUser), the login with a remembered account.
     */
    interface InitUserInfoListener {
        fun onSuccess()
        fun onFailed()
    }

    @Synchronized
    fun getCurrentUser(): WtUser {
        var user = currentUser
        if (user == null) {
            val json = share().getString(KEY_USER, "")
            if (!TextUtils.isEmpty(json)) {
                try {
                    user = Gson().fromJson(json, WtUser::class.java)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            if (user == null) {
                user = WtUser()
            }
            currentUser = user
        }
        return user
    }

    /**
     * Makes the user current, stores it and loads its coin balance.
     */
    @Synchronized
    fun setCurrentUser(user: WtUser) {
        currentUser = user
        share().edit().putString(KEY_USER, Gson().toJson(user)).apply()
        WtPxImpl.getInstance().flushUserPx()
    }

    /**
     * Signs in again with a remembered account. The user returned by the server becomes the
     * current user (in memory) and the listener set with setInitUserInfoListener is told the
     * outcome; storing the user is left to the listener.
     */
    fun setCurrentUser(localUser: LocalUser) {
        wtUserBiz.getUserFromServer(localUser.userName, localUser.userPwd, object : WtUserImpl.OnGetUserInfoListener {
            override fun onGetUserInfoSuccess(user: WtUser?) {
                if (user != null) {
                    if (TextUtils.isEmpty(user.password)) {
                        user.password = localUser.userPwd
                    }
                    synchronized(this@WTUserManager) {
                        currentUser = user
                    }
                    initUserInfoListener?.onSuccess()
                } else {
                    initUserInfoListener?.onFailed()
                }
            }

            override fun onGetUserInfoFailed(error: String?) {
                initUserInfoListener?.onFailed()
            }
        })
    }

    fun updateCurrentUser(user: WtUser) {
        setCurrentUser(user)
    }

    fun setInitUserInfoListener(listener: InitUserInfoListener?) {
        initUserInfoListener = listener
    }

    /**
     * The account remembered last, or null.
     */
    fun getLatestUser(): LocalUser? {
        val users = wtUserBiz.getUserListFromShare()
        return if (users.isEmpty()) null else users[users.size - 1]
    }

    fun deleteLocalUser(userName: String) {
        wtUserBiz.deleteFromShare(userName)
    }

    fun setMetric(metric: DisplayMetrics) {
        wtUserBiz.setDisPlay(metric)
    }

    private fun share() = MyApplication.getContext().getSharedPreferences(SHARE_NAME, Context.MODE_PRIVATE)
}
