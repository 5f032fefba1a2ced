/*
 * Backs the login screen. Each public method builds a string parameter map and enqueues a request
 * through HttpUtilNew's service, or calls the user module or WTUserManager, then reports the
 * outcome by posting to one of the MutableLiveData fields the screen observes. Results are
 * delivered with postValue, so they can come from callback threads. Every failure handler posts
 * false to progressDialog. Only users whose userType equals USER_TYPE become the current user and
 * are written to shared storage and the push preferences. Mobile registration chains into the name
 * and password login once the server returns credentials.
 */
package com.velmenex.asproject.wutongphxxb.main.viewmodel

import android.text.TextUtils

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.google.gson.Gson
import com.velmenex.asproject.wutongphxxb.MyApplication
import com.velmenex.asproject.wutongphxxb.WTUserManager
import com.velmenex.asproject.wutongphxxb.bean.LocalUser
import com.velmenex.asproject.wutongphxxb.bean.LoginCheckBean
import com.velmenex.asproject.wutongphxxb.bean.OneClickLoginBean
import com.velmenex.asproject.wutongphxxb.bean.UserTypeBean
import com.velmenex.asproject.wutongphxxb.bean.UserWithMobileBean
import com.velmenex.asproject.wutongphxxb.bean.VerificationCodeBean
import com.velmenex.asproject.wutongphxxb.bean.WtUser
import com.velmenex.asproject.wutongphxxb.biz.IWtUserModule
import com.velmenex.asproject.wutongphxxb.biz.WtUserImpl
import com.velmenex.asproject.wutongphxxb.db.Area
import com.velmenex.asproject.wutongphxxb.httpfactory.HttpUtilNew
import com.velmenex.asproject.wutongphxxb.httpfactory.response.BaseCallback
import com.velmenex.asproject.wutongphxxb.httpfactory.response.BaseResult
import com.velmenex.asproject.wutongphxxb.pushs.PushUtils
import com.velmenex.asproject.wutongphxxb.utils.DeviceIdUtils
import com.velmenex.asproject.wutongphxxb.utils.GetUserLocation
import com.velmenex.asproject.wutongphxxb.utils.LogUtils
import com.velmenex.asproject.wutongphxxb.utils.PermissionUtils
import com.velmenex.asproject.wutongphxxb.utils.PreferenceUtils
import com.velmenex.asproject.wutongphxxb.utils.TextUtilWT
import com.velmenex.asproject.wutongphxxb.utils.TextUtilsWT
import com.velmenex.asproject.wutongphxxb.utils.ToastUtils
import com.velmenex.asproject.wutongphxxb.utils.Tools

class LoginActivityViewModel : ViewModel() {
    /**
     * Only ever posted false in this class, to dismiss the progress indicator after a failed
     * request or login.
     */
    var progressDialog = MutableLiveData<Boolean>()
    var checkAgree = MutableLiveData<Boolean>()
    var selectPhone = MutableLiveData(true)
    var newUserRegister = MutableLiveData(false)
    /**
     * Receives the registration check built by checkUserType.
     */
    var checkUser = MutableLiveData<LoginCheckBean>()
    var strCode = MutableLiveData<String>()
    val textVerification = MutableLiveData<String>()
    val verificationCode = MutableLiveData<VerificationCodeBean>()
    val newUserLocation = MutableLiveData<Area>()
    val loginUser = MutableLiveData<WtUser>()

    val localUserList = MutableLiveData<ArrayList<LocalUser>>()
    val etAccountText = MutableLiveData<String>()
    val loginLocalUser = MutableLiveData<Boolean>()

    /**
     * Matches the value checkUserType assigns to "配货信息部", and is the only user type the login
     * paths make current and persist.
     */
    private val USER_TYPE = 4
    /**
     * Built lazily with the no-argument constructor, while initAccountText creates its own
     * context-based WtUserImpl instead.
     */
    private val wtUserModule: IWtUserModule by lazy {
        WtUserImpl()
    }

