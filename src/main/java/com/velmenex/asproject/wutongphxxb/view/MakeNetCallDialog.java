/*
 * Asks the user to confirm a network call to a shown number and, on confirmation, sends the
 * current user's name and password to the call service. Both success and failure dismiss the
 * dialog and show a toast. The constructor builds the content view at once, so the dialog is ready
 * before show(). The cancel button only dismisses.
 */
package com.velmenex.asproject.wutongphxxb.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.velmenex.asproject.wutongphxxb.R;
import com.velmenex.asproject.wutongphxxb.WTUserManager;
import com.velmenex.asproject.wutongphxxb.bean.WtUser;
import com.velmenex.asproject.wutongphxxb.httpfactory.HttpUtil;
import com.velmenex.asproject.wutongphxxb.httpfactory.response.BaseCallback;
import com.velmenex.asproject.wutongphxxb.httpfactory.response.BaseResult;
import com.velmenex.asproject.wutongphxxb.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

public class MakeNetCallDialog extends Dialog implements View.OnClickListener {


    private Context context;
    private String fromNumber; //主叫号码
    private String toNumber; //被叫号码

    public MakeNetCallDialog(Context context, String fromNumber, String toNumber) {
        super(context);
        this.context = context;
        this.fromNumber = fromNumber;
        this.toNumber = toNumber;
        // Must come before setContentView in initView, which is why it runs before initView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        initView();
    }

    private void initView() {
        View view = View.inflate(context, R.layout.layout_dialog_make_call, null);

        TextView tvDialogMakeCallNumber = (TextView) view.findViewById(R.id.tv_dialog_make_call_number);
        // toNumber is only displayed; the request built below carries only custname and password.
        tvDialogMakeCallNumber.setText(toNumber);

        Button but_dialog_off = (Button) view.findViewById(R.id.bt_net_call_dialog_off);
        but_dialog_off.setOnClickListener(this);

        Button but_dialog_ok = (Button) view.findViewById(R.id.bt_net_call_dialog_ok);
        but_dialog_ok.setOnClickListener(this);

        setContentView(view);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.bt_net_call_dialog_off:
                this.dismiss();
                break;
            case R.id.bt_net_call_dialog_ok:
                callNetCallData();
                break;
        }
    }

    private void callNetCallData() {
        WtUser currentUser = WTUserManager.INSTANCE.getCurrentUser();
        String userName = currentUser.getUserName();
        String password = currentUser.getPassword();

        // A null or empty name or password is left out of the map rather than sent as an empty
        // value.
        Map<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(userName)) {
            params.put("custname", userName);
        }
        if (!TextUtils.isEmpty(password)) {
            params.put("password", password);
        }
        // The dialog stays open until onSuccess or onFail dismisses it.
        HttpUtil.Companion.getInstance().getService()
                .callNetCallData(
                        params
                )
                .enqueue(new BaseCallback<BaseResult<String>>() {
                    @Override
                    protected void onSuccess(BaseResult<String> data) {
                        dismiss();
                        ToastUtils.showToast("电话请求已发送，注意接收哦！");

                    }

                    @Override
                    protected void onFail(int code, String msg) {
                        dismiss();
                        // A non-empty server message is shown as it is; otherwise a fixed failure
                        // text is used.
                        ToastUtils.showToast(TextUtils.isEmpty(msg) ? "拨打电话失败,请稍后重试" : msg);
                    }
                });

    }
}
