/*
 * Centered dialog that asks the logged-in user to re-enter their password. OK hashes the trimmed
 * input with MD5Utils and compares it with the current user's stored userPwd from WTUserManager.
 * On a match it saves the plain password through PreferenceUtils, notifies the listener and
 * closes; otherwise it shows a toast and stays open. Views are looked up in onCreate, so clicks
 * and sizing work only after the dialog has been shown.
 */
package com.velmenex.asproject.wutongphxxb.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.velmenex.asproject.wutongphxxb.R;
import com.velmenex.asproject.wutongphxxb.WTUserManager;
import com.velmenex.asproject.wutongphxxb.utils.MD5Utils;
import com.velmenex.asproject.wutongphxxb.utils.PreferenceUtils;
import com.velmenex.asproject.wutongphxxb.utils.ToastUtils;

public class ConfirmPasswordDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private LinearLayout llParent;
    private EditText etPassword;
    private Button btnOK;
    private Button btnCancel;

    public void setOnOKClickedListener(OnOKClickedListener onOKClickedListener) {
        this.onOKClickedListener = onOKClickedListener;
    }

    private OnOKClickedListener onOKClickedListener;

    public interface OnOKClickedListener {
        void onCancelClicked();

        void onOKClicked();
    }

    /**
     * The cast is unchecked, so the caller's target type decides the result and a mismatch fails
     * only at the assignment.
     */
    private <T extends View> T getView(int id) {
        return (T) findViewById(id);
    }

    /**
     * Only stores the context, which must be an Activity because dialogStyle casts it to one.
     */
    public ConfirmPasswordDialog(Context context) {
        super(context, R.style.base_dialog);
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_ok:
                String passWord = etPassword.getText().toString().trim();
                // An empty field trims to an empty string that is still hashed and compared, so
                // there is no separate empty check.
                if (MD5Utils.MD5(passWord).equals(WTUserManager.INSTANCE.getCurrentUser().userPwd)) {
                    //密码验证成功，保存用户PushService的密码
                    PreferenceUtils.setPrefString(context, "pushService", WTUserManager.INSTANCE.getCurrentUser().userId + "", passWord);
                    if (onOKClickedListener != null) {
                        onOKClickedListener.onOKClicked();
                    }
                    dismiss();
                } else {
                    ToastUtils.showToast("您输入的密码不正确，请重新输入");
                }
                break;
            // Cancel notifies the listener before closing, so the caller can react to the refusal.
            case R.id.btn_cancel:
                //取消
                if (onOKClickedListener != null) {
                    onOKClickedListener.onCancelClicked();
                }
                dismiss();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_dialog_identification);
        findViews();
        setListeners();
        initData();
    }

    private void findViews() {
        llParent = (LinearLayout) getView(R.id.ll_parent);
        etPassword = (EditText) getView(R.id.et_confirm_password);
        btnOK = (Button) getView(R.id.btn_ok);
        btnCancel = (Button) getView(R.id.btn_cancel);
    }

    private void setListeners() {
        btnOK.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
    }

    private void initData() {
        dialogStyle(llParent);
    }

    /**
     * 设置Dialog显示的样式
     */
    protected void dialogStyle(LinearLayout parent) {
        // Height is copied from the root layout's own params, and width is 90% of the display: a
        // display 1080 px wide gives (int)(1080*0.9) = 972. The cast to Activity throws if the
        // dialog was built with any other context.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) parent.getLayoutParams();
        Window dialogWindow = this.getWindow();
        WindowManager m = ((Activity) context).getWindowManager();
        Display d = m.getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        p.height = params.height;
        p.width = (int) (d.getWidth() * 0.9); // 宽度设置为屏幕的0.9
        dialogWindow.setAttributes(p);
    }
}