    /**
     * 检查用户类型
     * 车主：userType 置为1
     * 物流公司：userType 置为3
     * 配货信息部：userType 置为4
     * 其它：userType 置为2
     * */
    fun checkUserType(userName:String) {
        val params = HashMap<String, String>()
        params["Phone"] = userName
        params["jsonDataType"] = "jsonObject"

        HttpUtilNew.instance.getService().verificationData(params).enqueue(object :
            BaseCallback<BaseResult<UserTypeBean>>() {
            override fun onSuccess(result: BaseResult<UserTypeBean>?) {
                val userTypeBean = result?.data
                val bean = LoginCheckBean()
                // Null data is read as an unregistered phone, and userType is left unset.
                if (userTypeBean == null){
                    bean.isHasRegistered = false
                }else{
                    bean.isHasRegistered = true
                    // Maps the server's custkind text to a number: for example "物流公司" gives 3, and
                    // any value not listed falls to 2.
                    when (userTypeBean.custkind) {
                        "车主" -> {
                            bean.userType = 1
                        }
                        "物流公司" -> {
                            bean.userType = 3
                        }
                        "配货信息部" -> {
                            bean.userType = 4
                        }
                        else -> {
                            bean.userType = 2
                        }
                    }
                }
                // Posted for both outcomes, and progressDialog is not touched on success.
                checkUser.postValue(bean)
            }

            override fun onFail(errorCode: Int, errorInfo: String) {
                progressDialog.postValue(false)
                ToastUtils.showToast(errorInfo)
            }

        })
    }

    /**
     * 获取验证码
     * */
    fun getVerificationCode(phoneNum: String, isReg: Boolean){
        val params = HashMap<String, String>()
        params["phoneNum"] = phoneNum
        // Captcha type is fixed at "0", and the captcha fields below are sent blank.
        params["captchaType"] = "0"
        params["nvcVal"] = ""
        params["sessionId"] = ""
        params["sig"] = ""
        params["token"] = ""
        params["scene"] = ""
        // A registration request sends type "1", and any other request sends "2".
        params["type"] = if(isReg) "1" else "2"

        HttpUtilNew.instance.getService().requestSmsData(params).enqueue(object :
            BaseCallback<BaseResult<String>>() {
            override fun onSuccess(t: BaseResult<String>?) {
                val codeBean = VerificationCodeBean()
                // The response body is not read. authCode "1" only signals to observers that the
                // SMS request succeeded.
                codeBean.authCode = "1"
                verificationCode.postValue(codeBean)
            }

            override fun onFail(errorCode: Int, errorInfo: String) {
                progressDialog.postValue(false)
                ToastUtils.showToast(errorInfo)
            }

        })
    }

    /**
     * 注册位置
     * */
    fun initLocation(){
        val asyncFetchArea = GetUserLocation(MyApplication.getContext()).locationArea
        // Only an area whose areaType is 0 is posted. Any other result posts nothing.
        if (asyncFetchArea.areaType == 0){
            newUserLocation.postValue(asyncFetchArea)
        }
    }

    /**
     * 初始化历史账号
     * */
    fun initAccountText(){
        val userListFromShare =
            WtUserImpl(MyApplication.getContext())
                .userListFromShare
        // A null list leaves localUserList at its previous value.
        if (userListFromShare != null) {
            localUserList.postValue(userListFromShare)
        }
    }


