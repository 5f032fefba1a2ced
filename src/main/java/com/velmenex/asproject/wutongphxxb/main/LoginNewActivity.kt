/*
 * A login screen with two modes chosen by a radio group: phone number with an SMS code, and user
 * name with a password. Changing the radio button posts `selectPhone` to the view model. Its
 * observer rewrites the labels, hints, input types, length limits and login-button layout for that
 * mode. Requests go out through the view model, and replies come back on LiveData observers
 * registered in `onCreate` and `initData`. Those observers show errors, start a 60-second resend
 * countdown, offer a switch to another app when the account type differs, or leave through
 * `toMainActivity`.
 */
package com.velmenex.asproject.wutongphxxb.main

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.fastjson.JSON
import com.google.gson.Gson
import com.velmenex.asproject.wutongphxxb.AgentWebActivity
import com.velmenex.asproject.wutongphxxb.BaseActivity
import com.velmenex.asproject.wutongphxxb.R
import com.velmenex.asproject.wutongphxxb.abouttool.SelectCityNewActivity
import com.velmenex.asproject.wutongphxxb.adapter.AccountRecyclerAdapter
import com.velmenex.asproject.wutongphxxb.bean.LocalUser
import com.velmenex.asproject.wutongphxxb.bean.RegisterProtocol
import com.velmenex.asproject.wutongphxxb.databinding.ActivityNewLoginLayoutBinding
import com.velmenex.asproject.wutongphxxb.db.Area
import com.velmenex.asproject.wutongphxxb.main.viewmodel.LoginActivityViewModel
import com.velmenex.asproject.wutongphxxb.popup.BasePopup
import com.velmenex.asproject.wutongphxxb.popup.PopupAgreeXieYi
import com.velmenex.asproject.wutongphxxb.utils.ActivityUtils
import com.velmenex.asproject.wutongphxxb.utils.ClickUtils
import com.velmenex.asproject.wutongphxxb.utils.DensityUtil
import com.velmenex.asproject.wutongphxxb.utils.KeyboardUtils
import com.velmenex.asproject.wutongphxxb.utils.MD5Utils
import com.velmenex.asproject.wutongphxxb.utils.PhoneUtils
import com.velmenex.asproject.wutongphxxb.utils.REUtils
import com.velmenex.asproject.wutongphxxb.utils.RunOnThreadSwitchUtils
import com.velmenex.asproject.wutongphxxb.utils.TextUtilWT
import com.velmenex.asproject.wutongphxxb.utils.TextUtilsWT
import com.velmenex.asproject.wutongphxxb.utils.Tools
import com.velmenex.asproject.wutongphxxb.view.dialog.SampleNewDialog

import java.io.Serializable
import java.util.ArrayList

class LoginNewActivity : BaseActivity(), View.OnClickListener {

    /**
     * Assigned first in `onCreate`, and every view access below goes through it, so nothing may
     * touch it before `setContentView` runs.
     */
    private lateinit var binding: ActivityNewLoginLayoutBinding
    /**
     * True while the resend countdown runs. While it is true, `PhoneCheckWatcher` cannot re-enable
     * the code button and taps on that button are ignored.
     */
    private var isTimerRunning = false
    /**
     * Only accounts whose `userType` equals this value go on to the main screen.
     * `showSelectDialog` maps 4 to the freight-broker edition text.
     */
    val USER_TYPE = 4

    /**
     * Created lazily on first access, which is the `binding.mViewModel` assignment in `onCreate`.
     * `ViewModelProvider` returns the same instance across configuration changes.
     */
    val mViewModel: LoginActivityViewModel by lazy {
        ViewModelProvider(this).get(LoginActivityViewModel::class.java)
    }
    /**
     * Set by `checkUser` to `ACCOUNT_PASSWORD` or `VERIFICATION_CODE` just before the user-type
     * check is sent, so it records which flow started the latest check.
     */
    var checkType: Int = 0 //检查类型

