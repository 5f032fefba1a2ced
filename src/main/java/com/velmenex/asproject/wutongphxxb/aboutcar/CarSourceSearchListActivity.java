/*
 * Shows the detail page for one vehicle-source listing, built from a serialized bean and the
 * "xingCheHao" and "type" extras of the launching Intent. onCreate reads the extras and toggles
 * layout sections by whether type is "chezhu". It then runs initView to look up views and attach
 * listeners, setData to fill those views, and initPopVideo to set up the video popup; setData
 * writes into fields that initView assigns, so that order matters. Calling, complaining and
 * favoriting each pass a login check first. The favorite toggle changes carDetail's collection
 * flag and the star icon only after the server call succeeds.
 */
package com.velmenex.asproject.wutongphxxb.aboutcar;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jzvd.Jzvd;

import com.gyf.immersionbar.ImmersionBar;
import com.velmenex.asproject.wutongphxxb.BaseActivity;
import com.velmenex.asproject.wutongphxxb.R;
import com.velmenex.asproject.wutongphxxb.WTUserManager;
import com.velmenex.asproject.wutongphxxb.aboutline.ComplaintActivity;
import com.velmenex.asproject.wutongphxxb.bean.CarNewSourceDetail;
import com.velmenex.asproject.wutongphxxb.bean.ShareInfo;
import com.velmenex.asproject.wutongphxxb.biz.CollectionImpl;
import com.velmenex.asproject.wutongphxxb.biz.ICollectionModule;
import com.velmenex.asproject.wutongphxxb.httpfactory.HttpUtil;
import com.velmenex.asproject.wutongphxxb.httpfactory.HttpUtilNew;
import com.velmenex.asproject.wutongphxxb.httpfactory.response.BaseCallback;
import com.velmenex.asproject.wutongphxxb.httpfactory.response.BaseResult;
import com.velmenex.asproject.wutongphxxb.utils.ActivityUtils;
import com.velmenex.asproject.wutongphxxb.utils.AreaUtils;
import com.velmenex.asproject.wutongphxxb.utils.PhoneUtils;
import com.velmenex.asproject.wutongphxxb.utils.TextUtilsWT;
import com.velmenex.asproject.wutongphxxb.utils.ToastUtils;
import com.velmenex.asproject.wutongphxxb.utils.Tools;
import com.velmenex.asproject.wutongphxxb.view.ShareDialog;

import io.dcloud.uniplugin.popup.VideoPop;

import java.util.HashMap;

public class CarSourceSearchListActivity extends BaseActivity {

    private TextView tvAreaFrom, tvAreaTo;
    private TextView
            tvPublishTime,
            tvGoTime,
            tvMessage,
            tvCarNumber,
            tvCarSourceType,
            tvCarLength,
            tvCarLoad,
            tvCarType,
            tvCarType2,
            tvContact,
            tvPhone,
            tvCarCode,
            tvCarResident,
            tvMarketPrice;
    private ImageView imgPhone;
    private ICollectionModule collectionModule;
    /**
     * Deserialized from the "car_source" extra. Every method here reads it without a null check,
     * so the launching Intent must supply it.
     */
    private CarNewSourceDetail.ChelineBean carDetail;
    private ImageView imgCollection;
    private ImageView imgComplaint;
    private String xingCheHao;
    private ShareDialog shareDialog;
    private ShareInfo shareInfos;
    private final int GET_SHARE_SUCCESS = 21;
    private LinearLayout llCallPhone;
    /**
     * When this is "chezhu", onCreate picks the owner-side layout sections and collectionOperate
     * sends linetype "2". Any other value, including null, gets the opposite sections and linetype
     * "1".
     */
    private String type;

