/*
 * Screen for editing an existing goods source. It binds the form widgets, asks the presenter to
 * fill them from the launching Intent, and forwards every tap to the presenter. The presenter then
 * drives the screen through the view interface: it shows or hides the from/to address blocks, sets
 * field texts and reads back the typed weight, volume, price and remark. Picker screens are opened
 * with request codes 1 to 4, and onActivityResult routes their results to the matching presenter
 * parse methods. The voice button checks the record-audio permission and, once it is granted, puts
 * recognized text into the remark field. finishThis returns RESULT_OK to the caller.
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.velmenex.asproject.wutongphxxb.R;
import com.velmenex.asproject.wutongphxxb.WTBaseActivity;
import com.velmenex.asproject.wutongphxxb.aboutgood.presenter.EditGoodSourceSamePresenter;
import com.velmenex.asproject.wutongphxxb.aboutgood.view.IEditGoodSourceSameView;
import com.velmenex.asproject.wutongphxxb.iat.Iat;
import com.velmenex.asproject.wutongphxxb.utils.PhoneUtils;
import com.velmenex.asproject.wutongphxxb.utils.ToastUtils;

/**
 * The activity serves as its own view interface and click listener. mPresenter, used throughout,
 * is not declared here and comes from the base class.
 */
public class EditGoodSourceSameActivity extends WTBaseActivity<IEditGoodSourceSameView,EditGoodSourceSamePresenter> implements IEditGoodSourceSameView, View.OnClickListener{

    private LinearLayout llFromAreaDetail, llToAreaDetail;
    private TextView tvFromAreaHint, tvToAreaHint, tvFromAreaDetail, tvFromAreaPersonName, tvFromAreaPersonPhone, tvToAreaDetail, tvToAreaPersonName,
            tvToAreaPersonPhone, tvGoodName, tvCarType;
    private Spinner spWeightUnit;
    private EditText etWeight, etVolume, etExceptPrice, etRemark;
    /**
     * The spinner index of the picked entry (0 or 1) is what reaches the presenter's setUnit, so
     * the order of these entries matters.
     */
    private String[] units = {"公斤", "吨   "};
    private ImageView imgVoice;
    /**
     * Created on the first voice request and kept for later requests.
     */
    private Iat iat;

    @Override
    protected EditGoodSourceSamePresenter createPresenter() {
        return new EditGoodSourceSamePresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because every getView lookup there reads from
        // it. initData comes last so the presenter fills views that already exist.
        setContentView(R.layout.activity_edit_good_source_same);
        initView();
        initData();
    }

