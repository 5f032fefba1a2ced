/*
 * Collects a vehicle-route listing (origin and destination areas, vehicle type, length and load,
 * price, remark) and posts it to the server. Area picking goes through CarSourcePublishPresenter,
 * which starts the pickers through this view; their results return to onActivityResult and go back
 * to the presenter, while the vehicle-type result is parsed by setCarType into the shared Car.
 * Publishing needs the agreement box ticked and isPublish to pass. When the server answers 1001
 * with "chongFu" or "limit", the user may confirm, the returned line ids are deleted and doPublish
 * runs again. Voice input through Iat appends recognised text to the remark.
 */
package com.velmenex.asproject.wutongphxxb.aboutcar;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velmenex.asproject.wutongphxxb.AgentWebActivity;
import com.velmenex.asproject.wutongphxxb.BaseActivity;
import com.velmenex.asproject.wutongphxxb.R;
import com.velmenex.asproject.wutongphxxb.WTUserManager;
import com.velmenex.asproject.wutongphxxb.aboutcar.presenter.CarSourcePublishPresenter;
import com.velmenex.asproject.wutongphxxb.aboutcar.view.ICarSourcePublishView;
import com.velmenex.asproject.wutongphxxb.bean.Car;
import com.velmenex.asproject.wutongphxxb.httpfactory.HttpUtilNew;
import com.velmenex.asproject.wutongphxxb.httpfactory.response.BaseCallback;
import com.velmenex.asproject.wutongphxxb.httpfactory.response.BaseResult;
import com.velmenex.asproject.wutongphxxb.iat.Iat;
import com.velmenex.asproject.wutongphxxb.utils.DialogUtils;
import com.velmenex.asproject.wutongphxxb.utils.PermissionUtils;
import com.velmenex.asproject.wutongphxxb.utils.ToastUtils;
import com.velmenex.asproject.wutongphxxb.utils.Tools;
import com.velmenex.asproject.wutongphxxb.view.CarNumberOrMessageDialog;

import java.util.ArrayList;
import java.util.HashMap;

/*
 *@描述     车源发布的页面
 */
