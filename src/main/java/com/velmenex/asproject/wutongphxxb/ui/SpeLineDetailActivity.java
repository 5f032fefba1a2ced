/*
 * Shows the detail screen for one dedicated freight line passed in through the intent extras,
 * filling text views with route ends, contacts, transit time, frequency and tiered prices parsed
 * from the line's JSON fields. onCreate binds the views, then initData reads the extras, where
 * "type" picks the picking-line (1) or logistics-line (2) variant; that choice later decides which
 * collection endpoints and which "more info" screen are used. Taps go through onClick: phone
 * fields dial the shown number after a throttled call-record upload, the star toggles the
 * favourite on the server and mirrors the result into speLine, share fetches share info before
 * opening the dialog, and complaint or more-info open other screens. A company detail screen
 * started for result can hand back an updated Picking, which is written back into speLine's
 * company JSON.
 */
package com.velmenex.asproject.wutongphxxb.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.velmenex.asproject.wutongphxxb.BaseActivity;
import com.velmenex.asproject.wutongphxxb.R;
import com.velmenex.asproject.wutongphxxb.WTUserManager;
import com.velmenex.asproject.wutongphxxb.aboutline.ComplaintActivity;
import com.velmenex.asproject.wutongphxxb.bean.Picking;
import com.velmenex.asproject.wutongphxxb.bean.ShareInfo;
import com.velmenex.asproject.wutongphxxb.bean.SpeLine;
import com.velmenex.asproject.wutongphxxb.bean.WebSite;
import com.velmenex.asproject.wutongphxxb.biz.CarSourceImpl;
import com.velmenex.asproject.wutongphxxb.biz.CollectionImpl;
import com.velmenex.asproject.wutongphxxb.biz.ICollectionModule;
import com.velmenex.asproject.wutongphxxb.httpfactory.HttpUtil;
import com.velmenex.asproject.wutongphxxb.httpfactory.response.BaseCallback;
import com.velmenex.asproject.wutongphxxb.httpfactory.response.BaseResult;
import com.velmenex.asproject.wutongphxxb.utils.AreaUtils;
import com.velmenex.asproject.wutongphxxb.utils.PhoneUtils;
import com.velmenex.asproject.wutongphxxb.utils.TextUtilsWT;
import com.velmenex.asproject.wutongphxxb.utils.ToastUtils;
import com.velmenex.asproject.wutongphxxb.utils.Tools;
import com.velmenex.asproject.wutongphxxb.view.ShareDialog;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own click listener, so every view registered in initView and initData
 * (including the back button) is handled by the single onClick switch on the view id.
 */
public class SpeLineDetailActivity extends BaseActivity implements View.OnClickListener {

    private TextView tvTitle, tvFactory, tvMoreInfo, tvFromWebPoint, tvFromContact, tvFromPhone, tvFromMobile, tvFromAddress,
            tvToWebPoint, tvToContact, tvToPhone, tvToMobile, tvToAddress, tvLowestPrice, tvWeightPrice, tvLightPrice, tvTime, tvFrequency, tv_speline_vechile_price;
    private ImageButton imbBack, imbStar,imbcomplaint;
    /**
     * Copied from speLine in notifyData; the star toggle reads speLine's own collection state, not
     * this field.
     */
    private String collectionState;
    private SpeLine speLine;
    /**
     * Read from the "type" extra: 1 sets the picking-line title and uses the allot-line collection
     * endpoints, 2 sets the logistics-line title and loads webSite; any value other than 1 uses
     * the logic-line collection endpoints.
     */
    private int type;
    /**
     * Comes from the "picking" extra or is parsed from the company JSON, and is replaced by
     * whatever the factory detail screen returns in onActivityResult.
     */
    private Picking picking;
    /**
     * Only set when type is 2; "more info" opens the website detail screen only when this is
     * non-null.
     */
    private WebSite webSite;
    private CollectionImpl collection;
    private ImageView imgShare;
    private ShareDialog shareDialog;
    /**
     * Null until getShareInfo succeeds; doShare stores it before showing the dialog, so both share
     * callbacks see the fetched value.
     */
    private ShareInfo shareInfos;
    /**
     * The no-argument constructor binds to the looper of the thread that constructs the activity,
     * the main thread, so posted runnables run on the UI thread.
     */
    Handler handler = new Handler();
    /**
     * Request code for the factory detail screen; onActivityResult only applies results that carry
     * this code and RESULT_OK.
     */
    public static final int REQUEST_CODE = 5;
    /**
     * Holds the number most recently read from a tapped phone view before it is passed to
     * makeCall.
     */
    private String phoneNum = "";