    /**
     * Created during activity construction, so it is bound to the main thread's looper. Only
     * GET_SHARE_SUCCESS triggers an action, which shows the share dialog; all other message codes
     * are ignored.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case GET_SHARE_SUCCESS:
                    shareDialog.show();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onBackPressed() {
        // Back presses are offered first to the player and then to the video popup. The activity
        // closes only when neither reports that it consumed the press.
        if (Jzvd.backPress()) {
            return;
        }
        boolean mHideScreen = VideoPop.getInstance().hideScreen();
        if (mHideScreen) {
            return;
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops and releases any playing video once the page leaves the foreground.
        Jzvd.releaseAllVideos();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Tears down the VideoPop singleton that initPopVideo set up for this listing.
        VideoPop.getInstance().destroy();
    }


    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The status bar is made fully transparent (alpha 0) before the content view is set.
        ImmersionBar.with(this)
                .statusBarAlpha(0f)
                .init();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_source_search_list);
        carDetail = (CarNewSourceDetail.ChelineBean) getIntent().getSerializableExtra("car_source");
        xingCheHao = getIntent().getStringExtra("xingCheHao");
        type = getIntent().getStringExtra("type");

        // "chezhu".equals is null-safe, so a missing type extra shows ll_car2 and hides ll_cph and
        // ll_car1.
        findViewById(R.id.ll_cph).setVisibility("chezhu".equals(type) ? View.VISIBLE : View.GONE);
        findViewById(R.id.ll_car1).setVisibility("chezhu".equals(type) ? View.VISIBLE : View.GONE);
        findViewById(R.id.ll_car2).setVisibility("chezhu".equals(type) ? View.GONE : View.VISIBLE);

        if (collectionModule == null) {
            collectionModule = new CollectionImpl();
        }
        // initView must come before setData, because setData writes into view fields that are
        // still null until initView assigns them.
        initView();
        setData();
        initPopVideo();
    }

    /***
     * 视频播放初始化
     */
    private void initPopVideo() {
        // Keyed by the listing owner's cust id and the listing id taken from carDetail.
        VideoPop.getInstance().init(this, carDetail.getCust_id(),0, carDetail.getId());
    }

    @SuppressLint("SetTextI18n")
    private void setData() {
        // A collectionid of exactly 1 shows the white star; any other value shows the transport
        // star.
        imgCollection.setImageResource(carDetail.getCollectionid() == 1 ? R.drawable.icon_star_white : R.drawable.icon_star_transport);
        tvAreaFrom.setText(AreaUtils.formatCarDetail(carDetail, true));
        tvAreaTo.setText(AreaUtils.formatCarDetail(carDetail, false));
        tvPublishTime.setText(Tools.formatCarSendTime(carDetail.getUpdateTime()));

        tvGoTime.setText(carDetail.getJzShiJian());
        tvMessage.setText(carDetail.getShuoMing());
        tvCarNumber.setText(carDetail.getCheHao());

        tvCarSourceType.setText(carDetail.getHuiCheng());
        // Units are appended as plain text, so a length of 9.6 displays as "9.6米" and a load of 30
        // displays as "30吨".
        tvCarLength.setText(carDetail.getCheChang() + "米");
        tvCarLoad.setText(carDetail.getZaiZhong() + "吨");
        tvCarType.setText(carDetail.getCheXing());
        // Both car-type views receive the same cheXing text.
        tvCarType2.setText(carDetail.getCheXing());

        tvContact.setText(Tools.getString(carDetail.getComName(), carDetail.getContact()));
        // Logged-in users see the number as returned; everyone else sees the version produced by
        // TextUtilsWT.getHidePhone.
        if (ActivityUtils.checkUserLogin()) {
            tvPhone.setText(Tools.getString(carDetail.getCell(), carDetail.getPhone()));
        } else {
            tvPhone.setText(TextUtilsWT.getHidePhone(Tools.getString(carDetail.getCell(), carDetail.getPhone())));
        }
        tvCarCode.setText(Tools.getString(xingCheHao));
        tvCarResident.setText(Tools.getString(carDetail.getCshi()));
        // Only a positive prize is shown as an amount, so 3000 displays as "3000元"; zero or a
        // negative value displays "面议".
        if (carDetail.getPrize() > 0) tvMarketPrice.setText(new StringBuilder().append(carDetail.getPrize()).append("元"));
        else tvMarketPrice.setText("面议");

        llCallPhone.setOnClickListener(
                v -> {
                    // The dial proceeds only when ActivityUtils.toLoginActivity returns true.
                    if (!ActivityUtils.toLoginActivity(CarSourceSearchListActivity.this)) {
                        return;
                    }
                    callPhone();
                }
        );

    }

