/*
 * Checks three password fields locally, then sends the user id and the hashed old and new
 * passwords in one edit request under a progress dialog. Success updates the current user, stores
 * it and closes the screen. A failure only shows the server message and keeps the input.
 */
package com.velmenex.asproject.wutongphxxb.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.velmenex.asproject.wutongphxxb.BaseActivity;
import com.velmenex.asproject.wutongphxxb.R;
import com.velmenex.asproject.wutongphxxb.WTUserManager;
import com.velmenex.asproject.wutongphxxb.bean.EditPwdResult;
import com.velmenex.asproject.wutongphxxb.bean.WtUser;
import com.velmenex.asproject.wutongphxxb.biz.WtUserImpl;
import com.velmenex.asproject.wutongphxxb.httpfactory.HttpUtilNew;
import com.velmenex.asproject.wutongphxxb.httpfactory.response.BaseCallback;
import com.velmenex.asproject.wutongphxxb.httpfactory.response.BaseResult;
import com.velmenex.asproject.wutongphxxb.utils.MD5Utils;

import java.util.HashMap;

/**
 * Changes the login password: old password, new password twice. Passwords go to the server as
 * MD5, like the login; on success the stored account keeps the new one.
 */
public class AlterPasswordActivity extends BaseActivity {

    private EditText etOld;
    private EditText etNew;
    private EditText etAgain;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alter_password);
        getView(R.id.im_back).setOnClickListener(v -> finish());
        etOld = getView(R.id.et_old_pwd);
        etNew = getView(R.id.et_new_pwd);
        etAgain = getView(R.id.et_new_pwd_again);
        getView(R.id.btn_alter_pwd_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    private void submit() {
        // All three values are trimmed, so leading or trailing spaces are never part of a
        // password.
        String oldPwd = etOld.getText().toString().trim();
        String newPwd = etNew.getText().toString().trim();
        String again = etAgain.getText().toString().trim();
        if (oldPwd.isEmpty()) {
            showShortString("请输入原密码");
            return;
        }
        // Length counts trimmed characters: a 5-character password such as abc12 is rejected, and
        // 6 to 16 characters pass.
        if (newPwd.length() < 6 || newPwd.length() > 16) {
            showShortString("新密码为6-16位");
            return;
        }
        if (!newPwd.equals(again)) {
            showShortString("两次输入的新密码不一致");
            return;
        }
        final WtUser user = WTUserManager.INSTANCE.getCurrentUser();
        // Hashed once, so the value sent as newPwd and the value later saved on the user are the
        // same string.
        final String newMd5 = MD5Utils.MD5(newPwd);
        HashMap<String, String> map = new HashMap<>();
        map.put("cust_id", String.valueOf(user.getUserId()));
        map.put("oldPwd", MD5Utils.MD5(oldPwd));
        map.put("newPwd", newMd5);
        showProgressDialog();
        HttpUtilNew.Companion.getInstance().getService().requestEditPwdResultData(map)
                .enqueue(new BaseCallback<BaseResult<EditPwdResult>>() {
                    @Override
                    protected void onSuccess(BaseResult<EditPwdResult> result) {
                        dismissProgressDialog();
                        // The user keeps the hash, not the plain text. It is updated in
                        // WTUserManager first and then written with writeToShare.
                        user.setPassword(newMd5);
                        WTUserManager.INSTANCE.updateCurrentUser(user);
                        WtUserImpl.getInstance().writeToShare(user);
                        EditPwdResult data = result.getData();
                        // Shows the server's message when the result carries one, else a default
                        // success text.
                        showShortString(data != null && data.getMsg() != null ? data.getMsg() : "密码修改成功");
                        finish();
                    }

                    @Override
                    protected void onFail(int code, String message) {
                        dismissProgressDialog();
                        // On failure nothing stored changes, and the screen stays open with its
                        // input.
                        showShortString(message);
                    }
                });
    }
}