    fun loginUserWithName(userName:String, password:String){
        wtUserModule.getUserFromServer(userName, password, object : WtUserImpl.OnGetUserInfoListener{
            override fun onGetUserInfoSuccess(wtUser: WtUser?) {
                // A null user posts nothing and leaves progressDialog as it is.
                if (wtUser != null) {
                    // If the server user carries no password, the typed one is stored on it before
                    // it is saved or posted.
                    if (TextUtilsWT.isEmpty(wtUser.password))
                        wtUser.password = password // 保存为当前输入的密码

                    // Users of other types are still posted to loginUser, but they are neither
                    // made current nor saved.
                    if (wtUser.userType == USER_TYPE) {
                        //配货信息部人员
                        WTUserManager.setCurrentUser(wtUser)
                        wtUserModule.writeToShare(wtUser)
                        // The "pushService" preferences keep the user id under "userId" and the
                        // password under the id's string form.
                        PreferenceUtils.setPrefInt(MyApplication.getContext(), "pushService", "userId", wtUser.userId)
                        PreferenceUtils.setPrefString(MyApplication.getContext(), "pushService", wtUser.userId.toString(), password)
                    }
                    loginUser.postValue(wtUser)
                }
            }

            override fun onGetUserInfoFailed(msg: String?) {
                ToastUtils.showToast(msg)
                progressDialog.postValue(false)
            }

        })
    }

    fun regUserWithMobile(phone:String, authCode:String, area:Area, trim:String){
        val params = HashMap<String, String>()
        // 默认用户类型是配货信息部人员
        params["custKind"] = "配货信息部"
        params["source"] = "android"
        params["comName"] = ""
        params["linkman"] = ""
        // Province, city and county go through Tools.getString, while lat and lng are passed as
        // they are.
        params["pro"] = Tools.getString(area.sheng)
        params["city"] = Tools.getString(area.shi)
        params["county"] = Tools.getString(area.xian)
        params["lat"] = area.lat
        params["lng"] = area.lng
        params["phone"] = phone
        params["verifyCode"] = authCode
        params["inviteCode"] = trim
        params["unionid"] = ""
        params["headpic"] = ""
        params["imei"] = DeviceIdUtils.getDeviceId()
        params["entrance"] = ""
        params["jsonDataType"] = "jsonObject"
        HttpUtilNew.instance.getService().requestUserWithMobilData(params).enqueue(object :
            BaseCallback<BaseResult<UserWithMobileBean>>() {

            override fun onSuccess(result: BaseResult<UserWithMobileBean>?) {
                val data = result?.data
                val custName = data?.custName
                val custPass = data?.custPass
                // If either credential is missing, the server's detail message is shown and the
                // chain stops.
                if (custName == null || custPass == null) {
                    progressDialog.postValue(false)
                    ToastUtils.showToast(result?.detail)
                    return
                }
                // Reuses the password login, so the result arrives through loginUser or the
                // failure toast.
                loginUserWithName(custName, custPass)
            }

            override fun onFail(errorCode: Int, errorInfo: String) {
                progressDialog.postValue(false)
                ToastUtils.showToast(errorInfo)
            }

        })
    }

    fun loginUserWithMobile(phone:String, authCode:String){
        val params = HashMap<String, String>()
        params["type"] = "1"
        params["source"] = "android"
        params["phone"] = phone
        params["verifyCode"] = authCode
        params["imei"] = DeviceIdUtils.getDeviceId()
        params["appVersion"] = "4.1.6"
        params["isCrmApp"] = "2"
        params["CaptchaType"] = "0"
        params["jsonDataType"] = "jsonObject"
        HttpUtilNew.instance.getService().requestTokenData(params).enqueue(object :
            BaseCallback<BaseResult<WtUser>>() {

            override fun onSuccess(wtUserBaseResult: BaseResult<WtUser>?) {
                // The token is handed to PermissionUtils before the user data is checked, even
                // when it is null.
                val access_token = wtUserBaseResult?.token?.access_token
                PermissionUtils.setToken(access_token)
                val wtUser = wtUserBaseResult?.data
                if (wtUser != null) {
                    // Push is registered for any returned user, whatever its type.
                    PushUtils.registerPush(wtUser.userId)
                    if (TextUtilWT.isEmpty(wtUser.password)){
                        // With no password from the server, the SMS code becomes the stored
                        // password, and the push preferences below save it as well.
                        wtUser.password = authCode
                    }
                    if (wtUser.userType == USER_TYPE) {
                        WTUserManager.setCurrentUser(wtUser)
                        wtUserModule.writeToShare(wtUser)
                        PreferenceUtils.setPrefInt(MyApplication.getContext(), "pushService", "userId", wtUser.userId)
                        PreferenceUtils.setPrefString(MyApplication.getContext(), "pushService", wtUser.userId.toString(), authCode)
                    }
                    loginUser.postValue(wtUser)
                }else{
                        // A null user only shows the detail message; progressDialog is not reset
                        // on this path.
                        ToastUtils.showToast(wtUserBaseResult?.detail)
                }
            }

            override fun onFail(errorCode: Int, errorInfo: String) {
                progressDialog.postValue(false)
                ToastUtils.showToast(errorInfo)
            }

        })
    }