    /**
     * Flow codes shared by `checkUser` and `goToLogin`. The third value is the request code for
     * the city picker and is matched in `onActivityResult`.
     */
    private val ACCOUNT_PASSWORD = 105
    val VERIFICATION_CODE = 106
    private val SELECT_USER_LOCATION = 107

    /**
     * Read from the "canBack" intent extra in `initData`, defaulting to false. It only matters in
     * `toMainActivity` when no route is followed.
     */
    private var canBack = false //为 true 时返回不再打开主页
    /**
     * Built in `initCountDownTimer` during `initView`. `onDestroy` cancels it unconditionally, so
     * `initView` must have run first.
     */
    private lateinit var mCountDownTimer: CountDownTimer //倒计时
    /**
     * Read from the "ROUTE" extra. `toMainActivity` follows it only if it is non-empty and the
     * user is logged in.
     */
    private var route: String? = ""
    /**
     * Recreated on every tap of the history icon. The list item callbacks dismiss whichever
     * instance is current.
     */
    private lateinit var popupWindow: PopupWindow
    /**
     * Built once in `initParams`. The `selectPhone` observer assigns one or the other to the login
     * button depending on the mode.
     */
    private lateinit var layoutParamsPhone: ConstraintLayout.LayoutParams
    private lateinit var layoutParamsUser: ConstraintLayout.LayoutParams

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding =
            DataBindingUtil.setContentView(this, R.layout.activity_new_login_layout)
        binding.mViewModel = mViewModel
        binding.lifecycleOwner = this
        // `initView` must run before `initData`. The observers registered there use the layout
        // params from `initParams` and the countdown timer, and both are created inside
        // `initView`.
        initView()
        initData()
        // Starts the user check, then observes its result through an observer that holds this
        // activity.
        mViewModel.checkUser()
        mViewModel.checkUserData.observe(this, CheckUserDataObserver(this))
        // The one-click result is a JSON string. It logs in only when both "userName" and
        // "password" are non-empty. The password is passed as given, whereas `goToLogin` hashes
        // the typed password with MD5 first.
        mViewModel.jOneClickLoginResult.observe(this, Observer {
            if (!TextUtilWT.isEmpty(it)) {
                val userName = JSON.parseObject(it)?.getString("userName")
                val pwd = JSON.parseObject(it)?.getString("password")
                if (!(TextUtilWT.isEmpty(userName) || TextUtilWT.isEmpty(pwd))) {
                    mViewModel.loginUserWithName(
                        userName!!, pwd!!
                    )
                }
            }
        })
    }

    /**
     * Wires listeners, starts the countdown setup, builds the agreement text and styles the
     * service and version labels.
     */
    fun initView() {
        // Uses `postValue`, so the mode switch is applied by the `selectPhone` observer on a later
        // main-thread pass, not inside this callback.
        binding.rgLoginType.setOnCheckedChangeListener { group, checkedId ->
            if (checkedId == R.id.rb_login_mobile) {
                mViewModel.selectPhone.postValue(true)
            } else {
                mViewModel.selectPhone.postValue(false)
            }
        }
        // Checked shows the password as plain text; unchecked masks it again.
        binding.cbLoginPasswordState.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                binding.etLoginPassword.transformationMethod =
                    HideReturnsTransformationMethod.getInstance()
            } else {
                binding.etLoginPassword.transformationMethod =
                    PasswordTransformationMethod.getInstance()
            }
        }
        binding.etLoginUsername.addTextChangedListener(PhoneCheckWatcher())
        // In user-name mode only, leaving a non-empty account field runs the user-type check with
        // `ACCOUNT_PASSWORD` as the flow code.
        binding.etLoginUsername.onFocusChangeListener =
            View.OnFocusChangeListener { v, hasFocus ->
                if (!hasFocus) {
                    if (binding.rbLoginUsername.isChecked) {
                        if (!TextUtilsWT.isEmpty(binding.etLoginUsername.text.toString())) {
                            checkUser(ACCOUNT_PASSWORD)
                        }
                    }
                }
            }

        // The keyboard request is posted with a 100 ms delay instead of being made directly inside
        // `initView`.
        binding.etLoginUsername.postDelayed({
            KeyboardUtils.show(binding.etLoginUsername)
        }, 100)
        // Every one of these views routes its clicks to `onClick` below, where the double-click
        // guard applies to all of them.
        binding.tvInputInvitationCode.setOnClickListener(this)
        binding.imgInvitationCode.setOnClickListener(this)
        binding.btnLogin.setOnClickListener(this)
        binding.tvForgetPwd.setOnClickListener(this)
        binding.imBack.setOnClickListener(this)
        binding.imgAgree.setOnClickListener(this)
        binding.tvAgree.setOnClickListener(this)
        binding.callService.setOnClickListener(this)
        binding.tvVerificationCode.setOnClickListener(this)
        binding.llUserLocation.setOnClickListener(this)
        binding.imgHistory.setOnClickListener(this)
        binding.tvCallService.setOnClickListener(this)

        // Also disables the code button, which stays off until `PhoneCheckWatcher` sees a valid
        // 11-digit number.
        initCountDownTimer()

        // 初始化列表数据
        val protocols = ArrayList<RegisterProtocol>()
        // Order matters: `initProtocol` gives the entry at index 0 one page title and every later
        // entry the other.
        val protocolFirst = RegisterProtocol()
        protocolFirst.name = "《网站服务协议》"
        protocolFirst.url = "http://m.logistics.example/Register/AgreeMentForIOS/"
        protocols.add(protocolFirst)

        val protocolTwo = RegisterProtocol()
        protocolTwo.name = "《用户信息保密协议》"
        protocolTwo.url = Tools.getXieYi()

        protocols.add(protocolTwo)

        initProtocol(protocols)

        // Colours the label from character 5 to its end. The layout text must be at least 5
        // characters long, or `setSpan` throws.
        val style = SpannableStringBuilder()
        style.append(binding.tvCallService.text)
        //设置文字的前景色
        val foregroundColorSpan = ForegroundColorSpan(Color.parseColor("#0D79FF"))
        style.setSpan(
            foregroundColorSpan,
            5,
            binding.tvCallService.text.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        binding.tvCallService.text = style
        // Appends ".0" to the reported version name, for example "1.2" becomes "v1.2.0".
        binding.tvVersion.text = "版本号：v" + WtHeader.getVersionName(this) + ".0"
        initParams()
        binding.ivOneKeyLogin.setOnClickListener(OneKeyLoginClickListener(this))
        binding.tvOneKeyLogin.setOnClickListener(OneKeyLoginTextClickListener(this))

    }

    private fun initParams() {
        // 登录按钮在手机号登录与用户名登录两种方式下的布局参数，左右及顶部边距均为 24dp
        val right = DensityUtil.dp2px(this@LoginNewActivity, 24f)
        // Phone mode anchors the button under the invitation-code link. User-name mode anchors it
        // under the forgot-password link, with the same margins.
        layoutParamsPhone = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.MATCH_PARENT,
            ConstraintLayout.LayoutParams.WRAP_CONTENT
        )
        layoutParamsPhone.topToBottom = R.id.tv_input_invitation_code
        layoutParamsPhone.marginStart = right
        layoutParamsPhone.marginEnd = right
        layoutParamsPhone.topMargin = right

        layoutParamsUser = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.MATCH_PARENT,
            ConstraintLayout.LayoutParams.WRAP_CONTENT
        )
        layoutParamsUser.topToBottom = R.id.tv_forget_pwd
        layoutParamsUser.marginStart = right
        layoutParamsUser.marginEnd = right
        layoutParamsUser.topMargin = right
    }

    /**
     * Seeds the LiveData defaults: agreement off, phone mode, not a new user, default code-button
     * text and an empty account. It then registers every response observer.
     */
    fun initData() {
        mViewModel.checkAgree.postValue(false)
        mViewModel.selectPhone.postValue(true)
        mViewModel.newUserRegister.postValue(false)
        mViewModel.textVerification.postValue("获取验证码")
        mViewModel.etAccountText.postValue("")
        mViewModel.initLocation()
        mViewModel.initAccountText()
        // Intent extras are read here, before any observer can call `toMainActivity`.
        canBack = intent.getBooleanExtra("canBack", false)
        route = intent.getStringExtra("ROUTE")
        // Any emission of `progressDialog` only closes the progress dialog; its value is ignored.
        mViewModel.progressDialog.observe(this, Observer {
            dismissProgressDialog()
        })
        // Switches the whole form between modes. On each switch it clears the password or code
        // field, so a code never carries over as a password or the reverse.
        mViewModel.selectPhone.observe(this, Observer {
            if (!it) {
                binding.tvLabelAccount.text = "用户名:"
                binding.tvLabelPwd.text = "密　码:"
                binding.etLoginUsername.hint = "请输入用户名/手机号"
                binding.etLoginPassword.hint = "请输入密码"
                binding.btnLogin.layoutParams = layoutParamsUser
                binding.etLoginUsername.inputType = InputType.TYPE_CLASS_TEXT
                binding.etLoginPassword.inputType =
                    InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
                // User names may be up to 18 characters; phone mode below limits input to 11.
                binding.etLoginUsername.filters = arrayOf<InputFilter>(
                    InputFilter.LengthFilter(18)
                )
                binding.etLoginPassword.setText(null)
                // User-name mode refills the remembered account whatever its format.
                if (!TextUtilWT.isEmpty(mViewModel.etAccountText.value)) {
                    binding.etLoginUsername.setText(mViewModel.etAccountText.value)
                }
                // A new user in user-name mode sees neither the invitation input nor its link.
                mViewModel.newUserRegister.value?.let { userRegister ->
                    if (userRegister) {
                        binding.llInvitationCode.visibility = View.GONE
                        binding.tvInputInvitationCode.visibility = View.GONE
                    }
                }
            } else {
                binding.tvLabelAccount.text = "手机号:"
                binding.tvLabelPwd.text = "验证码:"
                binding.etLoginUsername.hint = "请输入手机号"
                binding.etLoginPassword.hint = "请输入验证码"
                binding.btnLogin.layoutParams = layoutParamsPhone
                binding.etLoginUsername.inputType = InputType.TYPE_CLASS_PHONE
                binding.etLoginPassword.inputType = InputType.TYPE_CLASS_NUMBER
                binding.etLoginUsername.filters = arrayOf<InputFilter>(
                    InputFilter.LengthFilter(11)
                )
                binding.etLoginPassword.setText(null)

                // Phone mode refills the remembered account only when it is a valid mobile number;
                // otherwise the field is emptied.
                if (!TextUtilsWT.isEmpty(mViewModel.etAccountText.value) && REUtils.isMobilePhoneNum(
                        mViewModel.etAccountText.value
                    )
                ) {
                    binding.etLoginUsername.setText(mViewModel.etAccountText.value)
                } else {
                    binding.etLoginUsername.setText(null)
                }
                // A new user in phone mode gets the collapsed "enter invitation code" link.
                mViewModel.newUserRegister.value?.let { userRegister ->
                    if (userRegister) {
                        binding.llInvitationCode.visibility = View.GONE
                        binding.tvInputInvitationCode.visibility = View.VISIBLE
                    }
                }
            }
        })
        // Any change to the new-user flag collapses the invitation-code input.
        mViewModel.newUserRegister.observe(this, Observer {
            binding.llInvitationCode.visibility = View.GONE

        })
        mViewModel.checkUser.observe(this, CheckUserObserver(this))
        // A non-empty `authCode` means the code was sent. That starts the 60-second countdown and
        // locks the button; otherwise the server message is shown.
        mViewModel.verificationCode.observe(this, Observer {
            dismissProgressDialog()
            if (!TextUtilsWT.isEmpty(it.authCode)) {
                mCountDownTimer.start() //启动倒计时
                isTimerRunning = true
                binding.tvVerificationCode.isEnabled = false
                showShortString("验证码已发送，请注意查收")
            } else {
                showShortString(it.errorMsg)
            }
        })
        // A reported error wins. Otherwise an account of a different type gets the switch-app
        // dialog, and only type 4 proceeds.
        mViewModel.loginUser.observe(this, Observer {
            dismissProgressDialog()
            if (!TextUtilsWT.isEmpty(it.errorMsg)) {
                showShortString(it.errorMsg)
            } else {
                if (it.userType != USER_TYPE) {
                    showSelectDialog(it.userType)
                } else {
                    toMainActivity()
                }
            }
        })
        // The area is shown as province, city and county separated by spaces, but only when the
        // province is set.
        mViewModel.newUserLocation.observe(this, Observer {
            if (it.sheng != null) {
                binding.etUserLocation.text = "${it.sheng} ${it.shi} ${it.xian}"
            }
        })
        // The last stored user becomes the remembered account. For example, a list of 3 uses index
        // 2. Checking the mobile radio then fires the mode switch.
        mViewModel.localUserList.observe(this, Observer {
            if (!it.isEmpty()) {
                val index = it.size
                mViewModel.etAccountText.postValue(it[index - 1].userName.toString())
                mViewModel.textVerification.postValue("获取验证码")
                binding.rbLoginMobile.isChecked = true
            }
        })
        // Reports the result of a login started from the account history.
        mViewModel.loginLocalUser.observe(this, Observer {
            if (it) {
                toMainActivity()
            } else {
                showShortString("自动登录失败，请重新输入密码登录")
            }
        })

    }

    /**
     * Types 1 to 4 each get a matching tip and button text. Any other value leaves both strings
     * empty. "Change number" clears the account field, and the login button hands off to the app
     * for that type.
     */
    fun showSelectDialog(type: Int) {
        var btnText = ""
        var tips = ""
        when (type) {
            1 -> {
                tips = "您已注册车主版\n同一手机号只能注册一个身份"
                btnText = "登录车主版"
            }
            2 -> {
                tips = "您已注册货主版\n同一手机号只能注册一个身份"
                btnText = "登录货主版"
            }
            3 -> {
                tips = "您已注册物流公司版\n同一手机号只能注册一个身份"
                btnText = "登录物流公司版"
            }
            4 -> {
                tips = "您已注册配货经纪人版\n同一手机号只能注册一个身份"
                btnText = "登录配货经纪人版"
            }
        }
        showDialogNew(tips, btnText, "换个手机号试试", object : SampleNewDialog.OnClickListener {
            override fun onChange() {
                dismissDialog()
                binding.etLoginUsername.setText("")
            }

            override fun toLogin() {
                ActivityUtils.LunchOtherApplication(this@LoginNewActivity, type)
            }

        })
    }

    @SuppressLint("InflateParams")
    override fun onClick(v: View?) {
        // Taps that the double-click check flags are dropped before any branch runs.
        if (ClickUtils.isDoubleClick()) {
            return
        }
        when (v?.id) {
            R.id.img_agree -> {
                // Toggles agreement. The icon changes at once, while the flag is posted and
                // updates on a later pass.
                if (mViewModel.checkAgree.value!!) {
                    mViewModel.checkAgree.postValue(false)
                    binding.imgAgree.setImageResource(R.drawable.ic_radio_button_off)
                } else {
                    mViewModel.checkAgree.postValue(true)
                    binding.imgAgree.setImageResource(R.drawable.ic_radio_button_on)
                }
            }
            R.id.tv_input_invitation_code -> {
                binding.llInvitationCode.visibility = View.VISIBLE
                binding.tvInputInvitationCode.visibility = View.GONE
            }
            R.id.img_invitation_code -> {
                binding.llInvitationCode.visibility = View.GONE
                binding.tvInputInvitationCode.visibility = View.VISIBLE
            }
            // Login needs agreement. Without it, a popup asks first, and confirming it sets the
            // flag and continues straight into `gotoLogin`, which does not read the flag.
            R.id.btn_login -> {
                if (mViewModel.checkAgree.value!!) {
                    gotoLogin()
                } else {
                    PopupAgreeXieYi.getInstance().create(this).setCallBack(object : BasePopup.CallBack {
                        override fun clickListener(v: View?) {
                            mViewModel.checkAgree.postValue(true)
                            binding.imgAgree.setImageResource(R.drawable.ic_radio_button_on)
                            gotoLogin()
                        }

                    }).show()
                }
            }
            R.id.tv_forget_pwd -> startActivity(Intent().setClass(this,ForgetPassWordActivity::class.java))
            R.id.im_back -> toMainActivity()
            R.id.call_service,
            R.id.tv_call_service -> PhoneUtils.callPhone(this,"4000000000")
            // A code request first checks the user type under `VERIFICATION_CODE`, and only when
            // no countdown is running.
            R.id.tv_verification_code -> {
                if (!isTimerRunning){
                    checkUser(VERIFICATION_CODE)
                }
            }
            // Passes the current area so the picker can start from it. The chosen area returns
            // through `onActivityResult`.
            R.id.ll_user_location -> {
                startActivityForResult(
                    Intent(
                        this,
                        SelectCityNewActivity::class.java
                    ).putExtra("AREA", mViewModel.newUserLocation.value as Serializable?),
                    SELECT_USER_LOCATION
                )
            }
            // Hides the keyboard, then shows a 340-pixel-high list of stored accounts under the
            // history icon after a 300 ms delay.
            R.id.img_history -> {
                KeyboardUtils.hide(this)
                val view = LayoutInflater.from(this).inflate(R.layout.pop_account_history, null)
                val accountList = view.findViewById<RecyclerView>(R.id.rv_account)
                //指定布局管理器
                accountList.layoutManager = LinearLayoutManager(this)
                val adapter = AccountRecyclerAdapter(this)
                adapter.setItemOperateListener(object :
                    AccountRecyclerAdapter.ItemOperateListener {
                    // An entry with both a stored name and password logs in from history and
                    // becomes the remembered account. Otherwise the user is asked to type the
                    // password. The popup closes either way.
                    override fun OnAccountClick(localUser: LocalUser) {
                        if (!TextUtilsWT.isEmpty(localUser.userName) && !TextUtilsWT.isEmpty(
                                localUser.userPwd
                            )
                        ) {
                            mViewModel.loginUserByHistory(localUser)
                            mViewModel.etAccountText.postValue(localUser.userName)
                        } else {
                            showShortString("请重新输入密码登录")
                        }
                        popupWindow.dismiss()
                    }

                    override fun OnDeleteClick() {
                        popupWindow.dismiss()
                    }
                })
                accountList.adapter = adapter
                popupWindow = PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, 340, true)
                // 不拦截弹窗的触摸事件
                popupWindow.setTouchInterceptor { _, _ -> false }
                popupWindow.isTouchable = true
                // A transparent background is set on the popup window.
                popupWindow.setBackgroundDrawable(resources.getDrawable(R.color.transparent))
                RunOnThreadSwitchUtils.getInstance().postDelayed({
                    popupWindow.showAsDropDown(binding.imgHistory)
                }, 300)
            }
        }
    }

    /**
     * Validates the form for the checked mode and stops at the first failing rule with a toast.
     * Only input that passes every rule reaches the view model.
     */
    private fun gotoLogin() {
        when (binding.rgLoginType.checkedRadioButtonId) {
            R.id.rb_login_mobile -> {
                val username = binding.etLoginUsername.text.toString().trim()
                if (TextUtilsWT.isEmpty(username)) {
                    showShortString("请输入手机号")
                    return
                }
                val pwd = binding.etLoginPassword.text.toString().trim()
                if (TextUtilsWT.isEmpty(pwd)) {
                    showShortString("请输入验证码")
                    return
                }
                // Checks run in order: empty phone, empty code, phone format, then code length.
                // For example, a 3-digit code fails here as incorrect.
                if (!REUtils.isMobilePhoneNum(binding.etLoginUsername.text.toString().trim())) {
                    showShortString("手机号不正确")
                    return
                }
                if (binding.etLoginPassword.text.toString().trim().length < 4) {
                    showShortString("验证码不正确")
                    return
                }
                // A new user must have picked an area. Registration then sends phone, code, area
                // and the trimmed invitation code; existing users just log in by mobile.
                if (mViewModel.newUserRegister.value!!) {
                    if (mViewModel.newUserLocation.value == null) {
                        showShortString("请选择所在地区~")
                        return
                    }
                    val area: Area = mViewModel.newUserLocation.value!!
                    showProgressDialog()
                    mViewModel.regUserWithMobile(
                        binding.etLoginUsername.text.toString().trim(),
                        binding.etLoginPassword.text.toString().trim(),
                        area,
                        binding.etInvitationCode.text.toString().trim()
                    )
                } else {
                    showProgressDialog()
                    mViewModel.loginUserWithMobile(
                        binding.etLoginUsername.text.toString().trim(),
                        binding.etLoginPassword.text.toString().trim()
                    )
                }
            }
            R.id.rb_login_username -> {
                val username = binding.etLoginUsername.text.toString().trim()
                if (TextUtilsWT.isEmpty(username)) {
                    showShortString("请输入用户名/手机号")
                    return
                }
                val pwd = binding.etLoginPassword.text.toString().trim()
                if (TextUtilsWT.isEmpty(pwd)) {
                    showShortString("请输入密码")
                    return
                }
                // Uses the untrimmed length, so a password needs at least 6 characters: "12345" is
                // rejected and "123456" passes.
                if (binding.etLoginPassword.text.toString().length <= 5) {
                    showShortString("密码过短，请检查后重新输入~")
                    return
                }
                goToLogin(ACCOUNT_PASSWORD)
            }
        }
    }

    /**
     * Records the flow code before sending the check. It posts the untrimmed account text as the
     * remembered account and shows a progress dialog.
     */
    private fun checkUser(type: Int) {
        checkType = type
        showProgressDialog()
        mViewModel.etAccountText.postValue(binding.etLoginUsername.text.toString())
        mViewModel.checkUserType(binding.etLoginUsername.text.toString())
    }

    /**
     * Shared exit for back navigation and successful login. A logged-in user gets auto-login
     * enabled and the route if one was given. Otherwise the main screen opens unless `canBack` is
     * set, and the activity always finishes.
     */
    private fun toMainActivity() {
        if (ActivityUtils.checkUserLogin()) {
            ActivityUtils.setAutoLogin(true)
        }
        if (!TextUtils.isEmpty(route) && ActivityUtils.checkUserLogin()) {
            ActivityUtils.startRoute(this, route)
        } else {
            if (!canBack) {
                startActivity(
                    Intent(
                        this@LoginNewActivity, PhxxbMainViewActivity::class.java
                    )
                )
            }
        }
        finish()
    }

    /**
     * The back key is consumed and leaves through `toMainActivity`. Other keys return false
     * without reaching the base class.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            toMainActivity()
            return true
        }
        return false
    }

    /**
     * Cancelling the timer here stops ticks from writing to views of a destroyed activity.
     */
    override fun onDestroy() {
        mCountDownTimer.cancel()
        super.onDestroy()
    }

    /**
     * Only an OK result from the city picker is handled. Its "selectedArea" JSON is parsed into an
     * `Area` and posted as the new user location.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == SELECT_USER_LOCATION && resultCode == RESULT_OK) {
            val area: Area = Gson().fromJson(data?.getStringExtra("selectedArea"), Area::class.java)
            mViewModel.newUserLocation.postValue(area)
        }
    }

    /**
     * `ACCOUNT_PASSWORD` sends the trimmed password as an MD5 hash. `VERIFICATION_CODE` requests
     * an SMS code along with the new-user flag. Any other code does nothing.
     */
    fun goToLogin(code: Int) {
        if (code == ACCOUNT_PASSWORD) {
            val userName = binding.etLoginUsername.text.toString().trim()
            val passWord = binding.etLoginPassword.text.toString().trim()
            showProgressDialog()
            mViewModel.loginUserWithName(userName, MD5Utils.MD5(passWord))
        } else if (code == VERIFICATION_CODE) {
            showProgressDialog()
            mViewModel.getVerificationCode(
                binding.etLoginUsername.text.toString().trim(), mViewModel.newUserRegister.value!!
            )
        }
    }

    /**
     * Requires exactly 11 characters in addition to the pattern check.
     */
    fun checkPhone(phone: String): Boolean {
        return phone.length == 11 && REUtils.isMobilePhoneNum(phone)
    }

    /**
     * After each edit it resets the code-button text. When no countdown is running, it enables the
     * button only for a valid phone number. Exceptions are printed and swallowed.
     */
    inner class PhoneCheckWatcher : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable) {
            try {
                mViewModel.textVerification.postValue("获取验证码")
                if (!isTimerRunning) {
                    binding.tvVerificationCode.isEnabled = checkPhone(s.toString())
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Runs for 60 seconds in 1-second ticks, showing whole seconds left; for example, 59999 ms
     * shows 59. On finish it restores the button text and re-enables the button only if the
     * current number is valid.
     */
    private fun initCountDownTimer() {
        binding.tvVerificationCode.isEnabled = false
        mCountDownTimer = object : CountDownTimer(60000L, 1000L) {
            override fun onTick(millisUntilFinished: Long) {
                binding.tvVerificationCode.text =
                    String.format("%ss后重发", millisUntilFinished / 1000)
                isTimerRunning = true
            }

            override fun onFinish() {
                binding.tvVerificationCode.text = mViewModel.textVerification.value
                if (checkPhone(binding.etLoginUsername.text.toString().trim())) {
                    binding.tvVerificationCode.isEnabled = true
                }
                mCountDownTimer.cancel()
                isTimerRunning = false
            }
        }
    }

    /**
     * Builds "prefix + names joined by 和". The prefix carries the span from `clickableSpan(this)`,
     * and each name gets its own link and colour span. An empty or null list leaves the label
     * unchanged, and every name must be non-null.
     */
    private fun initProtocol(protocolList: List<RegisterProtocol>?) {
        if (!protocolList.isNullOrEmpty()) {
            val protocolNameList = ArrayList<String>()
            for (registerProtocol in protocolList) {
                protocolNameList.add(registerProtocol.name!!)
            }
            val protocolNameString = TextUtils.join("和", protocolNameList)

            val s = "首次登录即自动注册会员账号，且已阅读并同意$protocolNameString"

            val spannableAgree = SpannableStringBuilder()
            spannableAgree.append(s)
            spannableAgree.setSpan(
                clickableSpan(this), 0, s.length - protocolNameString.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            // Names start right after the prefix. For two 3-character names, the first spans `[p,
            // p+3)`. Adding 1 skips the one-character separator, so the second spans `[p+4, p+7)`.
            var start = s.length - protocolNameString.length
            for ((j, registerProtocol) in protocolList.withIndex()){
                val name = registerProtocol.name
                val url = registerProtocol.url
                val index = j
                val clickableSpan : ClickableSpan = object : ClickableSpan(){
                    override fun onClick(widget: View) {
                        startActivity(Intent(this@LoginNewActivity, AgentWebActivity::class.java)
                            .putExtra("url", url)
                            .putExtra("title", if (index == 0) "网站服务协议" else "网络用户信息保密协议"))
                    }
                    override fun updateDrawState(ds: TextPaint) {
                        ds.isUnderlineText = false
                    }
                }
                val end = start + name!!.length
                spannableAgree.setSpan(
                    clickableSpan,
                    start,
                    end,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )

                //设置文字的前景色
                val foregroundColorSpan = ForegroundColorSpan(Color.parseColor("#0D79FF"))
                spannableAgree.setSpan(
                    foregroundColorSpan,
                    start,
                    end,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                start = end + 1
            }

            // The link movement method lets the clickable spans receive taps; without it, the
            // spans would not respond.
            binding.tvAgree.movementMethod = LinkMovementMethod.getInstance()
            binding.tvAgree.text = spannableAgree
        }
    }
}
