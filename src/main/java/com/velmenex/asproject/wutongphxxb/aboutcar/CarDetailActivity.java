/*
 * Shows one car's details, received as a SearchCar extra, and lets a logged-in user phone the
 * owner or the contact and add or remove the car as a familiar car. onCreate reads the extras
 * first, then builds the title bar, binds the views and fills them, so searchCar, whichType and
 * position are set before anything reads them. Each call first posts a call record, at most one
 * per two seconds, then passes the number to PhoneUtils. The familiar-car state lives in type and
 * currentCollect. Leaving by the back icon or the back key returns that state to the caller with
 * RESULT_OK, plus an isRefresh flag that is true when the state changed.
 */
package com.velmenex.asproject.wutongphxxb.aboutcar;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velmenex.asproject.wutongphxxb.BaseActivity;
import com.velmenex.asproject.wutongphxxb.R;
import com.velmenex.asproject.wutongphxxb.WTUserManager;
import com.velmenex.asproject.wutongphxxb.bean.SearchCar;
import com.velmenex.asproject.wutongphxxb.bean.WtUser;
import com.velmenex.asproject.wutongphxxb.httpfactory.HttpUtil;
import com.velmenex.asproject.wutongphxxb.httpfactory.response.BaseCallback;
import com.velmenex.asproject.wutongphxxb.httpfactory.response.BaseResult;
import com.velmenex.asproject.wutongphxxb.utils.ActivityUtils;
import com.velmenex.asproject.wutongphxxb.utils.PhoneUtils;
import com.velmenex.asproject.wutongphxxb.utils.TextUtilsWT;
import com.velmenex.asproject.wutongphxxb.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 车辆详情界面
 */

public class CarDetailActivity extends BaseActivity {

    /**
     * Set only in getData, from the "searchCar" parcelable extra. It stays null when that extra is
     * missing, and then showDetail fills nothing.
     */
    private SearchCar searchCar;
    /**
     * Row index from the "position" extra, 0 when absent, handed back unchanged in the result
     * intent.
     */
    private int position;
    /**
     * Value of the "type" extra, echoed back as "fromWhich" in the result intent.
     */
    private String whichType;
    /**
     * Holds "noFamiliar" or "isFamiliar" once initTitle sees a collect flag of "0" or "1". With
     * any other flag it stays empty, and a title-button click then matches neither case and does
     * nothing.
     */
    private String type = "";//标识是否加为熟车
    private String userId = "";
    /**
     * The current collect flag, rewritten after each successful add or remove and returned as
     * "isCorrect".
     */
    private String currentCollect = "";
    /**
     * The collect flag as received, never changed afterwards, so it is the baseline that isRefresh
     * is compared against.
     */
    private String isCollect;
    private TextView tvPlateNumber;
    private TextView tvCarType;
    private TextView tvCarLength;
    private TextView tvCarLoad;
    private TextView tvContact;
    private TextView tvContactPhone;
    private TextView tvCodeName;
    private TextView tvResidentArea;
    private TextView tvCommonLine;
    private TextView tvOwnerName;
    private TextView tvOwnerPhone;
    private ImageView imgContact;
    private ImageView imgOwner;
    private TextView tvTitleRigth;
    private LinearLayout llCommonLine;
    private String phoneNum = "";//记录要打电话的手机号
    /**
     * firstTime limits callRecord and firstTimes limits callRecordNum, so the contact record and
     * the owner record each have their own two-second window. Both start at 0, so the first click
     * always passes.
     */
    private long firstTime = 0;
    private long firstTimes = 0;

    //车主电话
    private void callOwner() {

        // An empty owner phone shows "暂无联系方式" and neither posts a record nor dials.
        if (TextUtilsWT.isEmpty(searchCar.getOwnerPhone())) {
            showShortString("暂无联系方式");
            return;
        }
        // The record is posted before dialing; when the two-second limit skips the record, the
        // dial below still happens.
        callRecordNum();
        PhoneUtils.callPhone(CarDetailActivity.this, searchCar.getOwnerPhone());
    }

