/*
 * Collects a join application in a form and posts it to the server. The contact name, phone and
 * the "fax" field are prefilled from the current WTUserManager user. The area comes back as JSON
 * from SelectCityNewActivity under request code 0, and sex comes from a SexSelector dialog. Speech
 * recognition through Iat can fill the remark after the audio permission is granted. Pressing
 * accept runs initParams, which checks the fields in a fixed order and stops at the first failure.
 * Only when every check passes does doInternetOperate enqueue the request, which finishes the
 * screen on success.
 */
package com.velmenex.asproject.wutongphxxb.aboutmine;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.Gson;
import com.velmenex.asproject.wutongphxxb.BaseActivity;
import com.velmenex.asproject.wutongphxxb.R;
import com.velmenex.asproject.wutongphxxb.WTUserManager;
import com.velmenex.asproject.wutongphxxb.abouttool.SelectCityNewActivity;
import com.velmenex.asproject.wutongphxxb.bean.WtUser;
import com.velmenex.asproject.wutongphxxb.biz.AreaImpl;
import com.velmenex.asproject.wutongphxxb.db.Area;
import com.velmenex.asproject.wutongphxxb.httpfactory.HttpUtil;
import com.velmenex.asproject.wutongphxxb.httpfactory.response.BaseCallback;
import com.velmenex.asproject.wutongphxxb.httpfactory.response.BaseResult;
import com.velmenex.asproject.wutongphxxb.iat.Iat;
import com.velmenex.asproject.wutongphxxb.main.WtHeader;
import com.velmenex.asproject.wutongphxxb.utils.AreaUtils;
import com.velmenex.asproject.wutongphxxb.utils.PermissionUtils;
import com.velmenex.asproject.wutongphxxb.utils.REUtils;

import java.util.HashMap;

public class JoinVelmeNexActivity extends BaseActivity {

    /**
     * Used inside anonymous listeners, where this refers to the listener and not to the activity.
     */
    private JoinVelmeNexActivity mActivity;

    private ImageButton imbBack;
    private TextView tvTitle, tvMenu, tvAreaTag;

    private EditText etLinkMan, etLinkPhone, etCompany, etJob, etFax, etEmail, etRemark;

    private Button btnAccept;

    private void setLinkMan(String s) {
        etLinkMan.setText(s);
    }

    private void setLinkPhone(String s) {
        etLinkPhone.setText(s);
    }

    private void setSex(String s) {
        tvSex.setText(s);
    }

    private void setArea(String s) {
        tvArea.setText(s);
    }

    private TextView tvArea, tvSex;


