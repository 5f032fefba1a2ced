/*
 * Collects a written suggestion and a contact number, checks both, packs them with device and app
 * details into an ErrorMsg and sends it through IErrorMsgBiz. The submit button runs paramIllegal
 * first, and that call also stores the trimmed text in the advice and phone fields. initMsg then
 * reads those fields together with the user loaded in onCreate, so the check, build and send steps
 * must run in that order. The send callbacks post a message to mHandler, which hides the progress
 * dialog and then either thanks the user and closes the page or asks for a retry. Two text views
 * dial a fixed service number.
 */
package com.velmenex.asproject.wutongphxxb.aboutmine;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.velmenex.asproject.wutongphxxb.BaseActivity;
import com.velmenex.asproject.wutongphxxb.R;
import com.velmenex.asproject.wutongphxxb.WTUserManager;
import com.velmenex.asproject.wutongphxxb.bean.WtUser;
import com.velmenex.asproject.wutongphxxb.crash.bean.ErrorMsg;
import com.velmenex.asproject.wutongphxxb.crash.biz.ErrorMsgBiz;
import com.velmenex.asproject.wutongphxxb.crash.biz.IErrorMsgBiz;
import com.velmenex.asproject.wutongphxxb.main.WtHeader;
import com.velmenex.asproject.wutongphxxb.utils.DateUtils;
import com.velmenex.asproject.wutongphxxb.utils.PhoneUtils;
import com.velmenex.asproject.wutongphxxb.utils.REUtils;
import com.velmenex.asproject.wutongphxxb.utils.TextUtilsWT;

/**
 * 页面描述：提交建议
 */
public class FindErrorActivity extends BaseActivity {

  private TextView tvService,tvCallVelmenex;
  private ImageButton  imbBack ;
  private TextView     tvTitle;
  private EditText etAdvice;
  private EditText etLink;
  private Button   btnSubmit;

  private WtUser       user;
  private IErrorMsgBiz errorMsgBiz;
  private String advice;
  private String phone;
  private ErrorMsg errorMsg;

  /**
   * Message codes that the sendAdvice callbacks post and handleMessage switches on, so the two
   * values must stay distinct.
   */
  private final int SEND_ADVICE_SUCCESS = 0;
  private final int SEND_ADVICE_FAILED  = 1;
  /**
   * The no-argument Handler binds to the Looper of the thread that builds the activity, which is
   * the main thread, so the dialog and toast work in handleMessage runs there.
   */
  private Handler mHandler = new Handler(){
    @Override
    public void handleMessage(@NonNull Message msg) {
      super.handleMessage(msg);
      switch (msg.what){
        case SEND_ADVICE_SUCCESS:
          dismissProgressDialog();
          showShortString("感谢您的建议!");
          // Only success closes the page; on failure the form keeps its text so the user can
          // submit again.
          finish();
          break;
        case SEND_ADVICE_FAILED:
          dismissProgressDialog();
          showShortString("操作失败，请重试");
          break;
      }
    }
  };


  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_find_error);
    errorMsgBiz = new ErrorMsgBiz(this);
    // The user is read once here, and initMsg later takes the name and account from this snapshot.
    user = WTUserManager.INSTANCE.getCurrentUser();
    initView();
    initData();
  }

  private void initView() {
    tvCallVelmenex = (TextView) getView(R.id.tv_find_error_link_velmenex);
    tvCallVelmenex.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        PhoneUtils.callPhone(FindErrorActivity.this, "4000000000");
      }
    });
    tvTitle = (TextView) getView(R.id.tv_title);
    imbBack = (ImageButton) getView(R.id.im_back);
    tvService = (TextView) getView(R.id.tv_find_error_service);
    imbBack.setOnClickListener(v -> {
      finish();
    });

    tvService.setOnClickListener(view -> {
      PhoneUtils.callPhone(this ,"4000000000");
    });
    etAdvice = (EditText) getView(R.id.et_find_error_advice);
    etLink = (EditText) getView(R.id.et_find_error_link);
    btnSubmit = (Button) getView(R.id.btn_find_error_submit);
    btnSubmit.setOnClickListener(view -> {
      // paramIllegal returns true for bad input, so the message is built and sent only when both
      // checks pass.
      if(!paramIllegal()){
        initMsg();
        sendAdvice();
      }

    });
  }

  private void initData() {
    tvTitle.setText("挑错有礼");
    // Prefills the contact field with the current user's link phone when one exists; the value
    // actually sent is whatever the field holds at submit time.
    if(WTUserManager.INSTANCE.getCurrentUser() != null && !TextUtilsWT.isEmpty(WTUserManager.INSTANCE.getCurrentUser().getLinkPhone())){
      etLink.setText(WTUserManager.INSTANCE.getCurrentUser().getLinkPhone());
    }else{
      etLink.setHint("请输入您的联系方式");
    }
  }


  /**
   * Must run after paramIllegal, because advice and phone are only filled there.
   */
  private void initMsg() {
    String model = Build.MODEL; // 手机型号
    String release = Build.VERSION.RELEASE; // android系统版本号
    PackageManager manger = this.getPackageManager();
    // If the package lookup fails, versionName stays empty and the url carries "version=;".
    String versionName = "";
    try {
      PackageInfo info = manger.getPackageInfo(this.getPackageName(), 0);
      versionName = info.versionName;
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    }
    errorMsg = new ErrorMsg();
    errorMsg.setImei(WtHeader.getIMEI(this));
    // Produces text such as "(用户姓名=A;用户账号=B;联系方式=138...;错误描述=text;)", with fields separated by
    // semicolons.
    errorMsg.setMsg("(用户姓名="+user.getCompany_person_name()+
            ";用户账号="+user.userName+
            ";联系方式="+phone+"" +
            ";错误描述="+advice+";)");
    errorMsg.setTime(DateUtils.getyMdhmsDateString());
    errorMsg.setUrl("version=" + versionName + ";imei=" + WtHeader
        .getIMEI(this) + ";mobile_model=" + model + ";system_version=" + release + ";app_type=manager" );
    errorMsg.setSender(user.userName);
  }

  private void sendAdvice() {
    // The progress dialog shown here is dismissed by mHandler on both success and failure.
    showProgressDialog();
    errorMsgBiz.sendAdviceToServer(errorMsg,
        new ErrorMsgBiz.OnSendErrorMsgListener() {
          @Override public void onSendErrorMsgSuccess() {
            Message message = new Message();
            message.what = SEND_ADVICE_SUCCESS;
            mHandler.sendMessage(message);
          }

          @Override public void onSendErrorMsgFailed() {
            Message message = new Message();
            message.what = SEND_ADVICE_FAILED;
            mHandler.sendMessage(message);
          }
        });
  }

  /**
   * Trims both fields and stores them for initMsg; advice of "   " trims to "" and stops with a
   * prompt, and the phone must then pass REUtils.isMobilePhoneNum.
   */
  private boolean paramIllegal() {
    advice = etAdvice.getText().toString().trim();
    phone = etLink.getText().toString().trim();
    if(advice.equals("")){
      showShortString("请填写您的建议");
      return true;
    }
    if(!REUtils.isMobilePhoneNum(phone)){
      showShortString("请输入正确的联系方式");
      return true;
    }
    return false;
  }
}