    /**
     * Posts an owner-call record through callRecordNumData. It is reached only through callOwner,
     * from the owner row's listener after its ActivityUtils.toLoginActivity check.
     */
    private void callRecordNum() {
        //防止用户短时间内多次点击拨打人点击不要穿透
        if (System.currentTimeMillis() - firstTimes > 2000) {
            // The time is stamped only when a record is actually sent, so the window counts from
            // the last sent record, not the last click. Example: a send at t=10000 ms sets
            // firstTimes to 10000; a click at 11500 ms is 1500 ms later, not over 2000, so no
            // record goes out; a click at 12001 ms sends one.
            firstTimes = System.currentTimeMillis();
            HashMap map = new HashMap<>();
            int userId = WTUserManager.INSTANCE.getCurrentUser().getUserId();
            map.put("phone", "" + searchCar.getOwnerPhone());
            if (TextUtilsWT.isEmpty(searchCar.getOwnerPhone())) {
                showShortString("");
                return;
            }
            map.put("resourceID", "" + searchCar.getCarId());
            map.put("custID", "" + searchCar.getOwnerId());
            map.put("interviewee", "" + userId);
            // resourceType "2", type "dataRecords" and source "Android" are fixed values;
            // callRecord sends the same set.
            map.put("resourceType", "2");
            map.put("type", "dataRecords");
            map.put("source", "Android");
            HttpUtil.Companion.getInstance().getService().callRecordNumData(map)
                    .enqueue(new BaseCallback<BaseResult<String>>() {
                // A successful record changes nothing on screen; only a failure shows the server
                // message as a toast.
                @Override
                protected void onSuccess(BaseResult<String> baseResult) {
                }

                @Override
                protected void onFail(int failCode, String message) {
                    ToastUtils.showToast(message);
                }
            });
        }
    }

    //联系人电话
    private void callHuo() {
        // An empty contact phone shows "暂无联系方式" and neither posts a record nor dials.
        if (TextUtilsWT.isEmpty(searchCar.getAccessoryContactsPhone())) {
            showShortString("暂无联系方式");
            return;
        }
        // As with the owner call, the dial goes ahead even when the two-second limit skips the
        // record.
        callRecord();
        PhoneUtils.callPhone(CarDetailActivity.this, searchCar.getAccessoryContactsPhone());
    }

    //车类打电话记录
    private void callRecord() {
        //防止用户短时间内多次点击拨打人点击不要穿透
        if (System.currentTimeMillis() - firstTime > 2000) {
            // Stamps firstTime only when the request is sent, mirroring callRecordNum.
            firstTime = System.currentTimeMillis();
            HashMap map = new HashMap<>();
            int userId = WTUserManager.INSTANCE.getCurrentUser().getUserId();
            // Both record methods send the owner's phone, the car id and the owner id. This one
            // differs from callRecordNum only in its endpoint and its time field.
            map.put("phone", "" + searchCar.getOwnerPhone());
            map.put("resourceID", "" + searchCar.getCarId());
            map.put("custID", "" + searchCar.getOwnerId());
            map.put("interviewee", "" + userId);
            map.put("resourceType", "2");
            map.put("type", "dataRecords");
            map.put("source", "Android");
            HttpUtil.Companion.getInstance().getService().callRecordData(map)
                    .enqueue(new BaseCallback<BaseResult<String>>() {
                @Override
                protected void onSuccess(BaseResult<String> baseResult) {

                }

                @Override
                protected void onFail(int failCode, String message) {
                    ToastUtils.showToast(message);
                }
            });
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_detail);
        // getData must run first because initTitle, the click listeners and showDetail all read
        // searchCar. initView must run before showDetail, which writes into the views it binds.
        getData();
        initTitle();
        initView();
        showDetail();
    }

