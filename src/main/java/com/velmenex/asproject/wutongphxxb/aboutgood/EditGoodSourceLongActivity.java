/*
 * Lets the user edit an existing good source and publish the changes, with
 * EditGoodSourceLongPresenter holding the data and rules. onCreate binds the views, has the
 * presenter read the launching intent through getData, then calls setViewState. The presenter
 * fills the form through the setters and reads the edited text back through the getters when the
 * publish button calls publishGoodSource. Area, contact, good name and car requirement are picked
 * on other screens started for a result, and onActivityResult sends each OK result to a presenter
 * save method by request code. The remark can also be filled by voice recognition once the
 * microphone permission is granted.
 */
package com.velmenex.asproject.wutongphxxb.aboutgood;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.velmenex.asproject.wutongphxxb.R;
import com.velmenex.asproject.wutongphxxb.WTBaseActivity;
import com.velmenex.asproject.wutongphxxb.aboutgood.presenter.EditGoodSourceLongPresenter;
import com.velmenex.asproject.wutongphxxb.aboutgood.view.IEditGoodSourceLongView;
import com.velmenex.asproject.wutongphxxb.iat.Iat;
import com.velmenex.asproject.wutongphxxb.utils.PhoneUtils;
import com.velmenex.asproject.wutongphxxb.utils.ToastUtils;