    private void initView() {
        ((TextView) getView(R.id.tv_title)).setText("修改货源");
        ((ImageView) getView(R.id.im_back)).setOnClickListener(this);
        imgVoice = getView(R.id.img_publish_good_voice);
        imgVoice.setOnClickListener(this);
        ((Button) getView(R.id.btn_edit_good_call_car_accept)).setOnClickListener(this);
        llFromAreaDetail = getView(R.id.ll_publish_good_from_area_detail);
        llToAreaDetail = getView(R.id.ll_publish_good_to_area_detail);
        ((FrameLayout) getView(R.id.fl_publish_good_area_info_from)).setOnClickListener(this);
        ((FrameLayout) getView(R.id.fl_publish_good_area_info_to)).setOnClickListener(this);
        ((TextView) getView(R.id.tv_publish_good_frequent_from)).setOnClickListener(this);
        ((TextView) getView(R.id.tv_publish_good_frequent_to)).setOnClickListener(this);
        tvFromAreaHint = getView(R.id.tv_publish_good_hint_from_area);
        tvToAreaHint = getView(R.id.tv_publish_good_hint_to_area);
        tvFromAreaDetail = getView(R.id.tv_publish_good_from_area);
        tvFromAreaPersonName = getView(R.id.tv_publish_good_from_person_name);
        tvFromAreaPersonPhone = getView(R.id.tv_publish_good_from_phone);
        tvToAreaDetail = getView(R.id.tv_publish_good_to_area);
        tvToAreaPersonName = getView(R.id.tv_publish_good_to_person_name);
        tvToAreaPersonPhone = getView(R.id.tv_publish_good_to_phone);
        tvGoodName = getView(R.id.tv_publish_good_good_info_name);
        tvGoodName.setOnClickListener(this);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.layout_spinner_close, units);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spWeightUnit = (Spinner) getView(R.id.sp_publish_good_good_info_weight_unit);
        spWeightUnit.setAdapter(adapter);
        // Each selection passes the index straight to the presenter. When nothing is selected, the
        // presenter falls back to index 0, the first unit.
        spWeightUnit.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                mPresenter.setUnit(i);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                mPresenter.setUnit(0);
            }
        });

        tvCarType = getView(R.id.tv_edit_good_call_car_car_type);
        tvCarType.setOnClickListener(this);
        etWeight = getView(R.id.et_publish_good_good_info_weight);
        etVolume = getView(R.id.et_publish_good_good_info_volume);
        etExceptPrice = getView(R.id.et_publish_good_except_price);
        etRemark = getView(R.id.et_publish_good_remark);
    }

    private void initData() {
        // The presenter reads the Intent that launched this screen to prefill the form.
        mPresenter.getData(getIntent());
    }

    @Override
    public void onClick(View view) {
        // Every clickable view registered in initView is routed here. The accept button hands the
        // whole form to the presenter's publishCallCar.
        switch (view.getId()) {
            case R.id.im_back:
                finish();
                break;
            case R.id.fl_publish_good_area_info_from:
                mPresenter.toOperateFrom();
                break;
            case R.id.fl_publish_good_area_info_to:
                mPresenter.toOperateTo();
                break;
            case R.id.tv_publish_good_frequent_from:
                mPresenter.selectFromArea();
                break;
            case R.id.tv_publish_good_frequent_to:
                mPresenter.selectToArea();
                break;
            case R.id.img_publish_good_voice:
                doVoice(imgVoice);
                break;
            case R.id.tv_publish_good_good_info_name:
                mPresenter.toSelectGoodName();
                break;
            case R.id.tv_edit_good_call_car_car_type:
                mPresenter.toRequireType();
                break;
            case R.id.btn_edit_good_call_car_accept:
                mPresenter.publishCallCar();
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request codes match those used by toLinkMan (1), toOperate (2), toGoodName (3) and
        // toRequireCarType (4). Both address pickers share one parser. A result other than
        // RESULT_OK, such as a cancelled picker, leaves the form unchanged.
        switch (requestCode){
            case 1:
            case 2:
                if(resultCode == RESULT_OK){
                    mPresenter.parserAreaInfoResult(data);
                }
                break;
            case 3:
                if(resultCode == RESULT_OK){
                    mPresenter.parserGoodNameResult(data);
                }
                break;
            case 4:
                if(resultCode == RESULT_OK){
                    mPresenter.parserRequireType(data);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void finishThis() {
        // The result is set before finish so the caller receives RESULT_OK.
        setResult(RESULT_OK);
        finish();
    }

    /**
     * For each end of the route, the show/hide pairs below switch between the empty-address hint
     * and the filled address block. GONE removes the view from layout instead of only hiding it.
     */
    @Override
    public void showFromAreaDetail() {
        llFromAreaDetail.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideFromAreaDetail() {
        llFromAreaDetail.setVisibility(View.GONE);
    }

    @Override
    public void showToAreaDetail() {
        llToAreaDetail.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideToAreaDetail() {
        llToAreaDetail.setVisibility(View.GONE);
    }

    @Override
    public void showFromAreaHint() {
        tvFromAreaHint.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideFromAreaHint() {
        tvFromAreaHint.setVisibility(View.GONE);
    }

    @Override
    public void showToAreaHint() {
        tvToAreaHint.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideToAreaHint() {
        tvToAreaHint.setVisibility(View.GONE);
    }

    /**
     * The setters write presenter-supplied text straight into the widgets with no checks.
     */
    @Override
    public void setFromAreaDetailText(String formArea) {
        tvFromAreaDetail.setText(formArea);
    }

    @Override
    public void setFromAreaPersonName(String fromPersonName) {
        tvFromAreaPersonName.setText(fromPersonName);
    }

    @Override
    public void setFromAreaPersonPhone(String fromPhone) {
        tvFromAreaPersonPhone.setText(fromPhone);
    }

    @Override
    public void setToAreaDetailText(String toArea) {
        tvToAreaDetail.setText(toArea);
    }

    @Override
    public void setToAreaPersonName(String toPersonName) {
        tvToAreaPersonName.setText(toPersonName);
    }

    @Override
    public void setToAreaPersonPhone(String toPhone) {
        tvToAreaPersonPhone.setText(toPhone);
    }

    @Override
    public void setGoodName(String goodName) {
        tvGoodName.setText(goodName);
    }

    @Override
    public void setRequireType(String reqType) {
        tvCarType.setText(reqType);
    }

    @Override
    public void setExceptPrice(String exceptPrice) {
        etExceptPrice.setText(exceptPrice);
    }

    @Override
    public void setWeight(String weight) {
        etWeight.setText(weight);
    }

    @Override
    public void setVolume(String volume) {
        etVolume.setText(volume);
    }

    @Override
    public void setRemark(String remark) {
        etRemark.setText(remark);
    }

    @Override
    public void setUnit(String weight, int position) {
        // The weight field gets the given text, and the spinner moves to position (0 or 1). A
        // changed selection is reported through the listener above, so the presenter's unit
        // follows position.
        etWeight.setText(weight);
        spWeightUnit.setSelection(position, true);
    }

    /**
     * The getters return the raw field text, which can be empty. Nothing is parsed or validated
     * here.
     */
    @Override
    public String getWeight() {
        return etWeight.getText().toString();
    }

    @Override
    public String getVolume() {
        return etVolume.getText().toString();
    }

    @Override
    public String getExceptPrice() {
        return etExceptPrice.getText().toString();
    }

    @Override
    public String getRemark() {
        return etRemark.getText().toString();
    }

    /**
     * Each launcher uses its own request code so onActivityResult can tell which picker returned.
     */
    @Override
    public void toLinkMan(Intent intent) {
        startActivityForResult(intent, 1);
    }

    @Override
    public void toOperate(Intent intent) {
        startActivityForResult(intent, 2);
    }

    @Override
    public void toGoodName(Intent intent){
        startActivityForResult(intent, 3);
    }

    @Override
    public void toRequireCarType(Intent intent) {
        startActivityForResult(intent, 4);
    }

    /**
     * 请求录音权限
     */
    private static final int REQUEST_RECORD_AUDIO = 0x41;

    /**
     * If the permission is already held, recognition starts at once. Otherwise the system dialog
     * is shown, and recognition resumes only from onRequestPermissionsResult when the permission
     * is granted. The View argument is not used.
     */
    public void doVoice(View v) {
        if (PhoneUtils.checkPermission(EditGoodSourceSameActivity.this, Manifest.permission.RECORD_AUDIO)) {
            // 已经授权，可以直接执行录音
            getVoice();
        } else {
            // 申请录音权限
            ActivityCompat.requestPermissions(EditGoodSourceSameActivity.this, new String[]{Manifest.permission.RECORD_AUDIO}, REQUEST_RECORD_AUDIO);
        }
    }

    /**
     * 开始录音
     */
    private void getVoice() {
        // The Iat instance is created once per activity and reused on later taps.
        if (iat == null) {
            iat = new Iat(EditGoodSourceSameActivity.this);
        }
        iat.iatRecognize();
        // On success, the recognized text replaces the remark text rather than appending to it. On
        // failure the user only sees a retry message and the remark is left as it was.
        iat.setSetRestult(new Iat.setResult() {
            @Override
            public void succeed(String text) {
                etRemark.setText(text);
            }

            @Override
            public void failed(String errorMessage) {
                showShortString("出现了一个错误，请您重试");
            }
        });

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the record-audio request code is handled. A result that does not hold exactly one
        // permission and one grant value is treated as a denial, because doVoice asks for exactly
        // one permission.
        switch (requestCode) {
            case REQUEST_RECORD_AUDIO:
                // 请求录音权限
                if (permissions.length != 1 || grantResults.length != 1) {
                    ToastUtils.showToast("暂无录音权限");
                    break;
                }
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    getVoice();
                } else {
                    ToastUtils.showToast("暂无录音权限");
                }
                break;
            default:
                break;
        }
    }
}
