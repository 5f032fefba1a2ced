/*
 * Lets the user pick which bound phone number to use and manage one extra, editable number.
 * initData loads the normal and editable numbers through ActivityUtils.getBindTel and shows either
 * the add row or the edit row. Choosing a row saves its index with BindTelSpUtils and returns the
 * chosen BindTelResult to the caller under BIND_TEL. Adding or editing goes through PopupEditTel
 * and changeTel, which reloads through initData on success, while deleting switches the rows
 * locally.
 */
package com.velmenex.asproject.wutongphxxb.aboutmine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velmenex.asproject.wutongphxxb.R;
import com.velmenex.asproject.wutongphxxb.bean.BindTelResult;
import com.velmenex.asproject.wutongphxxb.bidding.BaseMeActivity;
import com.velmenex.asproject.wutongphxxb.httpfactory.HttpUtilNew;
import com.velmenex.asproject.wutongphxxb.httpfactory.response.BaseCallback;
import com.velmenex.asproject.wutongphxxb.httpfactory.response.BaseResult;
import com.velmenex.asproject.wutongphxxb.popup.BasePopup;
import com.velmenex.asproject.wutongphxxb.popup.PopupEditTel;
import com.velmenex.asproject.wutongphxxb.utils.ActivityUtils;
import com.velmenex.asproject.wutongphxxb.utils.BindTelSpUtils;
import com.velmenex.asproject.wutongphxxb.utils.DialogUtils;
import com.velmenex.asproject.wutongphxxb.utils.ToastUtils;

import java.util.HashMap;

/**
 * 说明: 绑定手机号界面
 */
public class BindTelActivity extends BaseMeActivity {

    private TextView tv_tel_normal;
    private TextView tv_tel_edit;
    private LinearLayout ll_add;
    private LinearLayout ll_edit;
    /**
     * Both results come from the last initData, and telEdit is null when no editable number is
     * bound. editTelId holds that number's id as text for the edit and delete calls.
     */
    private BindTelResult telNormal;
    private BindTelResult telEdit;
    private String editTelId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_tel);
        init();
        initData();
    }

    private void initData() {
        // Both callbacks dismiss the progress dialog, which also closes the one changeTel leaves
        // open when it reloads through here.
        ActivityUtils.getBindTel(true, new ActivityUtils.CallBack() {
            @Override
            public void onSuccess(BindTelResult telNormal, BindTelResult telEdit) {
                dismissProgressDialog();
                BindTelActivity.this.telNormal = telNormal;
                BindTelActivity.this.telEdit = telEdit;

                tv_tel_normal.setText(telNormal.getPhone());
                // A null editable result means none is bound yet, so only the add row is visible.
                // Otherwise the edit row shows the phone and its id is kept for later calls.
                if (telEdit == null) {
                    ll_add.setVisibility(View.VISIBLE);
                    ll_edit.setVisibility(View.GONE);
                } else {
                    ll_edit.setVisibility(View.VISIBLE);
                    ll_add.setVisibility(View.GONE);
                    tv_tel_edit.setText(telEdit.getPhone());
                    editTelId = String.valueOf(telEdit.getId());
                }
            }

            @Override
            public void onFail() {
                dismissProgressDialog();
                // On failure only the normal number shows failure text. telNormal keeps its
                // previous value, which is null after a failed first load, so selecting the normal
                // row is refused.
                tv_tel_normal.setText("获取失败");
            }
        });
    }

    private void init() {
        tv_tel_normal = (TextView) findViewById(R.id.tv_tel_normal);
        tv_tel_edit = (TextView) findViewById(R.id.tv_tel_edit);
        ll_edit = (LinearLayout) findViewById(R.id.ll_edit);
        ll_add = (LinearLayout) findViewById(R.id.ll_add);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.im_back:
                finish();
                break;

            case R.id.ll_normal:
                // Selecting the normal row waits for the first successful load.
                if (telNormal == null) {
                    ToastUtils.showToast("获取数据中，请稍后重试");
                    return;
                }
                // Index 0 marks the normal number and 1 the editable one. The chosen record goes
                // back to the caller under BIND_TEL.
                BindTelSpUtils.putCallNum(0);
                setResult(RESULT_OK, new Intent().putExtra("BIND_TEL", telNormal));
                finish();
                break;
            case R.id.ll_edit:
                BindTelSpUtils.putCallNum(1);
                setResult(RESULT_OK, new Intent().putExtra("BIND_TEL", telEdit));
                finish();
                break;
            case R.id.ll_add:
                // An id of "0" makes showEditTel open with an empty field, and the same id is sent
                // along with the new number.
                showEditTel("0");
                break;
            case R.id.iv_edit:
                showEditTel(editTelId);
                break;
            case R.id.tv_del:
                DialogUtils.showDialog(this, "", "确定删除手机号？", "取消", "删除", 1, new DialogUtils.CallBack() {
                    @Override
                    public void onClickListener(boolean isOK) {
                        if (isOK) {
                            // Deletion runs only when the dialog reported isOK.
                            delEditTel(editTelId);
                        }
                    }
                });
                break;
        }
    }

    private void delEditTel(String tel) {
        showProgressDialog();
        HashMap<String, String> params = new HashMap<>();
        params.put("id", tel);
        params.put("source", "android");
        HttpUtilNew.Companion.getInstance().getService().delPhoneBindingData(params).enqueue(new BaseCallback<BaseResult<String>>() {

            @Override
            protected void onSuccess(BaseResult<String> result) {
                dismissProgressDialog();
                ToastUtils.showToast("删除成功");
                // After a delete the rows are switched locally without a reload, so telEdit and
                // editTelId keep their old values until the next initData.
                ll_edit.setVisibility(View.GONE);
                ll_add.setVisibility(View.VISIBLE);
            }

            @Override
            protected void onFail(int errorNo, String error) {
                dismissProgressDialog();
            }
        });
    }

    private void showEditTel(String id) {
        // For id "0" the popup starts empty, and for any other id it is prefilled with the current
        // editable phone.
        PopupEditTel.getInstance().create(this).setTel("0".equals(id) ? "" : telEdit.getPhone()).setCallBack(new BasePopup.CallBack2() {
            @Override
            public void clickListener(String result) {
                changeTel(id, result);
            }
        }).show();
    }

    /**
     * One request serves both add and edit, told apart only by the id sent, and the popup's text
     * is sent as the phone.
     */
    private void changeTel(String id, String result) {
        showProgressDialog();
        HashMap<String, String> params = new HashMap<>();
        params.put("id", id);
        params.put("phone", result);
        params.put("source", "android");

        HttpUtilNew.Companion.getInstance().getService().editPhoneBindingData(params).enqueue(new BaseCallback<BaseResult<String>>() {

            @Override
            protected void onSuccess(BaseResult<String> result) {
                // Success leaves the progress dialog open and reloads. initData's callbacks then
                // dismiss the dialog and refresh both rows.
                initData();
            }

            @Override
            protected void onFail(int errorNo, String error) {
                dismissProgressDialog();
                // Failure closes the dialog and shows the server error, leaving the rows as they
                // were.
                ToastUtils.showToast(error);
            }
        });
    }
}