    private void callPhone() {
        // The number dialed and logged is the full number from carDetail, not the text tvPhone
        // shows.
        String phone = Tools.getString(Tools.getString(carDetail.getCell(), carDetail.getPhone())).trim();
        // Skips dialing when the number is blank or is the literal text "null". The call is
        // recorded before the dialer opens.
        if (!TextUtils.isEmpty(phone) && !phone.equals("null")) {
            callRecord(phone);
            PhoneUtils.callPhone(CarSourceSearchListActivity.this, phone);
        }


    }

    /**
     * 拨打电话统计
     */
    private long firstTime = 0;

    private void callRecord(String phone) {
        // Throttles records to at most one per 2000 ms. With firstTime at 10000, a tap at 11500 is
        // skipped and a tap at 12001 is sent. Only the record is throttled; callPhone still dials
        // each time.
        if (System.currentTimeMillis() - firstTime > 2000) {
            firstTime = System.currentTimeMillis();
            HashMap<String, String> map = new HashMap<>();
            // Reached only through callPhone after the login check, so a current user is expected
            // here.
            int userId = WTUserManager.INSTANCE.getCurrentUser().getUserId();
            map.put("phone", "" + phone);
            map.put("resourceID", "" + carDetail.getId());
            map.put("custID", "" + carDetail.getCust_id());
            map.put("interviewee", "" + userId);
            map.put("resourceType", "2");
            map.put("type", "dataRecords");
            map.put("source", "Android");
            // The request is sent asynchronously. A successful result is ignored, and a failure
            // only shows the server's message as a toast.
            HttpUtil.Companion.getInstance().getService().callRecordData(map).enqueue(new BaseCallback<BaseResult<String>>() {

                @Override
                protected void onSuccess(BaseResult<String> result) {
                }

                @Override
                protected void onFail(int code, String msg) {
                    ToastUtils.showToast(msg);
                }
            });
        }


    }