    /**
     * Null until a city is picked; it is passed back to the picker as the AREA extra each time the
     * picker opens.
     */
    private Area selectedArea;
    private WtUser user;
    private SexSelector sexSelector;
    /**
     * Uses 1 for male and 0 for female, and this value is sent as "sex". The default of 1 matches
     * the initial "男" label.
     */
    private int userSex = 1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_join_wu_tong);

        new AreaImpl().getAreaById(3184).getSheng();

        this.mActivity = this;
        user = WTUserManager.INSTANCE.getCurrentUser();
        tvAreaTag = (TextView) getView(R.id.tv_join_wu_tong_area_tag);

        tvTitle = (TextView) getView(R.id.tv_title);
        tvTitle.setText("加盟物通");
        imbBack = (ImageButton) getView(R.id.im_back);
        imbBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tvMenu = (TextView) getView(R.id.tv_menu_title_menu);
        tvMenu.setText("了解加盟");
        tvMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent().setClass(mActivity, LearnRuleActivity.class));
            }
        });

        etLinkMan = (EditText) getView(R.id.et_join_wu_tong_name);
        setLinkMan(user.getLinkMan());

        etLinkPhone = (EditText) getView(R.id.et_join_wu_tong_phone);
        setLinkPhone(user.getLinkPhone());

        tvArea = (TextView) getView(R.id.tv_join_area);
        tvArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 0 is the one onActivityResult checks for.
                startActivityForResult(new Intent()
                        .setClass(mActivity, SelectCityNewActivity.class)
                        .putExtra("AREA", selectedArea), 0);
            }
        });

        etCompany = (EditText) getView(R.id.et_join_wu_tong_company);

        tvSex = (TextView) getView(R.id.tv_join_wu_tong_sex);
        setSex("男");
        tvSex.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSexSelector();
            }
        });

        etJob = (EditText) getView(R.id.et_join_wu_tong_job);

        etFax = (EditText) getView(R.id.et_join_wu_tong_fax);
        // Prefilled with the user's phone. It is sent as "cell" and must pass REUtils.isTelNum.
        etFax.setText(user.getPhone());

        etEmail = (EditText) getView(R.id.et_join_wu_tong_email);

        etRemark = (EditText) getView(R.id.et_join_wu_tong_remark);

        btnAccept = (Button) getView(R.id.btn_join_wu_tong_accept);
        btnAccept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initParams();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or other result leaves the previous selection and label unchanged.
        if (requestCode == 0 && resultCode == RESULT_OK) {
            String json = data.getStringExtra("selectedArea");
            // The picker returns the area as a JSON string, which Gson turns back into an Area for
            // both display and the "area" id.
            selectedArea = new Gson().fromJson(json, Area.class);
            tvAreaTag.setText("加盟区域:");
            setArea(AreaUtils.formatAreaSpace(selectedArea));
        }
    }

    /**
     * Builds a new dialog on each tap. setSelected must run before show, because the dialog reads
     * it in onCreate, which runs when it is first shown.
     */
    private void showSexSelector() {
        sexSelector = new SexSelector(this);
        sexSelector.setSelected(userSex);
        sexSelector.setOnSelectedListener(new SexSelector.OnSelectedListener() {
            @Override
            public void OnSelected(int sex) {
                sexSelector.dismiss();
                // The dialog reports 0 for male and 1 for female, the reverse of userSex. For
                // example, tapping female gives OnSelected(1), which sets userSex to 0; on the
                // next open, setSelected(0) checks the female button.
                if (sex == 0) {
                    setSex("男");
                    userSex = 1;
                } else {
                    setSex("女");
                    userSex = 0;
                }
            }
        });
        sexSelector.show();
    }

    /**
     * Fills params in order and returns with a toast at the first failed check, so nothing is sent
     * until every check passes. Company, remark, contact name and mobile are optional. Area, sex,
     * job, phone and email are required, and the phone and email formats are checked.
     */
    private void initParams() {
        HashMap<String, String> params = new HashMap<String, String>();
        String company, remark, linkPhone, linkMan, area, sex, job, fax, email, imei;
        // Both branches give the trimmed text, so an all-space entry is sent as "".
        company = !etCompany.getText().toString().trim().equals("") ? etCompany.getText().toString().trim() : "";
        params.put("company", company);
        remark = !etRemark.getText().toString().trim().equals("") ? etRemark.getText().toString().trim() : "";
        params.put("info", remark);
        linkPhone = !etLinkPhone.getText().toString().trim().equals("") ? etLinkPhone.getText().toString().trim() : "";
        // an empty mobile number is allowed; only a filled-in one is validated
        if (!linkPhone.equals("") && !REUtils.isMobilePhoneNum(linkPhone)) {
            showShortString("请填写正确的手机号");
            return;
        }
        params.put("sj", linkPhone);
        // The contact name is sent as entered and trimmed, with no check, so it may be empty.
        linkMan = etLinkMan.getText().toString().trim();
        params.put("custName", linkMan);
        if (selectedArea == null) {
            showShortString("请选择地区");
            return;
        }
        // An area whose province (getSheng) is null counts as not chosen.
        if (selectedArea.getSheng() == null) {
            showShortString("请选择地区");
            return;
        }
        // Only the area's numeric id is sent, as a decimal string.
        area = selectedArea.getId() + "";
        params.put("area", area);
        if (tvSex.getText().toString().trim().equals("")) {
            showShortString("请选择性别");
            return;
        }
        // Sends the internal code (1 for male, 0 for female), not the label shown on screen.
        sex = userSex + "";
        params.put("sex", sex);
        if (etJob.getText().toString().trim().equals("")) {
            showShortString("请填写您的职位");
            return;
        }
        job = etJob.getText().toString().trim();
        params.put("zhiwei", job);
        if (etFax.getText().toString().trim().equals("")) {
            showShortString("请填写您的电话");
            return;
        }
        fax = etFax.getText().toString().trim();
        if (!REUtils.isTelNum(fax)) {
            showShortString("请填写正确的电话");
            return;
        }
        params.put("cell", fax);
        if (etEmail.getText().toString().trim().equals("")) {
            showShortString("请填写您的邮箱");
            return;
        }
        email = etEmail.getText().toString().trim();
        if (!REUtils.isEmail(email)) {
            showShortString("请填写正确的邮箱");
            return;
        }
        params.put("email", email);
        // The device IMEI from WtHeader and a fixed "joinme" type go with every submission.
        imei = WtHeader.getIMEI(mActivity);
        params.put("IMEI", imei);
        params.put("type", "joinme");
        doInternetOperate(params);
    }

    /**
     * Dialog with a male and a female radio button. selected == 1 checks male, and any other value
     * checks female. A tap reports 0 for male and 1 for female to onSelectedListener. The listener
     * must be set before a button can be clicked, and dismissing the dialog is left to the
     * listener.
     */
    public static class SexSelector extends Dialog {


        public RadioButton rbMale;
        public RadioButton rbFeMale;

        /**
         * Defaults to 0, so without setSelected the female button starts checked.
         */
        public int selected = 0;

        public void setSelected(int selected) {
            this.selected = selected;
        }

        public OnSelectedListener onSelectedListener;

        public void setOnSelectedListener(OnSelectedListener onSelectedListener) {
            this.onSelectedListener = onSelectedListener;
        }


        Context context;

        public SexSelector(Context context) {
            super(context);
            this.context = context;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.layout_sex_selector);

            rbMale = (RadioButton) findViewById(R.id.rb_sex_selector_male);
            rbFeMale = (RadioButton) findViewById(R.id.rb_sex_selector_female);

            if (selected == 1) {
                rbMale.setChecked(true);
                rbFeMale.setChecked(false);
            } else {
                rbMale.setChecked(false);
                rbFeMale.setChecked(true);
            }


            rbMale.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onSelectedListener.OnSelected(0);
                }
            });

            rbFeMale.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onSelectedListener.OnSelected(1);
                }
            });
        }


        public interface OnSelectedListener {
            void OnSelected(int sex);
        }

    }

    /**
     * Sends the request asynchronously. On success it shows a toast and closes the screen. On
     * failure it only shows a toast, so the form stays filled in for a retry.
     */
    private void doInternetOperate(HashMap<String, String> params) {
        HttpUtil.Companion.getInstance()
                .getService()
                .doInternetOperateData(params)
                .enqueue(new BaseCallback<BaseResult<String>>() {
                    @Override
                    protected void onSuccess(BaseResult<String> result) {
                        showShortString("恭喜!请敬候佳音");
                        finish();
                    }

                    @Override
                    protected void onFail(int errCode, String errMsg) {
                        showShortString("操作失败，请重试");
                    }
                });
    }

    /**
     * Created on first use and then reused for later recognitions.
     */
    private Iat iat;

    /**
     * Recognition starts only when the audio permission callback reports success; a denial does
     * nothing further.
     */
    public void doVoice(View view) {
        PermissionUtils.getInstance()
                .permissionCall(this,
                        PermissionUtils.Audio,
                        PermissionUtils.AudioMsg,
                        new PermissionUtils.PermissionCallBack() {
                            @Override
                            public void permissionChange(boolean isSuccess) {
                                if (isSuccess) {
                                    getVoice();
                                }
                            }
                        });
    }

    private void getVoice() {
        if (iat == null) {
            iat = new Iat(mActivity);
        }
        iat.iatRecognize();
        // The result handler is attached after recognition starts, and each call replaces the
        // handler from the previous call.
        iat.setSetRestult(new Iat.setResult() {
            @Override
            public void succeed(String s) {
                // Overwrites the remark with the recognized text rather than appending to it.
                etRemark.setText(s);
            }

            @Override
            public void failed(String s) {
                showShortString("出现了一个错误，请您重试");
            }
        });
    }


}