    private void initTitle() {
        // userId stays "" when no user is logged in. carOperation sends it as custId, and
        // carOperation is reached only after the login check in the title-button listener.
        WtUser currentUser = WTUserManager.INSTANCE.getCurrentUser();
        if (currentUser != null) {
            userId = String.valueOf(currentUser.getUserId());
        }
        // isCollect and currentCollect start equal, so isRefresh is false until an operation
        // succeeds.
        if (searchCar != null) {
            isCollect = searchCar.getIsCollect();
            currentCollect = isCollect;
        }
        ((TextView) getView(R.id.tv_title)).setText("车辆详情");
        tvTitleRigth = (TextView) getView(R.id.tv_title_right);
        // Example: a flag of "0" shows "加为熟车" with the join icon and sets type to "noFamiliar";
        // "1" shows "取消熟车" with no icon and sets "isFamiliar".
        if (!TextUtils.isEmpty(isCollect) && isCollect.equals("0")) {
            type = "noFamiliar";
            tvTitleRigth.setText("加为熟车");
            tvTitleRigth.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_join_familiar_car), null, null, null);
        } else if (!TextUtils.isEmpty(isCollect) && isCollect.equals("1")) {
            type = "isFamiliar";
            tvTitleRigth.setText("取消熟车");
            tvTitleRigth.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);

        }
        // A false result from ActivityUtils.toLoginActivity ends the click. Otherwise type picks
        // the operation: "isFamiliar" sends Operating "0" and "noFamiliar" sends "1".
        tvTitleRigth.setOnClickListener(v -> {
            if (!ActivityUtils.toLoginActivity(this)) {
                return;
            }
            switch (type) {
                case "isFamiliar":  //取消熟车
                    isFamiliarClick();
                    break;
                case "noFamiliar":  //加为熟车
                    noFamiliarClick();
                    break;
            }
        });
        ((ImageView) getView(R.id.im_back)).setOnClickListener(v -> {
            // Reuses the launching intent as the result. Example: received "0", add, so
            // currentCollect becomes "1" and isRefresh is true; remove again, currentCollect is
            // back to "0" and isRefresh is false.
            Intent intent = getIntent();
            boolean isRefresh = !currentCollect.equals(isCollect);
            intent.putExtra("fromWhich", whichType);
            intent.putExtra("isCorrect", currentCollect);
            intent.putExtra("position", position);
            intent.putExtra("isRefresh", isRefresh);
            setResult(RESULT_OK, intent);
            finish();
        });
    }

    //点击事件间接实现返回键返回
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key builds the same result as the back icon.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                Intent intent = getIntent();
                boolean isRefresh = !currentCollect.equals(isCollect);
                intent.putExtra("fromWhich", whichType);
                intent.putExtra("isCorrect", currentCollect);
                intent.putExtra("position", position);
                intent.putExtra("isRefresh", isRefresh);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }

        // Returns true for every key code, so all key presses are reported as handled here.
        return true;
    }


    /**
     * 取消熟车点击
     */
    private void isFamiliarClick() {
        carOperation("0");
    }

    /**
     * 加为熟车点击
     */
    private void noFamiliarClick() {
        carOperation("1");
    }

    /**
     * Sends the add or remove request for this car, with custId set to the current user, cType
     * fixed at "7" and cTypeId set to the car id. The progress dialog is closed in both callbacks.
     */
    private void carOperation(String Operating) {
        showProgressDialog();
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("custId", userId);
        paramsMap.put("type", "Collect");
        paramsMap.put("Operating", Operating);
        paramsMap.put("cType", "7");
        paramsMap.put("cTypeId", searchCar.getCarId());
        HttpUtil.Companion.getInstance().getService().carOperationData(paramsMap)
                .enqueue(new BaseCallback<BaseResult<String>>() {
            @Override
            protected void onSuccess(BaseResult<String> baseResult) {
                dismissProgressDialog();
                // On success the state flips according to type. isFamiliar becomes noFamiliar with
                // currentCollect "0"; noFamiliar becomes isFamiliar with currentCollect "1". Only
                // the add shows a confirmation toast.
                switch (type) {
                    case "isFamiliar":    //取消熟车
                        currentCollect = "0";
                        type = "noFamiliar";
                        tvTitleRigth.setText("加为熟车");
                        tvTitleRigth.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_join_familiar_car), null, null, null);
                        break;
                    case "noFamiliar":    //加为熟车
                        currentCollect = "1";
                        type = "isFamiliar";
                        tvTitleRigth.setText("取消熟车");
                        tvTitleRigth.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                        showShortString("已加为熟车，可在我的熟车查看");
                        break;
                }
            }

            @Override
            protected void onFail(int failCode, String message) {
                // On failure type, currentCollect and the button stay as they were, so the same
                // click retries the same operation.
                showShortString(message);
                dismissProgressDialog();
            }
        });
    }

    /**
     * Reads the extras only when the searchCar parcelable is present; otherwise whichType stays
     * null and position stays 0.
     */
    private void getData() {
        Bundle mData = getIntent().getExtras();
        if (mData != null && mData.getParcelable("searchCar") != null) {
            searchCar = mData.getParcelable("searchCar");
            whichType = mData.getString("type");
            position = mData.getInt("position", 0);
        }
    }

    private void initView() {
        tvPlateNumber = (TextView) getView(R.id.tv_plate_number);
        tvCarType = (TextView) getView(R.id.tv_car_type);
        tvCarLength = (TextView) getView(R.id.tv_car_length);
        tvCarLoad = (TextView) getView(R.id.tv_car_load);
        tvContact = (TextView) getView(R.id.tv_connect_name);
        tvContactPhone = (TextView) getView(R.id.tv_connect_phone);
        tvCodeName = (TextView) getView(R.id.tv_code_name);
        tvResidentArea = (TextView) getView(R.id.tv_resident_area);
        tvCommonLine = (TextView) getView(R.id.tv_common_line);
        tvOwnerName = (TextView) getView(R.id.tv_owner_name);
        tvOwnerPhone = (TextView) getView(R.id.tv_owner_phone);
        LinearLayout llContact = (LinearLayout) getView(R.id.ll_contact); //联系人

        llContact.setOnClickListener(v -> {   //拨打电话
            if (!ActivityUtils.toLoginActivity(this)) {
                return;
            }
            phoneNum = searchCar.getAccessoryContactsPhone();

            // The literal string "null" counts as no number, just like an empty one. callHuo then
            // repeats its own emptiness check.
            if (!TextUtils.isEmpty(phoneNum) && !phoneNum.equals("null")) {
                callHuo();
            } else {
                showShortString("号码为空");
            }
        });
        LinearLayout llOwner = (LinearLayout) getView(R.id.ll_owner);   //认证人
        llOwner.setOnClickListener(v -> {
            if (!ActivityUtils.toLoginActivity(this)) {
                return;
            }

            // The owner row applies the same empty-or-"null" rule to the owner phone before
            // calling callOwner.
            String ownerPhone = searchCar.getOwnerPhone();
            if (!TextUtils.isEmpty(ownerPhone) && !ownerPhone.equals("null")) {
                phoneNum = "";
                callOwner();
            } else {
                showShortString("号码为空");
            }
        });

        imgContact = (ImageView) getView(R.id.img_contact);
        imgOwner = (ImageView) getView(R.id.img_owner);
        llCommonLine = (LinearLayout) getView(R.id.ll_common_line); //常出线路
    }


    /**
     * Writes the car into the bound views, doing nothing when no car arrived.
     */
    private void showDetail() {
        if (null == searchCar) return;
        String plateNumber, carType, carLength, carLoad, accessoryContacts, accessoryContactsPhone, codeName, ownerName, custKind, ownerPhone;
        plateNumber = searchCar.getPlateNumber();
        // Each text field falls back to "" when empty, the same pattern used below.
        plateNumber = (TextUtils.isEmpty(plateNumber)) ? "" : plateNumber;
        tvPlateNumber.setText(plateNumber);

        carType = searchCar.getCarType();
        carType = TextUtils.isEmpty(carType) ? "" : carType;
        tvCarType.setText(carType);

        carLength = searchCar.getCarLength();
        carLength = TextUtils.isEmpty(carLength) ? "" : carLength;
        tvCarLength.setText(carLength);

        carLoad = searchCar.getCarLoad();
        carLoad = TextUtils.isEmpty(carLoad) ? "" : carLoad;
        tvCarLoad.setText(carLoad);

        accessoryContacts = searchCar.getAccessoryContacts();   //联系人
        accessoryContacts = TextUtils.isEmpty(accessoryContacts) ? "" : accessoryContacts;
        tvContact.setText(accessoryContacts);

        accessoryContactsPhone = searchCar.getAccessoryContactsPhone();     //联系人电话
        // An empty contact phone hides only the call icon. The row stays clickable, and its
        // listener then shows "号码为空".
        if (TextUtils.isEmpty(accessoryContactsPhone)) {
            imgContact.setVisibility(View.GONE);
            accessoryContactsPhone = "";
        }
        // A logged-out user sees the number passed through TextUtilsWT.getHidePhone; a logged-in
        // user sees it as is.
        if (!ActivityUtils.checkUserLogin()) {

            tvContactPhone.setText(TextUtilsWT.getHidePhone(accessoryContactsPhone));
        } else {
            tvContactPhone.setText(accessoryContactsPhone);
        }
        codeName = searchCar.getCodeName();     //邀请码
        codeName = TextUtils.isEmpty(codeName) ? "" : codeName;
        tvCodeName.setText(codeName);

        // The resident area is set directly, without the empty fallback used for the other fields.
        tvResidentArea.setText(searchCar.getResidentArea());

        // An empty common line hides the whole row, and the text below is still written into it.
        if (TextUtils.isEmpty(searchCar.getInCommonUseLine())) {
            llCommonLine.setVisibility(View.GONE);
        }
        tvCommonLine.setText(searchCar.getInCommonUseLine());


        ownerName = searchCar.getOwnerName();       //车主
        ownerName = TextUtils.isEmpty(ownerName) ? "" : ownerName;
        custKind = searchCar.getCustKind();
        // Example: ownerName "Owner" with custKind "Kind" displays "Owner(Kind)"; an empty
        // custKind adds nothing, giving "Owner".
        custKind = TextUtils.isEmpty(custKind) ? "" : "(" + custKind + ")";
        ownerName = ownerName + custKind;
        tvOwnerName.setText(ownerName);

        ownerPhone = searchCar.getOwnerPhone();     //车主电话
        if (TextUtils.isEmpty(ownerPhone)) {
            imgOwner.setVisibility(View.GONE);
            ownerPhone = "";
        }
        if (!ActivityUtils.checkUserLogin()) {
            tvOwnerPhone.setText(TextUtilsWT.getHidePhone(ownerPhone));
        } else {
            tvOwnerPhone.setText(ownerPhone);
        }

    }

}