    fun loginUserByHistory(localUser: LocalUser){
        // Logs the whole LocalUser serialized as JSON.
        LogUtils.LogEInfo("localUser", Gson().toJson(localUser))
        // The listener is registered before setCurrentUser is called, so any callback the manager
        // raises for this user finds it in place.
        WTUserManager.setInitUserInfoListener(object : WTUserManager.InitUserInfoListener{
            override fun onSuccess() {
                val currentUser = WTUserManager.getCurrentUser()

                // Succeeds only for a non-null current user of USER_TYPE, which is set again as
                // current. A null user or any other type yields false.
                val loginSuc = if(currentUser != null){
                    if (currentUser.userType != USER_TYPE) false
                    else {
                        WTUserManager.setCurrentUser(currentUser)
                        true
                    }
                } else {
                    false
                }
                loginLocalUser.postValue(loginSuc)
            }

            override fun onFailed() {
                loginLocalUser.postValue(false)
            }
        })

        // Hands the stored account to WTUserManager, and the outcome arrives through the listener
        // above.
        WTUserManager.setCurrentUser(localUser)
    }

    /**
     * Holds the server's newuser value. It may be null when the response has no data, and it is 0
     * after a failure.
     */
    val checkUserData = MutableLiveData<Int>()
    fun checkUser(){
        val params = HashMap<String, String>()
        params["source"] = "android"
        params["jsonDataType"] = "jsonObject"
        HttpUtilNew.instance.getService().checkUserData(params).enqueue(object :
            BaseCallback<BaseResult<OneClickLoginBean>>() {

            override fun onSuccess(result: BaseResult<OneClickLoginBean>?) {
                val data = result?.data
                val newuser = data?.newuser
                checkUserData.postValue(newuser)
            }

            override fun onFail(errorCode: Int, errorInfo: String) {
                progressDialog.postValue(false)
                // A failed check posts 0 so observers still get an answer.
                checkUserData.postValue(0)
            }

        })
    }

    /**
     * Carries the one-click login data string, or an empty string when there is none.
     */
    val jOneClickLoginResult = MutableLiveData<String>()
    fun jOneClickLogin(loginToken: String){
        val params = HashMap<String, String>()
        params["cust_kind"] = "配货信息部"
        params["loginToken"] = loginToken
        params["source"] = "android"
        HttpUtilNew.instance.getService().requestJiGuangData(params).enqueue(object :
            BaseCallback<BaseResult<String>>() {

            override fun onSuccess(result: BaseResult<String>?) {
                // Null or empty data, like a failure, is reported as "", so observers can test for
                // emptiness.
                if (!TextUtils.isEmpty(result?.data)){
                    jOneClickLoginResult.postValue(result?.data)
                }else{
                    jOneClickLoginResult.postValue("")
                }
            }

            override fun onFail(errorCode: Int, errorInfo: String) {
                progressDialog.postValue(false)
                jOneClickLoginResult.postValue("")
            }

        })
    }

}