public class EditGoodSourceLongActivity extends WTBaseActivity<IEditGoodSourceLongView, EditGoodSourceLongPresenter> implements
        IEditGoodSourceLongView, View.OnClickListener {

    private LinearLayout llAreaDetailFrom, llAreaDetailTo;
    private TextView tvHintFrom;
    private TextView tvHintTo;
    private TextView tvAreaProvinceFrom;
    private TextView tvAreaProvinceTo;
    private TextView tvLinkNameFrom;
    private TextView tvLinkNameTo;
    private TextView tvLinkPhoneFrom;
    private TextView tvLinkPhoneTo;

    private TextView tvGoodName;
    private Spinner spUnit;
    private EditText etGoodVolume;
    private EditText etWeight;
    /**
     * Spinner entries: index 0 is the 吨 entry and index 1 is 公斤. Both the selection listener and
     * setUnit rely on this order.
     */
    private String[] units = {"吨   ", "公斤"};
    private TextView tvCarRequirement;
    private EditText etPrice;
    private EditText etRemark;

    private ImageView imgVoice;
    
    /**
     * Request code for the microphone permission, matched again in onRequestPermissionsResult.
     */
    private static final int REQUEST_RECORD_AUDIO = 0x41;

    /**
     * Created on the first voice request and reused afterwards.
     */
    private Iat iat;

    @Override
    protected EditGoodSourceLongPresenter createPresenter() {
        return new EditGoodSourceLongPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_good_source_long);
        initView();
        initData();
        // Called after initData, so the presenter has already been given the launching intent when
        // it sets up the view.
        mPresenter.setViewState();
    }

    private void initView() {
        TextView title = (TextView) getView(R.id.tv_title);
        title.setText("修改货源");
        ImageView imBack = (ImageView) getView(R.id.im_back);
        imBack.setOnClickListener(this);

        tvHintFrom = (TextView) getView(R.id.tv_publish_good_hint_from_area);
        tvHintTo = (TextView) getView(R.id.tv_publish_good_hint_to_area);

        llAreaDetailFrom = (LinearLayout) getView(R.id.ll_publish_good_from_area_detail);
        llAreaDetailFrom.setOnClickListener(this);
        llAreaDetailTo = (LinearLayout) getView(R.id.ll_publish_good_to_area_detail);
        llAreaDetailTo.setOnClickListener(this);

        tvAreaProvinceFrom = (TextView) getView(R.id.tv_publish_good_from_area);
        tvAreaProvinceTo = (TextView) getView(R.id.tv_publish_good_to_area);

        tvLinkNameFrom = (TextView) getView(R.id.tv_publish_good_from_person_name);
        tvLinkNameTo = (TextView) getView(R.id.tv_publish_good_to_person_name);

        tvLinkPhoneFrom = (TextView) getView(R.id.tv_publish_good_from_phone);
        tvLinkPhoneTo = (TextView) getView(R.id.tv_publish_good_to_phone);

        TextView frequentFrom = (TextView) getView(R.id.tv_publish_good_frequent_from);
        frequentFrom.setOnClickListener(this);
        TextView frequentTo = (TextView) getView(R.id.tv_publish_good_frequent_to);
        frequentTo.setOnClickListener(this);

        tvGoodName = (TextView) getView(R.id.tv_publish_good_good_info_name);
        tvGoodName.setOnClickListener(this);

        spUnit = (Spinner) getView(R.id.sp_publish_good_good_info_weight_unit);

        etGoodVolume = (EditText) getView(R.id.et_publish_good_good_info_volume);
        etWeight = (EditText) getView(R.id.et_publish_good_good_info_weight);

        // The closed spinner uses the app's own layout, while the open list uses the platform
        // dropdown item.
        ArrayAdapter adapter = new ArrayAdapter(this, R.layout.layout_spinner_close, units);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spUnit.setAdapter(adapter);

        // Maps spinner position to the presenter's unit code: position 0 sends 1 and position 1
        // sends 0. The spinner also reports its first selection after layout, and setUnit below
        // triggers this listener when it changes the position, so the presenter's code follows
        // what is displayed.
        spUnit.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    mPresenter.setUnit(1);
                } else {
                    mPresenter.setUnit(0);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // Falls back to code 1, the same as the first entry.
                mPresenter.setUnit(1);
            }
        });

        tvCarRequirement = (TextView) getView(R.id.tv_edit_good_car_requirement);
        tvCarRequirement.setOnClickListener(this);
        etPrice = (EditText) getView(R.id.et_publish_good_except_price);
        etRemark = (EditText) getView(R.id.et_publish_good_remark);

        imgVoice = (ImageView) getView(R.id.img_publish_good_voice);
        imgVoice.setOnClickListener(this);

        Button goodAcceptNow = (Button) getView(R.id.btn_edit_good_publish_now);
        goodAcceptNow.setOnClickListener(this);
    }

    private void initData() {
        mPresenter.getData(getIntent());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_edit_good_publish_now:
                mPresenter.publishGoodSource();
                break;
            case R.id.im_back:
                // Back leaves without setResult, so the caller sees RESULT_CANCELED rather than
                // the OK set by finishThis.
                finish();
                break;
            case R.id.img_publish_good_voice:
                doVoice(imgVoice);
                break;
            case R.id.ll_publish_good_from_area_detail:
                mPresenter.selectAreaFrom();
                break;
            case R.id.ll_publish_good_to_area_detail:
                mPresenter.selectAreaTo();
                break;
            case R.id.tv_edit_good_car_requirement:
                toCarRequirement();
                break;
            case R.id.tv_publish_good_frequent_from:
                mPresenter.toFrequentFrom();
                break;
            case R.id.tv_publish_good_frequent_to:
                mPresenter.toFrequentTo();
                break;
            case R.id.tv_publish_good_good_info_name:
                toSelectGoodName();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes: 0 is the area from startResultForAreaInfo, 1 the good name, 2 the car
        // requirement, and 3 the frequent contact from startResultForLinkMan. Codes 0 and 3 both
        // go to saveLinkMan. Results other than RESULT_OK, such as a cancelled picker, are dropped
        // so the form keeps its previous values, and unknown codes are ignored.
        switch (requestCode) {
            case 0://编辑 出发地(启运地) 收货地
                if (resultCode == RESULT_OK) {
                    mPresenter.saveLinkMan(data);
                }
                break;
            case 1://货物名称
                if (resultCode == RESULT_OK) {
                    mPresenter.saveGoodName(data);
                }
                break;
            case 2://车辆要求
                if (resultCode == RESULT_OK) {
                    mPresenter.saveCarRequirement(data);
                }
                break;
            case 3://常用联系人
                if (resultCode == RESULT_OK) {
                    mPresenter.saveLinkMan(data);
                }
                break;
        }
    }

    /**
     * The presenter switches each side between the hint text and the detail row using these paired
     * show and hide methods.
     */
    @Override
    public void hideDetailFrom() {
        llAreaDetailFrom.setVisibility(View.GONE);
    }

    @Override
    public void showDetailFrom() {
        llAreaDetailFrom.setVisibility(View.VISIBLE);
    }

    @Override
    public void showHintFrom() {
        tvHintFrom.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideHintFrom() {
        tvHintFrom.setVisibility(View.GONE);
    }

    @Override
    public void setProvinceFrom(String province) {
        tvAreaProvinceFrom.setText(province);
    }

    @Override
    public void setNameFrom(String name) {
        tvLinkNameFrom.setText(name);
    }

    @Override
    public void setPhoneFrom(String phone) {
        tvLinkPhoneFrom.setText(phone);
    }

    @Override
    public void showDetailTo() {
        llAreaDetailTo.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideDetailTo() {
        llAreaDetailTo.setVisibility(View.GONE);
    }

    @Override
    public void showHintTo() {
        tvHintTo.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideHintTo() {
        tvHintTo.setVisibility(View.GONE);
    }

    @Override
    public void setProvinceTo(String province) {
        tvAreaProvinceTo.setText(province);
    }

    @Override
    public void setNameTo(String name) {
        tvLinkNameTo.setText(name);
    }

    @Override
    public void setPhoneTo(String phone) {
        tvLinkPhoneTo.setText(phone);
    }

    @Override
    public void setGoodName(String name) {
        tvGoodName.setText(name);
    }

    /**
     * Only the exact text 公斤 selects position 1; any other non-null unit, including the 吨 wording,
     * selects position 0. A null unit throws. The weight is written after the unit either way.
     */
    @Override
    public void setUnit(String unit,String weight) {
        if (unit.equals("公斤")) {
            spUnit.setSelection(1, true);
        } else {
            spUnit.setSelection(0, true);
        }
        etWeight.setText(weight);
    }

    @Override
    public void setVolume(String s) {
        etGoodVolume.setText(s);
    }

    @Override
    public void setCarRequirement(String s) {
        tvCarRequirement.setText(s);
    }

    @Override
    public void setPrice(String s) {
        etPrice.setText(s);
    }

    @Override
    public void setRemark(String s) {
        etRemark.setText(s);
    }

    /**
     * These getters return the raw field text, which is an empty string when the field is blank;
     * no parsing happens here.
     */
    @Override
    public String getExceptPrice() {
        return etPrice.getText().toString();
    }

    @Override
    public String getGoodWeight() {
        return etWeight.getText().toString();
    }

    @Override
    public String getGoodVolume() {
        return etGoodVolume.getText().toString();
    }

    @Override
    public String getRemark() {
        return etRemark.getText().toString();
    }

    /**
     * Sets RESULT_OK before closing so a caller that started this screen for a result can tell the
     * edit went through.
     */
    @Override
    public void finishThis() {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void startResultForAreaInfo(Intent intent) {
        startActivityForResult(intent, 0);
    }

    /**
     * Uses request code 3, which onActivityResult handles the same way as code 0.
     */
    @Override
    public void startResultForLinkMan(Intent intent) {
        startActivityForResult(intent, 3);
    }

    private void toCarRequirement() {
        Intent intent = new Intent().setClass(this, CarRequirementActivity.class);
        startActivityForResult(intent, 2);
    }

    /**
     * The show_what extra tells SelectGoodNameActivity to act as a good-name picker; the choice
     * comes back under request code 1.
     */
    public void toSelectGoodName() {
        Intent intent = new Intent().setClass(this, SelectGoodNameActivity.class);
        intent.putExtra("show_what", SelectGoodNameActivity.SELECT_GOOD_NAME);
        startActivityForResult(intent, 1);
    }

    /**
     * If the microphone permission is held, recognition starts at once; otherwise the system
     * prompt is shown and the flow resumes in onRequestPermissionsResult.
     */
    public void doVoice(View view) {
        if (PhoneUtils.checkPermission(this, Manifest.permission.RECORD_AUDIO)) {
            getVoice();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, REQUEST_RECORD_AUDIO);
        }
    }

    /**
     * Each call starts a new recognition and then installs a fresh callback on the shared Iat. A
     * successful result replaces the remark text rather than appending to it. A failure shows a
     * generic retry toast, and its message is not displayed.
     */
    private void getVoice() {
        if (iat == null) {
            iat = new Iat(this);
        }
        iat.iatRecognize();
        iat.setSetRestult(new Iat.setResult() {
            @Override
            public void succeed(String s) {
                setRemark(s);
            }

            @Override
            public void failed(String s) {
                showShortString("出现了一个错误，请您重试");
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results for other request codes get only the base class handling.
        if (requestCode == REQUEST_RECORD_AUDIO) {
            // Only one permission is requested under this code. Any result count other than
            // exactly one is treated as a denial.
            if (permissions.length != 1 || grantResults.length != 1) {
                ToastUtils.showToast("暂无录音权限");
                return;
            }
            if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                ToastUtils.showToast("暂无录音权限");
            } else {
                // Permission just granted: recognition starts directly, so the user does not need
                // to tap the microphone again.
                getVoice();
            }
        }
    }
}