    private void initView() {
        remeasureBar(this);
        ((ImageView) findViewById(R.id.im_back)).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.tv_title)).setText("车源详情");
        imgComplaint = findViewById(R.id.image_complaint);
        // Complaints are filed against this listing with type "cheyuan", passing the listing id
        // and the owner's cust id as strings.
        imgComplaint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ActivityUtils.toLoginActivity(CarSourceSearchListActivity.this)) {
                    return;
                }
                Intent intent = new Intent(CarSourceSearchListActivity.this, ComplaintActivity.class);
                intent.putExtra("type", "cheyuan");
                intent.putExtra("lineId", "" + carDetail.getId());
                intent.putExtra("userId", "" + carDetail.getCust_id());
                startActivity(intent);
            }
        });

        imgCollection = findViewById(R.id.image_collection_star);
        imgCollection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ActivityUtils.toLoginActivity(CarSourceSearchListActivity.this)) {
                    return;
                }
                collectionOperate();
            }
        });
        // The WeChat option shares shareInfos as a mini-program card with the bg_share_cars image,
        // and the moments option shares it as a web link.
        shareDialog = new ShareDialog(CarSourceSearchListActivity.this);
        shareDialog.setListerner(new ShareDialog.shareListerner() {
            @Override
            public void shareToWeiChat() {
                shareDialog.shareMiNiProgram(CarSourceSearchListActivity.this, shareInfos, R.drawable.bg_share_cars);
            }

            @Override
            public void shareToWeiSpace() {
                shareDialog.shareWebLink(CarSourceSearchListActivity.this, shareInfos);
            }
        });
        // setData writes into every one of these views, so each lookup must run before it.
        tvAreaFrom = (TextView) findViewById(R.id.tv_car_source_search_list_from);
        tvAreaTo = (TextView) findViewById(R.id.tv_car_source_search_list_to);
        tvPublishTime = (TextView) findViewById(R.id.tv_car_source_search_list_publish_time);
        tvGoTime = (TextView) findViewById(R.id.tv_car_source_search_list_go_time);
        tvMessage = (TextView) findViewById(R.id.car_source_search_list_message);
        tvCarNumber = (TextView) findViewById(R.id.car_source_search_list_car_number);
        tvCarSourceType = (TextView) findViewById(R.id.car_source_search_list_car_source_type);
        tvCarLength = (TextView) findViewById(R.id.car_source_search_list_car_length);
        tvCarLoad = (TextView) findViewById(R.id.car_source_search_list_car_load);
        tvCarType = (TextView) findViewById(R.id.car_source_search_list_car_type);
        tvCarType2 = (TextView) findViewById(R.id.car_source_search_list_car_type2);
        tvContact = (TextView) findViewById(R.id.car_source_search_list_contact);
        tvPhone = (TextView) findViewById(R.id.car_source_search_list_phone);
        tvCarCode = (TextView) findViewById(R.id.car_source_search_list_car_code);
        tvCarResident = (TextView) findViewById(R.id.car_source_search_list_car_resident);
        tvMarketPrice = (TextView) findViewById(R.id.car_source_search_market_price);
        imgPhone = (ImageView) findViewById(R.id.img_car_info_detail_link_phone);
        llCallPhone = findViewById(R.id.ll_call_phone);
    }

    private void collectionOperate() {
        if (!ActivityUtils.toLoginActivity(this)) {
            return;
        }
        // Both callbacks dismiss the progress dialog, so it closes whether the request succeeds or
        // fails.
        showProgressDialog();
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("lineid", String.valueOf(carDetail.getId()));
        paramMap.put("fromareaid", String.valueOf(carDetail.getFromarea_id()));
        paramMap.put("toareaid", String.valueOf(carDetail.getToarea_id()));
        paramMap.put("linetype", "chezhu".equals(type) ? "2" : "1");
        paramMap.put("source", "android");
        // A collectionid of 0 sends an add request; any other value sends a cancel request.
        if (carDetail.getCollectionid() == 0) {
            HttpUtilNew.Companion.getInstance().getService().addCollectionCarData(paramMap).enqueue(new BaseCallback<BaseResult<String>>() {

                @Override
                protected void onSuccess(BaseResult<String> result) {
                    dismissProgressDialog();
                    // Local state and the icon change only here, after the server confirms, so a
                    // failed request leaves the star as it was.
                    carDetail.setCollectionid(1);
                    imgCollection.setImageResource(R.drawable.icon_star_white);
                    showShortString("收藏成功");
                }

                @Override
                protected void onFail(int code, String msg) {
                    // A failure only closes the dialog and shows no message to the user.
                    dismissProgressDialog();
                }
            });
        } else {
            HttpUtilNew.Companion.getInstance().getService().cancelCollectionCarData(paramMap).enqueue(new BaseCallback<BaseResult<String>>() {

                @Override
                protected void onSuccess(BaseResult<String> result) {
                    dismissProgressDialog();
                    carDetail.setCollectionid(0);
                    imgCollection.setImageResource(R.drawable.icon_star_transport);
                    showShortString("取消收藏成功");
                }

                @Override
                protected void onFail(int code, String msg) {
                    dismissProgressDialog();
                }
            });
        }
    }
}