    /**
     * When this is "ManagerActivity" the star button is hidden and the same marker is forwarded to
     * the factory detail screen.
     */
    private String fromActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spe_line_detail);

        // initView has to run first because initData registers listeners on, and sets text in, the
        // views it looks up.
        initView();
        initData();
    }

    /**
     * Looks up every view from the layout and registers this activity as click listener on the
     * star, share, complaint, more-info and the four phone views.
     */
    private void initView() {
        imbBack = (ImageButton) getView(R.id.imb_title_back);
        tvTitle = (TextView) getView(R.id.tv_title);
        imbStar = (ImageButton) getView(R.id.imb_title_star);
        imbcomplaint=(ImageButton)getView(R.id.imb_complaint);
        imbStar.setOnClickListener(this);
        imgShare = (ImageView) getView(R.id.img_menu_title_share);
        imgShare.setOnClickListener(this);
        imbcomplaint.setOnClickListener(this);

        tvFactory = (TextView) getView(R.id.tv_speline_detail_factory);
        tvMoreInfo = (TextView) getView(R.id.tv_speline_get_more_info);
        tvMoreInfo.setOnClickListener(this);
        tvFromWebPoint = (TextView) getView(R.id.tv_speline_detail_from_webPoint);
        tvFromContact = (TextView) getView(R.id.tv_speline_detail_from_contact);
        tvFromPhone = (TextView) getView(R.id.tv_speline_detail_from_phone);
        tvFromPhone.setOnClickListener(this);
        tvFromMobile = (TextView) getView(R.id.tv_speline_detail_from_mobile_phone);
        tvFromMobile.setOnClickListener(this);
        tvFromAddress = (TextView) getView(R.id.tv_speline_detail_form_addres);

        tvToWebPoint = (TextView) getView(R.id.tv_speline_detail_to_webPoint);
        tvToContact = (TextView) getView(R.id.tv_speline_detail_to_contact);
        tvToPhone = (TextView) getView(R.id.tv_speline_detail_to_phone);
        tvToPhone.setOnClickListener(this);
        tvToMobile = (TextView) getView(R.id.tv_speline_detail_to_mobile_phone);
        tvToMobile.setOnClickListener(this);
        tvToAddress = (TextView) getView(R.id.tv_speline_detail_to_addres);

        tvLowestPrice = (TextView) getView(R.id.tv_speline_detail_lowest_price);
        tvWeightPrice = (TextView) getView(R.id.tv_speline_detail_weight_price);
        tvLightPrice = (TextView) getView(R.id.tv_speline_detail_light_price);
        tv_speline_vechile_price = (TextView) getView(R.id.tv_speline_vechile_price);
        tvTime = (TextView) getView(R.id.tv_speline_detail_time);
        tvFrequency = (TextView) getView(R.id.tv_speline_detail_frequent);
    }

    private void initData() {
        // The dialog's two share actions both read shareInfos, which is only filled in by doShare
        // just before the dialog is shown.
        shareDialog = new ShareDialog(this);
        shareDialog.setListerner(new ShareDialog.shareListerner() {

            @Override
            public void shareToWeiSpace() {
                shareDialog.shareWebLink(SpeLineDetailActivity.this, shareInfos);
            }

            @Override
            public void shareToWeiChat() {
                shareDialog.shareMiNiProgram(SpeLineDetailActivity.this, shareInfos, R.drawable.bg_share_cars);
            }
        });

        imbBack.setOnClickListener(this);
        Bundle extras = getIntent().getExtras();
        // Without extras speLine stays null and nothing below is rendered, leaving the layout's
        // default texts.
        speLine = extras != null ? (SpeLine) extras.getSerializable("speline") : null;

        if (extras != null) {
            type = extras.getInt("type");
            if (type == 1) {
                fromActivity = extras.getString("from_activity");
                if ("ManagerActivity".equals(fromActivity)) {
                    imbStar.setVisibility(View.GONE);
                }


                // Picking-line variant: the picking comes from the "picking" extra when present,
                // otherwise it is parsed from the JSON in speLine's company field.
                tvTitle.setText("配货专线详情");
                if (extras.getSerializable("picking") != null) {
                    picking = (Picking) extras.getSerializable("picking");
                } else if (!TextUtils.isEmpty(speLine.getCompany())) {
                    // A parse failure is swallowed, so picking simply stays null.
                    try {
                        JSONObject jsonObject = new JSONObject(speLine.getCompany());
                        Picking picking_1 = Picking.parsePicking(jsonObject);
                        picking = picking_1;
                    } catch (Exception e) {
                    }
                }
            } else if (type == 2) {
                tvTitle.setText("物流专线详情");
                webSite = (WebSite) extras.getSerializable("website");

            }
            // The collection helper is only created when extras exist; the star toggle depends on
            // it.
            collection = new CollectionImpl();
            if (null != speLine) {
                notifyData(speLine);
            }
        }
    }

    /**
     * Copies speLine's fields into the views; blank fields mostly leave the layout's default text,
     * while blank phone numbers hide their views.
     */
    private void notifyData(SpeLine speLine) {
        if (!TextUtils.isEmpty(speLine.getSpeline_timetype()) && !TextUtils.isEmpty(speLine.getSpeline_time())) {
            String time = speLine.getSpeline_time();
            // Time type "0" appends hours, "1" days and "2" the "several days" suffix, so time "3"
            // with type "1" shows "3天"; any other type leaves tvTime unchanged.
            switch (speLine.getSpeline_timetype()) {
                case "0":
                    tvTime.setText(time + "小时");
                    break;
                case "1":
                    tvTime.setText(time + "天");

                    break;
                case "2":

                    tvTime.setText(time + "多天");
                    break;
            }

        }
        // The same helper formats both ends of the route; the boolean picks which end is produced
        // for each view.
        tvFromWebPoint.setText(AreaUtils.formatAreaSpace(speLine, true));
        tvToWebPoint.setText(AreaUtils.formatAreaSpace(speLine, false));

        collectionState = speLine.getCollectionState();
        // "0" shows the not-collected star and "1" the collected one; any other value keeps the
        // layout's icon.
        if (speLine.getCollectionState().equals("0")) {
            imbStar.setBackgroundResource(R.drawable.icon_star_transport);
        } else if (speLine.getCollectionState().equals("1")) {
            imbStar.setBackgroundResource(R.drawable.icon_star_white);
        }

        // Prefers the plain company name; otherwise reads the "company" key from the company JSON,
        // and a JSON error leaves tvFactory unchanged.
        if (!TextUtils.isEmpty(speLine.getCompany_name()) && !"".equals(speLine.getCompany_name())) {
            tvFactory.setText(speLine.getCompany_name());

        } else {
            String company = speLine.getCompany();
            try {
                JSONObject companyJsonObject = new JSONObject(company);
                String companyName = companyJsonObject.getString("company");
                tvFactory.setText(companyName);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        if (!TextUtils.isEmpty(speLine.getFrom_address())) {
            tvFromAddress.setText(speLine.getFrom_address());
        }
        if (!TextUtils.isEmpty(speLine.getFrom_contact())) {
            tvFromContact.setText(speLine.getFrom_contact());
        }
        if (!TextUtils.isEmpty(speLine.getFrom_phone())) {
            tvFromPhone.setText(speLine.getFrom_phone());
        } else {
            // Blank numbers are made INVISIBLE rather than GONE, so the row keeps its layout
            // space.
            tvFromPhone.setVisibility(View.INVISIBLE);
        }
        if (!TextUtils.isEmpty(speLine.getFrom_mobilephone())) {
            tvFromMobile.setText(speLine.getFrom_mobilephone());
        } else {
            tvFromMobile.setText(speLine.getFrom_mobilephone());
            tvFromMobile.setVisibility(View.INVISIBLE);
        }


        if (!TextUtils.isEmpty(speLine.getTo_address())) {
            tvToAddress.setText(speLine.getTo_address());
        }
        if (!TextUtils.isEmpty(speLine.getTo_phone())) {
            tvToPhone.setText(speLine.getTo_phone());
        } else {
            tvToPhone.setVisibility(View.INVISIBLE);
        }
        if (!TextUtils.isEmpty(speLine.getTo_mobilephone())) {
            tvToMobile.setText(speLine.getTo_mobilephone());
        } else {
            tvToMobile.setVisibility(View.INVISIBLE);
        }
        if (!TextUtils.isEmpty(speLine.getTo_contact())) {
            tvToContact.setText(speLine.getTo_contact());
        }
        // A blank or "0" minimum price shows the negotiable text instead of an amount, e.g. "50"
        // becomes "50元".
        if (!TextUtils.isEmpty(speLine.getPriceMore()) && !"0".equals(speLine.getPriceMore())) {
            tvLowestPrice.setText(speLine.getPriceMore() + "元");

        } else {
            tvLowestPrice.setText("面议");
        }
        // Frequency is shown only when both values are non-blank and not "0": fachepinlv "2" and
        // times "3" give "2天3次".
        if (!TextUtils.isEmpty(speLine.getFrequency_times()) && !"0".equals(speLine.getFrequency_times())) {
            if (!TextUtils.isEmpty(speLine.getFachepinlv()) && !"0".equals(speLine.getFachepinlv())) {
                tvFrequency.setText(speLine.getFachepinlv() + "天" + speLine.getFrequency_times() + "次");
            }
        }

        // Weight tiers default to kilograms; only a yjdanwei of "1" switches both labels to tons.
        String priceUnit = "元/公斤";
        String weightUnit = "公斤以上";
        if (!TextUtils.isEmpty(speLine.getYjdanwei()) && !"0".equals(speLine.getYjdanwei())) {
            if ("1".equals(speLine.getYjdanwei())) {
                priceUnit = "元/吨";
                weightUnit = "吨以上";
            }
        }

        // The tier JSON must be an object with "w", "l" and "car" arrays; all three are fetched
        // before any view is set, so a missing key throws into the catch and none of the tier
        // views change.
        if (!TextUtils.isEmpty(speLine.getJsonJieti())) {
            try {
                JSONObject jsonObject = new JSONObject(speLine.getJsonJieti());
                JSONArray jsonArrayW = jsonObject.getJSONArray("w");
                JSONArray jsonArrayL = jsonObject.getJSONArray("l");
                JSONArray jsonArrayCar = jsonObject.getJSONArray("car");

                if (jsonArrayW != null && jsonArrayW.length() != 0) {
                    StringBuffer buffer = new StringBuffer();
                    for (int i = 0; i < jsonArrayW.length(); i++) {
                        String start = jsonArrayW.getJSONObject(i).optString("start", "");
                        String price = jsonArrayW.getJSONObject(i).optString("price", "");
                        // Per tier: a blank or "0.00" start, or a price of "0", "" or "0.00",
                        // appends the negotiable text; otherwise the start threshold label is
                        // added unless start is exactly "0", then the price with its unit.
                        if (start.equals("") || start.equals("0.00")) {
                            buffer.append("面议");
                        } else if (price.equals("0") || price.equals("") || price.equals("0.00")) {
                            buffer.append("面议");

                        } else {

                            if (!start.equals("0")) {
                                buffer.append(start + weightUnit);
                                buffer.append("   ");
                            }
                            buffer.append(jsonArrayW.getJSONObject(i).optString("price", "") + priceUnit);
                            // Only priced tiers add a newline, and not after the last entry; e.g.
                            // [{start "100", price "1.5"}, {start "0", price "2"}] in kilograms
                            // gives "100公斤以上   1.5元/公斤" then "2元/公斤" on the next line.
                            if (i != jsonArrayW.length() - 1) {
                                buffer.append("\n");

                            }
                        }
                    }
                    // When nothing was appended the view keeps its default text.
                    if (!"".equals(buffer.toString())) {
                        if (!"0".equals(buffer.toString())) {
                            tvWeightPrice.setText(buffer.toString());
                        }
                    }
                }

                // Volume tiers follow the same rules as weight tiers, with cubic-metre labels and
                // no unit switch.
                if (jsonArrayL != null && jsonArrayL.length() != 0) {
                    StringBuffer buffer = new StringBuffer();
                    for (int i = 0; i < jsonArrayL.length(); i++) {
                        String start = jsonArrayL.getJSONObject(i).optString("start", "");
                        String price = jsonArrayL.getJSONObject(i).optString("price", "");
                        if (start.equals("") || start.equals("0.00")) {
                            buffer.append("面议");
                        } else if (price.equals("0") || price.equals("") || price.equals("0.00")) {
                            buffer.append("面议");

                        } else {
                            if (!start.equals("0")) {
                                buffer.append(start + "立方以上");
                                buffer.append("   ");
                            }
                            buffer.append(jsonArrayL.getJSONObject(i).optString("price", "") + "元/立方");
                            if (i != jsonArrayL.length() - 1) {
                                buffer.append("\n");

                            }
                        }
                    }
                    if (!"".equals(buffer.toString())) {
                        if (!"0".equals(buffer.toString())) {
                            tvLightPrice.setText(buffer.toString());
                        }
                    }
                }

                // Vehicle tiers read start as a length in metres followed by "/", and pass the
                // price through Tools.replaceXiaoShu before adding the yuan suffix; start "9.6"
                // and price "3000" give "9.6米/" plus the formatted price and "元".
                if (jsonArrayCar != null && jsonArrayCar.length() != 0) {
                    StringBuffer buffer = new StringBuffer();
                    for (int i = 0; i < jsonArrayCar.length(); i++) {
                        String start = jsonArrayCar.getJSONObject(i).optString("start", "");
                        String price = jsonArrayCar.getJSONObject(i).optString("price", "");
                        if (start.equals("") || start.equals("0.00")) {
                            buffer.append("面议");
                        } else if (price.equals("0") || price.equals("") || price.equals("0.00")) {
                            buffer.append("面议");

                        } else {
                            if (!start.equals("0")) {
                                buffer.append(start + "米");
                                buffer.append("/");
                            }
                            buffer.append(Tools.replaceXiaoShu(jsonArrayCar.getJSONObject(i).optString("price", "")) + "元");
                            if (i != jsonArrayCar.length() - 1) {
                                buffer.append("\n");
                            }
                        }
                    }
                    if (!"".equals(buffer.toString())) {
                        if (!"0".equals(buffer.toString())) {

                            tv_speline_vechile_price.setText(buffer.toString());
                        }
                    }

                }
            } catch (JSONException e) {

            }
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the view id, since one listener serves every clickable view on the screen.
        switch (v.getId()) {
            case R.id.img_menu_title_share:
                doShare();
                break;
            case R.id.imb_title_back:
                finish();
                break;
            case R.id.imb_title_star:
                // The OK result is set before the server call, so the caller sees RESULT_OK
                // whenever the star was tapped, whatever the toggle's outcome.
                setResult(RESULT_OK);
                editStar2Servers();
                break;
            case R.id.tv_speline_detail_from_phone:
                // Dials the number exactly as shown in the view, so whatever notifyData rendered
                // is what makeCall checks.
                phoneNum = tvFromPhone.getText().toString();

                makeCall(phoneNum);
                break;
            case R.id.tv_speline_detail_to_phone:
                phoneNum = tvToPhone.getText().toString();
                makeCall(phoneNum);
                break;
            case R.id.tv_speline_detail_from_mobile_phone:
                phoneNum = tvFromMobile.getText().toString();

                makeCall(phoneNum);
                break;
            case R.id.tv_speline_detail_to_mobile_phone:
                phoneNum = tvToMobile.getText().toString();

                makeCall(phoneNum);
                break;
            case R.id.imb_complaint:
                // The complaint screen receives the "zhuanxian" type and the line and owner ids as
                // strings.
                Intent mIntent=new Intent(SpeLineDetailActivity.this, ComplaintActivity.class);
                mIntent.putExtra("type","zhuanxian");
                mIntent.putExtra("lineId",""+speLine.getLineId());
                mIntent.putExtra("userId",""+speLine.getCust_id());
                startActivity(mIntent);

                break;

            case R.id.tv_speline_get_more_info:
                // Logistics lines with a loaded website open the website detail screen; otherwise
                // the company JSON is parsed into a Picking for the factory detail screen.
                if (type == 2 && null != webSite) {
                    final Intent intent = new Intent(SpeLineDetailActivity.this, WebSiteDetailActivity.class);
                    intent.putExtra("website", webSite);
                    startActivity(intent);
                } else if (!TextUtils.isEmpty(speLine.getCompany())) {
                    try {
                        Intent intent = new Intent(SpeLineDetailActivity.this, SpeLineFactoryDetailActivity.class);
                        String company = speLine.getCompany();
                        JSONObject jsonObject = new JSONObject(company);

                        if ("ManagerActivity".equals(fromActivity)) {
                            intent.putExtra("from_activity", "ManagerActivity");
                        }

                        intent.putExtra("picking", Picking.parsePicking(jsonObject));
                        // Started for result so onActivityResult can write an edited Picking back
                        // into speLine; a JSON error skips opening anything.
                        startActivityForResult(intent, REQUEST_CODE);
                    } catch (JSONException e) {
                    }
                }
                break;
        }
    }

    /**
     * Toggles the favourite: state "1" calls a cancel endpoint, anything else calls a confirm
     * endpoint, with type 1 using the allot-line endpoints and other types the logic-line ones. A
     * progress dialog is shown first and dismissed in each callback on the UI thread. Success
     * flips speLine's state and the star icon, so the next tap takes the opposite branch.
     */
    private void editStar2Servers() {
        if ((speLine.getCollectionState()).equals("1")) {
            showProgressDialog("正在取消收藏...");
            if (type == 1) {
                collection.cancelCollectionAllotLine("" + speLine.getLineId(), new ICollectionModule.OnOperateCollectionListener() {
                    @Override
                    public void Success() {
                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                dismissProgressDialog();
                                showShortString("取消成功");
                                // The state is updated on speLine itself, which is what the next
                                // toggle reads.
                                speLine.setCollectionState("0");
                                imbStar.setBackgroundResource(R.drawable.icon_star_transport);
                            }
                        });
                    }

                    @Override
                    public void Failed() {
                        showShortString("取消失败");
                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                dismissProgressDialog();
                            }
                        });
                    }
                });
            } else {
                collection.cancelCollectionLogicLine("" + speLine.getLineId(), new ICollectionModule.OnOperateCollectionListener() {
                    @Override
                    public void Success() {
                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                imbStar.setBackgroundResource(R.drawable.icon_star_transport);
                                dismissProgressDialog();
                                showShortString("取消成功");
                                speLine.setCollectionState("0");
                            }
                        });
                    }

                    @Override
                    public void Failed() {
                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                dismissProgressDialog();
                                showShortString("取消失败");
                            }
                        });
                    }
                });

            }
        } else {
            showProgressDialog("正在努力收藏...");
            if (type == 1) {

                collection.confirmCollectionAllotLine("" + speLine.getLineId(), new ICollectionModule.OnOperateCollectionListener() {
                    @Override
                    public void Success() {
                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                dismissProgressDialog();
                                // Marking the line collected switches the next tap to the cancel
                                // branch.
                                speLine.setCollectionState("1");
                                imbStar.setBackgroundResource(R.drawable.icon_star_white);
                                showShortString("收藏成功");
                            }
                        });
                    }

                    @Override
                    public void Failed() {
                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                dismissProgressDialog();
                                showShortString("收藏失败");
                            }
                        });
                    }
                });
            } else {
                collection.confirmCollectionLogicLine("" + speLine.getLineId(), new ICollectionModule.OnOperateCollectionListener() {
                    @Override
                    public void Success() {
                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                dismissProgressDialog();
                                speLine.setCollectionState("1");
                                imbStar.setBackgroundResource(R.drawable.icon_star_white);
                                showShortString("收藏成功");
                            }
                        });
                    }

                    @Override
                    public void Failed() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dismissProgressDialog();
                                showShortString("收藏失败");
                            }
                        });
                    }
                });

            }
        }
    }

    /**
     * Requests share data for this line and the current user; on success it stores the result and
     * posts the dialog show to the main thread through handler, while failure leaves the dialog
     * closed.
     */
    private void doShare() {
        CarSourceImpl carSource = new CarSourceImpl(this, WTUserManager.INSTANCE.getCurrentUser());
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("dedicatedLineID", "" + speLine.getLineId());
        map.put("custID", "" + WTUserManager.INSTANCE.getCurrentUser().getUserId());

        carSource.getShareInfo(map, new CarSourceImpl.OnGetShareInfo() {

            @Override
            public void onGetShareInfoSuccess(ShareInfo shareInfo) {
                // Stored before the post, so the dialog's share callbacks find it set.
                shareInfos = shareInfo;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        shareDialog.show();
                    }
                });
            }

            @Override
            public void onGetShareInfoFail() {
            }

        });
    }

    /**
     * Rejects blank numbers and the literal text "null" with a toast; otherwise it reports the
     * call and then dials.
     */
    public void makeCall(String phone) {
        if (TextUtils.isEmpty(phone) || phone.equals("null")) {
            showShortString("号码不可用");
        } else {
            callRecord(phone);
            PhoneUtils.callPhone(this, phone);
        }
    }


    /**
     * Time of the last reported call; starting at 0 lets the first call always pass the throttle.
     */
    private long firstTime = 0;

    // Reports the call to the server, at most once every two seconds
    private void callRecord(String phone) {
        long currentTime = System.currentTimeMillis();
        // The window is measured from the last reported call: taps at 10000 ms and 11500 ms differ
        // by 1500, so the second returns without reporting, though makeCall still dials.
        if (currentTime - firstTime > 2000) {
            firstTime = currentTime;
        } else {
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        int custID = WTUserManager.INSTANCE.getCurrentUser().getUserId();
        map.put("phone", "" + phone);
        if (TextUtilsWT.isEmpty(phone)) {
            showShortString("");
            return;
        }
        // Reports the line id, the line owner's customer id, and the current user's id as
        // interviewee, with a fixed resource type of "3".
        map.put("resourceID", "" + speLine.getLineId());
        map.put("custID", "" + speLine.getCust_id());
        map.put("interviewee", "" + custID);
        map.put("resourceType", "3");

        map.put("type", "dataRecords");
        map.put("source", "Android");
        // Sent asynchronously; success is ignored and only a failure surfaces, as a toast of the
        // server message.
        HttpUtil.Companion.getInstance().getService().callRecordData(map).enqueue(new BaseCallback<BaseResult<String>>() {
            @Override
            protected void onSuccess(BaseResult<String> result) {
            }

            @Override
            protected void onFail(int code, String message) {
                ToastUtils.showToast(message);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Serialises the returned Picking with Gson into speLine's company field, so later "more
        // info" taps parse the updated data.
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
            picking = (Picking) data.getSerializableExtra("picking");
            String json = new Gson().toJson(picking);
            speLine.setCompany(json);
        }
    }

    private void requestCharge() {
    }
}