public class CarSourcePublishActivity extends BaseActivity implements ICarSourcePublishView, View.OnClickListener {
    private LinearLayout llSelectCarType;
    private TextView tvSelectCarType;
    private ImageView imgVoice;
    private CheckBox cbRegisterAgree;
    private TextView tvCarSourceInfo;
    /**
     * Stays null until the first voice input, so each lifecycle forward below checks for null
     * first.
     */
    private Iat iat;
    private CarNumberOrMessageDialog carNumberOrMessageDialog;
    private CarSourcePublishPresenter mPresenter;
    private LinearLayout llFromArea,llToArea;
    private TextView tvAreaInfoFrom,tvAreaInfoTo;
    private TextView tvClear;
    private ImageView imgBack;
    private EditText etMessage;
    private EditText etPrice;
    private Button btnPublishNow;
    /**
     * Holds the parsed vehicle type, length and load from setCarType; doPublish reads it, and
     * isPublish requires its type to be set.
     */
    private Car car;
    private ImageView imgPlus;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_source_publish);
        initView();
        setOnclickListener();
        // Built after the views exist, because the presenter calls back into this view interface
        // to set area text and start pickers.
        mPresenter = new CarSourcePublishPresenter(CarSourcePublishActivity.this,this);

    }

    private void initView() {
        cbRegisterAgree = findViewById(R.id.cb_register_agree);
        tvCarSourceInfo = findViewById(R.id.tv_car_source_info);
        tvSelectCarType = findViewById(R.id.tv_manage_add_car_type);
        llSelectCarType = findViewById(R.id.ll_manage_add_car_type);
        imgVoice = findViewById(R.id.img_publish_car_source_voice);
        // This activity is also the dialog's callback, so setDialogMessage receives its text and
        // closes it.
        carNumberOrMessageDialog = new CarNumberOrMessageDialog(this,this);
        carNumberOrMessageDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        carNumberOrMessageDialog.setTitle(null);
        llFromArea = findViewById(R.id.ll_carsource_publish_from);
        llToArea = findViewById(R.id.ll_carsource_publish_to);
        tvAreaInfoFrom = findViewById(R.id.tv_publish_carsource_area_from);
        tvAreaInfoTo = findViewById(R.id.tv_publish_carsource_area_to);
        tvClear = findViewById(R.id.tv_carsource_publish_clear);
        etMessage = findViewById(R.id.tv_publish_carsource_message);
        btnPublishNow = findViewById(R.id.btn_car_source_publish_publish_now);
        imgBack = findViewById(R.id.image_car_source_publish_back);
        imgPlus = findViewById(R.id.img_plus);
        etPrice = findViewById(R.id.et_publish_carsource_price);
        car = new Car();
    }

    private void setOnclickListener() {
        llSelectCarType.setOnClickListener(this);
        llFromArea.setOnClickListener(this);
        llToArea.setOnClickListener(this);
        tvClear.setOnClickListener(this);
        btnPublishNow.setOnClickListener(this);
        imgBack.setOnClickListener(this);
        imgPlus.setOnClickListener(this);
        imgVoice.setOnClickListener(this);
        // Both agreement links open AgentWebActivity, passing the page address and title as "url"
        // and "title" extras.
        findViewById(R.id.tv_register_protocol).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(CarSourcePublishActivity.this,AgentWebActivity.class)
                        .putExtra("url","http://m.logistics.example/Register/AgreeMentForIOS/")
                        .putExtra("title","网站服务协议"));
            }
        });
        findViewById(R.id.tv_privacy_statement).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(CarSourcePublishActivity.this,AgentWebActivity.class)
                        .putExtra("url", Tools.getXieYi())
                        .putExtra("title","网络用户信息保密协议"));
            }
        });
    }


    @Override
    public void startResultForFromAreaInfo(Intent intent) {
        // Request code 0 marks the origin picker; onActivityResult hands its result to
        // presenter.setAreaFrom.
        startActivityForResult(intent,0);

    }

    @Override
    public void startResultForToAreaInfo(Intent intent) {
        // Request code 1 marks the destination picker, routed to presenter.setAreaTo.
        startActivityForResult(intent,1);
    }

    @Override
    public void setAreaInfoFrom(String info) {
        // A null result keeps whatever origin text was shown before.
        if (info != null){
            tvAreaInfoFrom.setText(info );
        }
    }

    @Override
    public void setAreaInfoTo(String info) {
        if (info != null){
            tvAreaInfoTo.setText(info );
        }
    }

    @Override
    public void setMessage(String message) {
        // Replaces the whole remark, whereas voice results are appended.
        etMessage.setText(message );
    }

    /**
     * 来自dialog
     * @param dialogMessage
     */
    @Override
    public void setDialogMessage(String dialogMessage) {
        etMessage.setText(dialogMessage);
        carNumberOrMessageDialog.dismiss();

    }



    @Override
    public void onClick(View v) {
        // One listener serves every registered view, so each case matches a view id set in
        // setOnclickListener.
        switch (v.getId()){
            case R.id.ll_manage_add_car_type:
                Intent intent = new Intent(CarSourcePublishActivity.this,SelectCarTypeActivity.class);
                // Request code 4 comes back as a string list that onActivityResult passes to
                // setCarType.
                startActivityForResult(intent,4);
                break;
            case R.id.ll_carsource_publish_from:
                mPresenter.selectAreaFrom();
                break;
            case R.id.ll_carsource_publish_to:
                mPresenter.selectAreaTo();
                break;
            case R.id.tv_carsource_publish_clear:
                mPresenter.clearAll();
                break;
            case R.id.img_publish_car_source_voice:
                doVoice();
                break;
            case R.id.btn_car_source_publish_publish_now:
                // The agreement tick only gates the call; doPublish still checks the form through
                // isPublish.
                if (cbRegisterAgree.isChecked()){
                    doPublish();
                }else {
                    ToastUtils.showToast("请阅读协议并勾选接受");
                }
                break;
            case R.id.image_car_source_publish_back:
                finish();
                break;
            case R.id.img_plus:
                carNumberOrMessageDialog.show();
                break;

        }
    }

    private void doPublish() {
        // isPublish shows its own toast for the first missing field, so nothing is sent and no
        // progress dialog appears.
        if (isPublish()){
            showProgressDialog();
            HashMap<String,String> mp = new HashMap<>();
            // The presenter turns each selected area object into the address string the server
            // expects.
            mp.put("fromAdress",mPresenter.getAddress(mPresenter.getAreaFrom()));
            mp.put("toAdress",mPresenter.getAddress(mPresenter.getAreaTo()));
            // Length and load may still be null here, because isPublish checks only the vehicle
            // type.
            mp.put("cheChang",car.getChechang());
            mp.put("zaiZhong",car.getZaizhong());
            mp.put("cheXing",car.getNewchexing());
            mp.put("huiCheng","回程车");
            mp.put("tuJingDi","");
            mp.put("prize", Tools.getString(etPrice.getText().toString()));
            mp.put("shuoMing",Tools.getString(etMessage.getText().toString()));
            mp.put("custid",String.valueOf(WTUserManager.INSTANCE.getCurrentUser().getUserId()));
            mp.put("source","wtandroid");
            HttpUtilNew.Companion.getInstance().getService()
                    .addPHCheLineData(mp)
                    .enqueue(new BaseCallback<BaseResult<String>>() {
                @Override
                protected void onSuccess(BaseResult<String> baseResult) {
                    dismissProgressDialog();
                    // Status 1000 reports RESULT_OK to the launching activity and closes this
                    // page. A status other than 1000 or 1001 only closes the progress dialog.
                    if (1000 == baseResult.getStatus()){
                        setResult(RESULT_OK);
                        ToastUtils.showToast("发布成功");
                        finish();
                    }else if (1001 == baseResult.getStatus()){
                        String data = baseResult.getDetail();
                        // These two details let the user replace the oldest listing. The dialog's
                        // right button ("发布") confirms; the left one cancels with no further
                        // action.
                        if ("chongFu".equals(data)||"limit".equals(data)){
                            String msg = "";
                            if ("chongFu".equals(data)){
                                msg = "同样的车源线路您已发布两条，若您再次发布，系统将默认删除最早发布的那条，确定要发布吗？";
                            }else {
                                msg = "您发布的车源线路已经到达上限，若您再次发布，系统将默认删除最早发布的车源线路，确定要发布吗？";
                            }
                            DialogUtils.showDialog(CarSourcePublishActivity.this, "", msg, "取消", "发布", 1, new DialogUtils.CallBack() {
                                @Override
                                public void onClickListener(boolean isRight) {
                                    if (isRight){
                                        showProgressDialog();
                                        HashMap<String,String> mpn = new HashMap<>();
                                        // The ids from the first response's data are sent back
                                        // unchanged, so the server decides which lines are
                                        // removed.
                                        mpn.put("lineids",baseResult.getData());
                                        mpn.put("custid",String.valueOf(WTUserManager.INSTANCE.getCurrentUser().getUserId()));
                                        HttpUtilNew.Companion.getInstance().getService().deletePHCheLineBatchData(mpn)
                                                .enqueue(new BaseCallback<BaseResult<String>>() {
                                            @Override
                                            protected void onSuccess(BaseResult<String> baseResultNew) {
                                                dismissProgressDialog();
                                                // Retries the publish with the current form values,
                                                // validating again. If the server again reports
                                                // chongFu or limit, the confirm dialog appears
                                                // again.
                                                doPublish();
                                            }

                                            @Override
                                            protected void onFail(int code, String msg) {
                                                // A failed delete stops the flow; the listing is not
                                                // resent.
                                                dismissProgressDialog();
                                                ToastUtils.showToast(msg);
                                            }
                                        });
                                    }
                                }
                            });
                        }else {
                            // Known detail codes become readable Chinese messages; any other
                            // detail text is shown as it is.
                            if ("wanShan".equals(data) ){
                                data = "请先完善基本信息，通过审核后才能发布";
                            }
                            if ("fail".equals(data)){
                                data = "发布失败，请重新发布";
                            }
                            ToastUtils.showToast(data);
                        }
                    }
                }

                @Override
                protected void onFail(int code, String msg) {
                    // Network or callback failures only close the progress dialog and show the
                    // message from BaseCallback.
                    dismissProgressDialog();
                    ToastUtils.showToast(msg);

                }
            });
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            case 0:
                // A cancelled origin picker leaves the presenter's current origin unchanged.
                if (resultCode == RESULT_OK){
                    mPresenter.setAreaFrom(data);
                }
                break;
            case 1:
                if (resultCode == RESULT_OK){
                    mPresenter.setAreaTo(data);
                }
                break;
            case 4:
                // Unlike codes 0 and 1, the result code is not checked; a null intent or a missing
                // "selectString3" extra simply leaves the vehicle unchanged.
                if (data != null){
                    if (data.getSerializableExtra("selectString3")!= null){
                        ArrayList<String> l = (ArrayList<String>) data.getSerializableExtra("selectString3");
                        setCarType(l);
                    }
                }
                break;

        }
    }

    @Override
    protected void onPause() {
        // Forwards pause to the recogniser, if one was made, before the activity itself pauses.
        if (iat != null){
            iat.onPauseCall();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        // Forwards resume to the recogniser before the superclass resume runs.
        if (iat != null){
            iat.onResumeCall();
        }
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the recogniser once the activity is destroyed.
        if (iat != null){
            iat.onDestroyCall();
        }
    }

    public void doVoice(){
        // Starts recognition only after audio permission is granted; a denial does nothing here.
        PermissionUtils.getInstance().permissionCall(this, PermissionUtils.Audio, PermissionUtils.AudioMsg, new PermissionUtils.PermissionCallBack() {
            @Override
            public void permissionChange(boolean isGrant) {
                if (isGrant){
                    getVoice();
                }
            }
        });
    }

    private void getVoice() {
        // Each voice tap builds a new Iat and overwrites the field, so lifecycle calls reach only
        // the latest recogniser.
        iat = new Iat(this);
        iat.iatRecognize();
        iat.setSetRestult(new Iat.setResult() {
            @Override
            public void succeed(String data) {
                // Appends, so several dictations add up after any typed text.
                etMessage.append(data);
            }

            @Override
            public void failed(String msg) {
                ToastUtils.showToast(msg);

            }
        });
    }
    private boolean isPublish(){
        // An area whose id is 0 counts as not selected, just like a null area.
        if (mPresenter.getAreaFrom() == null||mPresenter.getAreaFrom().getId() == 0){
            ToastUtils.showToast("请选择发货地");
            return false;
        }
        if (mPresenter.getAreaTo() == null|| mPresenter.getAreaTo().getId() == 0){
            ToastUtils.showToast("请选择收货地");
            return false;
        }
        // Only the vehicle type is required; length and load are not checked.
        if (car == null||TextUtils.isEmpty(car.getNewchexing())){
            ToastUtils.showToast("请选择车辆信息");
            return false;
        }
        return true;

    }

    /**
     * Expects at least three entries in order: type, length, load. Fewer entries throw
     * IndexOutOfBoundsException, and an empty length or load throws because charAt gets index -1.
     * Example: ["平板", "9.6米", "30"] stores type "平板", length "9.6" and load "30", and the label
     * reads "平板 9.6米 30吨".
     */
    public void setCarType( ArrayList<String> car){
        ArrayList<String> strings = new ArrayList<>();
        this.car.setNewchexing(car.get(0).trim());
        strings.add(car.get(0));
        // The suffix is tested on the untrimmed entry. When "米" is present it is cut off for the
        // stored length and kept for display; when absent, the trimmed value is stored and "米" is
        // added for display.
        if (String.valueOf(car.get(1).charAt(car.get(1).length()-1)).equals("米")){
            String s = car.get(1).substring(0,car.get(1).length()-1);
            this.car.setChechang(s);
            strings.add(car.get(1).trim());
        }else{
            this.car.setChechang(car.get(1).trim());
            strings.add(car.get(1).trim() +"米");
        }
        // Load follows the same rule with the "吨" suffix.
        if(String.valueOf(car.get(2).charAt(car.get(2).length()-1)).equals("吨")){
            String s = car.get(2).substring(0,car.get(2).length()-1);
            this.car.setZaizhong(s);
            strings.add(car.get(2).trim());
        }else{
            this.car.setZaizhong(car.get(2).trim());
            strings.add(car.get(2).trim()+"吨");
        }
        tvCarSourceInfo.setText("车辆信息:");
        // The label joins type, length and load with single spaces, in that order.
        tvSelectCarType.setText(strings.get(0)+" "+strings.get(1) +" "+ strings.get(2));
    }
}
