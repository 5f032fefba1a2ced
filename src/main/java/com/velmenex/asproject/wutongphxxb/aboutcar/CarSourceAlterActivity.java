/*
 * Shows a saved car route for editing and sends the changes back to the server. The route model
 * comes from the launching intent and fills the area labels, price, message and car-type label.
 * The car-type picker and setCarType rewrite the model's type, length and weight, and doPublish
 * sends those model values together with the price and message fields as they stand when the
 * button is pressed. Voice input appends recognised text to the message. The recogniser is created
 * only after audio permission is granted, and the lifecycle callbacks pass pause, resume and
 * destroy on to it.
 */
package com.velmenex.asproject.wutongphxxb.aboutcar;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velmenex.asproject.wutongphxxb.BaseActivity;
import com.velmenex.asproject.wutongphxxb.R;
import com.velmenex.asproject.wutongphxxb.WTUserManager;
import com.velmenex.asproject.wutongphxxb.aboutcar.view.ICarSourceAlterView;
import com.velmenex.asproject.wutongphxxb.bean.CarManageSource;
import com.velmenex.asproject.wutongphxxb.httpfactory.HttpUtilNew;
import com.velmenex.asproject.wutongphxxb.httpfactory.response.BaseCallback;
import com.velmenex.asproject.wutongphxxb.httpfactory.response.BaseResult;
import com.velmenex.asproject.wutongphxxb.iat.Iat;
import com.velmenex.asproject.wutongphxxb.utils.AreaUtils;
import com.velmenex.asproject.wutongphxxb.utils.PermissionUtils;
import com.velmenex.asproject.wutongphxxb.utils.ToastUtils;
import com.velmenex.asproject.wutongphxxb.utils.Tools;
import com.velmenex.asproject.wutongphxxb.view.CarNumberOrMessageDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CarSourceAlterActivity extends BaseActivity implements ICarSourceAlterView, View.OnClickListener {

    private EditText etPrice;
    private RelativeLayout llPrice;
    private LinearLayout llSelectCarType;
    private EditText etMessage;

    private ImageView imgBack;
    private ImageView imgVoice;

    private CarNumberOrMessageDialog carNumberOrMessageDialog;

    private ImageView imgPlus;
    private TextView tvSelectCarType, tvAreaInfoFrom, tvAreaInfoTo;
    private Button btnAlterNow;

    /**
     * Shared state between car-type selection and submission: setCarType writes unit-free length
     * and weight into it, and doPublish reads them back. The route id used as "lineid" also comes
     * from here.
     */
    private CarManageSource.PHChelineNewsDTO carSourceAlter;

    /**
     * Stays null until voice input is first granted, so every lifecycle callback checks for null
     * before forwarding.
     */
    private Iat iat;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_source_alter);
        // Must run before initView, which reads the model to fill the fields. The car-type label
        // is built last from the model's own values so they pass through setCarType's unit
        // handling; a stored length "9.6" shows as "9.6米".
        getCarSourceData();
        initView();
        setOnclickListener();
        ArrayList<String> strings = new ArrayList<>();
        strings.add(carSourceAlter.getChexing());
        strings.add(carSourceAlter.getChechang());
        strings.add(carSourceAlter.getZaizhong());
        setCarType(strings);
    }

    private void getCarSourceData() {
        carSourceAlter = (CarManageSource.PHChelineNewsDTO) getIntent().getSerializableExtra("data");
    }

    private void initView() {
        tvSelectCarType = findViewById(R.id.tv_manage_add_car_type_alter);
        llPrice = findViewById(R.id.ll_carsource_alter_price);
        llSelectCarType = findViewById(R.id.ll_manage_add_car_type);
        imgVoice = findViewById(R.id.img_alter_car_source_voice);
        imgPlus = findViewById(R.id.img_message_plus);
        carNumberOrMessageDialog = new CarNumberOrMessageDialog(this, this);
        carNumberOrMessageDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        carNumberOrMessageDialog.setTitle(null);
        imgBack = findViewById(R.id.image_car_source_alter);
        tvAreaInfoFrom = findViewById(R.id.tv_car_source_alter_area_from);
        // The boolean picks which end of the route is formatted: true for the start label, false
        // for the end label.
        tvAreaInfoFrom.setText(AreaUtils.formatAreaSpace(carSourceAlter, true));
        tvAreaInfoTo = findViewById(R.id.tv_car_source_alter_area_to);
        tvAreaInfoTo.setText(AreaUtils.formatAreaSpace(carSourceAlter, false));

        etMessage = findViewById(R.id.tv_car_source_alter_message);
        etMessage.setText(carSourceAlter.getShuoming());
        etPrice = findViewById(R.id.et_alter_carsource_price);
        // Only a positive price is shown, so a stored 0 leaves the field blank rather than showing
        // "0".
        if (carSourceAlter.getPrize() > 0) {
            etPrice.setText(String.valueOf(carSourceAlter.getPrize()));
        } else {
            etPrice.setText("");
        }
        btnAlterNow = findViewById(R.id.btn_car_source_alter_now);
    }

    private void setOnclickListener() {
        llSelectCarType.setOnClickListener(this);
        llPrice.setOnClickListener(this);
        btnAlterNow.setOnClickListener(this);
        imgBack.setOnClickListener(this);
        imgPlus.setOnClickListener(this);
        imgVoice.setOnClickListener(this);
    }


    @Override
    public void setMessage(String message) {
        etMessage.setText(message);
    }

    @Override
    public void setDialogMessage(String message) {
        etMessage.setText(message);
        // Unlike setMessage, this also closes the message dialog once its text is applied.
        carNumberOrMessageDialog.dismiss();
    }

    @Override
    public void AlterCarSourceSuccess() {
        ToastUtils.showToast("修改成功");
        finish();
    }

    @Override
    public void AlterCarSourceFailed(String msg) {
        ToastUtils.showToast(msg);
    }

    @Override
    public void PublishCarSourceTopLimit(String msg) {
        ToastUtils.showToast(msg);
    }

    @Override
    public void PublishCarSourceRepetition(String msg) {
        ToastUtils.showToast(msg);
    }

    @Override
    public void startResultForFromCarNumberInfo(Intent intent) {
        // Request codes 2, 0 and 1 are used by these three starters; onActivityResult here reads
        // only code 4.
        startActivityForResult(intent, 2);
    }

    @Override
    public void startResultForFromAreaInfo(Intent intent) {
        startActivityForResult(intent, 0);
    }

    @Override
    public void startResultForToAreaInfo(Intent intent) {
        startActivityForResult(intent, 1);
    }

    @Override
    public void setAreaInfoFrom(String areaInfo, String areaId) {
        // A null area keeps whatever text is already shown.
        if (areaInfo != null) {
            tvAreaInfoFrom.setText(areaInfo);
        }
    }

    @Override
    public void setAreaInfoTo(String areaInfo, String areaId) {
        if (areaInfo != null) {
            tvAreaInfoTo.setText(areaInfo);
        }
    }

    /**
     * The edit form has no plate row and PHCheLineUpdate takes no plate, so nothing is shown.
     */
    @Override
    public void setCarNumber(String carNumber, String custId) {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_car_source_alter_now://发布
                doPublish();
                break;
            case R.id.image_car_source_alter:
                finish();
                break;
            case R.id.img_alter_car_source_voice:
                doVoice();
                break;
            case R.id.img_message_plus:
                carNumberOrMessageDialog.show();
                break;
            case R.id.ll_carsource_alter_price:
                // The whole price row acts as a tap target that moves focus to the price field.
                etPrice.requestFocus();

                break;
            case R.id.ll_manage_add_car_type:
                // Request code 4 must match the case in onActivityResult that reads the picked car
                // type.
                startActivityForResult(new Intent(CarSourceAlterActivity.this, SelectCarTypeActivity.class), 4);
                break;

            default:
                break;
        }
    }

    private void doPublish() {
        // Shown before the request is queued; both callbacks dismiss it.
        showProgressDialog();
        Map<String, String> map = new HashMap<>();
        // Type, length and weight are taken from the model, which setCarType keeps without units,
        // not from the label text.
        map.put("cheChang", carSourceAlter.getChechang());
        map.put("zaiZhong", carSourceAlter.getZaizhong());
        map.put("cheXing", carSourceAlter.getChexing());
        map.put("huiCheng", "回程车");
        map.put("tuJingDi", "");
        map.put("prize", Tools.getString(etPrice.getText().toString()));
        map.put("shuoMing", Tools.getString(etMessage.getText().toString()));
        map.put("custid", String.valueOf(WTUserManager.INSTANCE.getCurrentUser().getUserId()));
        // Identifies which saved route the server should update.
        map.put("lineid", String.valueOf(carSourceAlter.getId()));
        map.put("source", "wtandroid");
        // The call is queued asynchronously, so this method returns at once and the result arrives
        // in one of the callbacks.
        HttpUtilNew.Companion.getInstance().getService().doPublishLineData(map).enqueue(new BaseCallback<BaseResult<String>>() {
            @Override
            protected void onSuccess(BaseResult<String> result) {
                // The progress dialog is dismissed in both callbacks. On failure the screen stays
                // open and the message is shown.
                dismissProgressDialog();
                ToastUtils.showToast("修改成功");
                finish();
            }

            @Override
            protected void onFail(int code, String msg) {
                dismissProgressDialog();
                ToastUtils.showToast(msg);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 4:
                if (data != null) {
                    // The extra must be an ArrayList<String> with at least three entries (type,
                    // length, weight), because setCarType reads indexes 0 to 2. The cast is
                    // unchecked.
                    if (data.getSerializableExtra("selectString3") != null) {
                        setCarType((ArrayList<String>) data.getSerializableExtra("selectString3"));
                    }
                }
                break;
        }
    }

    //语音转文字
    private void doVoice() {

        // Recognition starts only when permission is granted; a denial does nothing.
        PermissionUtils.getInstance().permissionCall(this, PermissionUtils.Audio, PermissionUtils.AudioMsg, new PermissionUtils.PermissionCallBack() {
            @Override
            public void permissionChange(boolean isGranted) {
                if (isGranted) {
                    getVoice();
                }
            }
        });
    }

    private void getVoice() {
        // Each tap creates a new recogniser and replaces the field, so lifecycle calls reach only
        // the latest one.
        iat = new Iat(this);
        iat.iatRecognize();
        iat.setSetRestult(new Iat.setResult() {
            @Override
            public void succeed(String json) {
                // Appending keeps any text already typed and adds the recognised text after it.
                etMessage.append(json);
            }

            @Override
            public void failed(String json) {
                ToastUtils.showToast(json);
            }
        });
    }

    @Override
    protected void onPause() {
        if (iat != null) {
            // Forwarded before super.onPause; destroy, by contrast, is forwarded after
            // super.onDestroy.
            iat.onPauseCall();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        if (iat != null) {
            iat.onResumeCall();
        }
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (iat != null) {
            iat.onDestroyCall();
        }
    }


    /**
     * Expects at least three entries: type, length, weight. Entries are trimmed before the unit
     * check. The model stores bare numbers; the label shows units. "9.6米" and "9.6"
     * both store "9.6" and show "9.6米". Weight is handled the same way with "吨".
     */
    public void setCarType(ArrayList<String> temp) {
        ArrayList<String> resultList = new ArrayList<>();
        // The model stores the trimmed type, but the label uses the untrimmed entry.
        carSourceAlter.setChexing(temp.get(0).trim());
        resultList.add(temp.get(0));

        // Trailing spaces are trimmed first, so a value ending in "米" takes the first branch.
        String ip = temp.get(1).trim();
        if (ip.endsWith("米")) {
            // Drops only the single trailing unit character: "12吨" stores "12" and the label keeps
            // "12吨".
            String chelx = ip.substring(0, ip.length() - 1);
            carSourceAlter.setChechang(chelx);
            resultList.add(ip);
        } else {
            carSourceAlter.setChechang(ip);
            resultList.add(ip + "米");
        }

        String ip1 = temp.get(2).trim();
        if (ip1.endsWith("吨")) {
            String chelx = ip1.substring(0, ip1.length() - 1);
            carSourceAlter.setZaizhong(chelx);
            resultList.add(ip1);
        } else {
            carSourceAlter.setZaizhong(ip1);
            resultList.add(ip1 + "吨");
        }
        // Joined with single spaces; for type T, length "9.6" and weight "12", the label reads "T
        // 9.6米 12吨".
        tvSelectCarType.setText(resultList.get(0) + " " + resultList.get(1) + " " + resultList.get(2));

    }

}
