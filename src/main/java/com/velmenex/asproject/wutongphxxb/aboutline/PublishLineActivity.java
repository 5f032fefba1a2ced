/*
 * Drives the form for publishing a new freight line or editing an existing one. onCreate builds
 * the views, then either prefills them from a SpeLine passed in the extras (edit mode) or sets the
 * origin from the current user's area (new mode). Child screens for area, price tiers and line
 * title send their picks back through onActivityResult, which updates the area ids, price lists
 * and title. checkInfo checks the form and writes the shared params map. The publish click sends
 * that map to the presenter as a new line, a full edit, or a title-only edit, and the presenter
 * answers through onPublishSuccess, onEditSuccess or showNoPermission.
 */
package com.velmenex.asproject.wutongphxxb.aboutline;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.google.gson.Gson;
import com.velmenex.asproject.wutongphxxb.R;
import com.velmenex.asproject.wutongphxxb.WTBaseActivity;
import com.velmenex.asproject.wutongphxxb.WTUserManager;
import com.velmenex.asproject.wutongphxxb.aboutline.presenter.PublishLinePresenter;
import com.velmenex.asproject.wutongphxxb.aboutline.view.IPublishLineView;
import com.velmenex.asproject.wutongphxxb.aboutmine.OpenVipActivity;
import com.velmenex.asproject.wutongphxxb.abouttool.SelectCityNewActivity;
import com.velmenex.asproject.wutongphxxb.bean.LineTitleBean;
import com.velmenex.asproject.wutongphxxb.bean.SpeLine;
import com.velmenex.asproject.wutongphxxb.bean.TransportPrice;
import com.velmenex.asproject.wutongphxxb.bean.WtUser;
import com.velmenex.asproject.wutongphxxb.biz.AreaImpl;
import com.velmenex.asproject.wutongphxxb.db.Area;
import com.velmenex.asproject.wutongphxxb.db.AreaDbUtils;
import com.velmenex.asproject.wutongphxxb.httpfactory.HttpUtil;
import com.velmenex.asproject.wutongphxxb.httpfactory.response.BaseCallback;
import com.velmenex.asproject.wutongphxxb.httpfactory.response.BaseResult;
import com.velmenex.asproject.wutongphxxb.iat.Iat;
import com.velmenex.asproject.wutongphxxb.ui.cxl.TransportPriceActivity;
import com.velmenex.asproject.wutongphxxb.utils.ActivityUtils;
import com.velmenex.asproject.wutongphxxb.utils.AreaUtils;
import com.velmenex.asproject.wutongphxxb.utils.KeyboardUtils;
import com.velmenex.asproject.wutongphxxb.utils.PermissionUtils;
import com.velmenex.asproject.wutongphxxb.utils.ToastUtils;
import com.velmenex.asproject.wutongphxxb.utils.Tools;
import com.velmenex.asproject.wutongphxxb.view.SampleDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The activity is its own presenter view and its own click and switch listener; createPresenter
 * hands this same instance to the presenter twice.
 */
public class PublishLineActivity extends WTBaseActivity<IPublishLineView, PublishLinePresenter> implements IPublishLineView, View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    private TextView tvTitle, tvFrom, tvTo, tvRule, tvPrice, tvMenu;
    private EditText etTime, etHandCharge, etAccountCycle, etSaveOfcharge, etBackOrder, etOtherRequest;
    private Button btPublish;
    private Spinner spTimeType;
    private SwitchCompat scMoney, scBackOrder, scSavePrice;
    private LinearLayout.LayoutParams moneyParams;
    private LinearLayout llMoney, llBackOrder, llSavePrice, llPriceInfo;
    private RelativeLayout rlAddPrice;
    private FrameLayout mFramLayout;
    /**
     * Request parameters written by checkInfo. The map lives for the whole screen, so a key from
     * an earlier call stays until it is overwritten: speline_time is not removed when the time
     * field is emptied, and priceMore is written only from the price screen result.
     */
    private Map<String, String> params;
    /**
     * Copy of params taken right after the edit prefill; checkOldData compares against it to
     * decide between a full edit and a title-only edit.
     */
    private Map<String, String> oldParamsData;

    //地区缓存
    private String AreaFromShi;
    private String AreaFromXian;
    private String AreaToShi;
    private String AreaToXian;

    /**
     * Area ids of origin and destination; 0 means not chosen. checkInfo refuses a 0 destination,
     * and the title entry needs both to be non-zero.
     */
    private int fromArea;
    private int toArea;
    /**
     * Last spinner position, set by the spinner listener and read by checkInfo as the base value
     * of speline_timetype.
     */
    private int timeType;
    /**
     * True when the activity was started with any extras, which puts it in edit mode.
     */
    private boolean isEdit;
    private SpeLine mSpeLine;
    /**
     * Recreated on each voice request; the lifecycle overrides forward pause, resume and destroy
     * to it once it exists.
     */
    private Iat dicate;
    /**
     * Request codes that onActivityResult uses to route results from the area, price and title
     * screens.
     */
    public static final int REQUEST_AREA = 4;
    public static final int REQUEST_AREA_CODE = 5;
    public static final int REQUEST_COAST_CODE = 6;
    public static final int LINE_TITLE_OK = 1281;

    //运价
    private ArrayList<TransportPrice> vehicleList;//整车
    private ArrayList<TransportPrice> weightList;//重货
    private ArrayList<TransportPrice> lightList;//轻货
    /**
     * Last non-empty priceMore returned by the price screen; it is handed back to that screen on
     * the next visit.
     */
    private String lowestPrice;//最低运价
    /**
     * Output of translateList2String for the weight and light lists, sent as price_new.
     */
    private String strPrice;//运价其他
    /**
     * Output of translateVehicle2String for the vehicle list, sent as priceZhengche.
     */
    private String vehiclePrice;
    /**
     * Price unit from the price screen or the loaded line; setPrice shows a per-kilogram label
     * when it is "0" and a per-ton label otherwise, and checkInfo sends it as selec_danwei.
     */
    private String unit;
    /**
     * Raw tier JSON when editing, or the string the price screen returns.
     */
    private String priceMore;
    private AreaImpl areaImpl;//地区信息接口实现类
    private ImageButton imBack;
    private ImageView imDictate;
    private TextView tv_line_title;
    private View v_hongdian;//带图标的线路标题红点

    /**
     * Views must exist before initData, because the edit prefill writes straight into them; the
     * presenter is asked for line marks after that.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_line);
        initView();
        initData();
        mPresenter.loadLineMark();
    }

    /**
     * Looks up each widget and wires the listeners; the title red point shows only while
     * ActivityUtils still reports it as unseen.
     */
    private void initView() {
        imBack = getView(R.id.im_back);
        imBack.setOnClickListener(this);
        tvTitle = getView(R.id.tv_title);
        tvMenu = getView(R.id.tv_menu_title_menu);
        tvMenu.setOnClickListener(this);
        tv_line_title = getView(R.id.tv_line_title);
        v_hongdian = getView(R.id.v_hongdian);
        v_hongdian.setVisibility(ActivityUtils.isLineRedPoint() ? View.VISIBLE : View.GONE);
        tvFrom = getView(R.id.tv_publish_line_from);
        tvTo = getView(R.id.tv_publish_line_to);
        etTime = getView(R.id.et_publish_line_time);
        spTimeType = getView(R.id.sp_publish_time_type);
        scMoney = getView(R.id.sc_publish_line_get_money);
        scMoney.setOnCheckedChangeListener(this);
        scBackOrder = getView(R.id.sc_publish_line_back_order);
        etBackOrder = getView(R.id.et_publish_line_back_order);
        scBackOrder.setOnCheckedChangeListener(this);
        scSavePrice = getView(R.id.sc_publish_line_save_price);
        scSavePrice.setOnCheckedChangeListener(this);
        tvRule = getView(R.id.tv_publish_line_price_rule);
        tvRule.setOnClickListener(this);
        etOtherRequest = getView(R.id.et_publish_line_request);
        mFramLayout = getView(R.id.fl_publish_line_unit);
        tvPrice = getView(R.id.tv_publish_line_price);
        rlAddPrice = getView(R.id.tv_publish_line_add_price);
        llPriceInfo = getView(R.id.ll_publish_speline_price_info);
        mFramLayout.setOnClickListener(this);
        llMoney = getView(R.id.ll_publish_line_get_money);
        llMoney = getView(R.id.ll_publish_line_get_money);
        llBackOrder = getView(R.id.ll_publish_line_is_support_back_order);
        llSavePrice = getView(R.id.ll_publish_line_save_price_rate);
        btPublish = getView(R.id.btn_publish_line_publish);
        btPublish.setOnClickListener(this);
        etHandCharge = getView(R.id.et_publish_line_rate_of_charge);
        etAccountCycle = getView(R.id.et_publish_line_account_circle);
        etSaveOfcharge = getView(R.id.et_publish_line_save_price_rate);
        imDictate = getView(R.id.img_publish_line_media);
        imDictate.setOnClickListener(this);

    }

    /**
     * The three price lists are created before setEdit, because setEdit appends the parsed tier
     * rows into them.
     */
    private void initData() {
        initSpinner();
        areaImpl = new AreaImpl();
        params = new HashMap<>();
        weightList = new ArrayList<>();
        lightList = new ArrayList<>();
        vehicleList = new ArrayList<>();
        Bundle data = getIntent().getExtras();
        if (data == null) {
            isEdit = false;
            setUi();
        } else {
            isEdit = true;
            setEdit(data);
            // Running checkInfo fills params from the prefilled form, and the copy becomes the
            // baseline for checkOldData. If validation fails here, no snapshot is taken and
            // oldParamsData stays null.
            if (checkInfo()) {
                oldParamsData = new HashMap<>();
                oldParamsData.putAll(params);
            }
        }
    }

    /**
     * Title sync value returned by the title screen; it stays 0 until a title is picked and is
     * sent with every checkInfo.
     */
    private int syncallwlline = 0;
    //语音输入
    private void doVoice() {
        // getVoice runs only when the audio permission is granted; a denial does nothing here.
        PermissionUtils.getInstance().permissionCall(this, PermissionUtils.Audio, PermissionUtils.AudioMsg, new PermissionUtils.PermissionCallBack() {
            @Override
            public void permissionChange(boolean grant) {
                if (grant) {
                    getVoice();
                }
            }
        });

    }

    /**
     * Each call builds a new recognizer and starts it before the callback is attached. A
     * recognized result replaces the remark field's text rather than appending to it, and a
     * failure message is shown as a short toast.
     */
    private void getVoice() {
        // 初始化识别对象
        dicate = new Iat(this);
        //开始录制语音
        dicate.iatRecognize();
        //识别回调
        dicate.setSetRestult(new Iat.setResult() {
            @Override
            public void succeed(String cuurIatResutlt) {
                etOtherRequest.setText(cuurIatResutlt);
            }

            @Override
            public void failed(String msg) {
                showShortString(msg);
            }
        });
    }

    /**
     * Fills the form from the SpeLine in the extras. Each optional field is written only when it
     * is non-empty, so the layout defaults remain for missing values.
     */
    private void setEdit(Bundle data) {
        // The edit labels are set before the null check, so the screen keeps its edit look even
        // when no line was passed.
        tvTitle.setText("修改专线");
        tvMenu.setText("清空");
        btPublish.setText("立即修改");
        mSpeLine = (SpeLine) data.getSerializable("speline");
        if (mSpeLine == null) return;
        if (!TextUtils.isEmpty(mSpeLine.getXianlushuoming())) {
            etOtherRequest.setText(mSpeLine.getXianlushuoming());
        }
        // The ids are copied before flushArea, which caches the area parts used later for the
        // default title.
        fromArea = mSpeLine.getFrom_area();
        toArea = mSpeLine.getTo_area();
        tvFrom.setText(AreaUtils.formatAreaSpace(mSpeLine, "-", true));
        tvTo.setText(AreaUtils.formatAreaSpace(mSpeLine, "-", false));
        flushArea();
        if (!TextUtils.isEmpty(mSpeLine.getTitle())) {
            tv_line_title.setText(mSpeLine.getTitle());
        }
        String timeType = mSpeLine.getSpeline_timetype();
        if (!TextUtils.isEmpty(timeType)) {
            // The stored time type is a spinner index. Selecting it fires the spinner listener,
            // which sets timeType and the time field's input type.
            spTimeType.setSelection(Integer.parseInt(timeType));
        }
        String time = mSpeLine.getSpeline_time();
        if (!TextUtils.isEmpty(time)) {
            etTime.setText(time);
        }
        String hkType = mSpeLine.getSpeline_hktpye();
        // Only "1" turns the collection switch on and fills its two fields; setChecked also fires
        // onCheckedChanged, which expands the panel.
        if (!TextUtils.isEmpty(hkType) && "1".equals(hkType)) {
            scMoney.setChecked(true);
            String hkCycle = mSpeLine.getDshk_jszq();
            String chairgeRate = mSpeLine.getDshk_sxf();
            if (!TextUtils.isEmpty(hkCycle)) {
                etAccountCycle.setText(hkCycle);
            }
            if (!TextUtils.isEmpty(chairgeRate)) {
                etHandCharge.setText(chairgeRate);
            }
        }
        String savePrice = mSpeLine.getLightPriceMore();
        // Empty or "0" leaves the insurance switch off, which matches the "0" checkInfo sends when
        // it is off.
        if (!TextUtils.isEmpty(savePrice) && !"0".equals(savePrice)) {
            scSavePrice.setChecked(true);
            // The rate is copied starting at the first character that is a non-zero digit, or a
            // '0' directly followed by '.'. For example, "00.5" skips the first '0' and keeps
            // "0.5"; "3.0" is kept whole; "abc" gives an empty field.
            char[] split = savePrice.trim().toCharArray();
            StringBuilder stringBuilder = new StringBuilder();
            // 跳过开头多余的 0 及非数字字符，保留其后的全部内容
            for (int i = 0; i < split.length; i++) {
                // A non-digit makes parseInt throw, which leaves rate at 0 so the character is
                // skipped like a leading zero.
                int rate = 0;
                try {
                    rate = Integer.parseInt(String.valueOf(split[i]));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Skip this character unless it is a non-zero digit or the zero of a "0." prefix.
                if (rate == 0 && !(split[i] == '0' && i + 1 < split.length && split[i + 1] == '.')) {
                    continue;
                }
                // Once a start is found, the remaining characters are copied unchanged, including
                // any later zeros and non-digits.
                for (; i < split.length; i++) {
                    stringBuilder.append(split[i]);
                }
                break;
            }
            etSaveOfcharge.setText(stringBuilder.toString());
        }
        // Only a positive receipt fee turns its switch on. checkInfo writes -1 when the switch is
        // off, so such a line reloads with the switch off. The value is shown through Double, so
        // "5" appears as "5.0".
        String backOrder = mSpeLine.getBack_receipt();
        if (!TextUtils.isEmpty(backOrder)) {
            Double backSize = Double.parseDouble(backOrder);
            if (backSize > 0) {
                scBackOrder.setChecked(true);
                etBackOrder.setText(String.valueOf(backSize));
            }
        }
        // unit and priceMore are kept as loaded, so a publish without a visit to the price screen
        // sends the original unit.
        unit = mSpeLine.getYjdanwei();
        priceMore = mSpeLine.getJsonJieti();
        if (!TextUtils.isEmpty(priceMore)) {
            try {
                // A missing array among "w", "l" and "car" is skipped; other parse errors are
                // rethrown unchecked by the catch. Rows with an empty "start" or "price" are
                // dropped.
                JSONObject jsonObject = new JSONObject(priceMore);
                // optJSONArray returns null for a missing key, which the null checks below turn
                // into skipping that tier kind.
                JSONArray jsonArrayw = jsonObject.optJSONArray("w");
                JSONArray jsonArrayl = jsonObject.optJSONArray("l");
                JSONArray jsonArraycar = jsonObject.optJSONArray("car");
                if (jsonArrayw != null && jsonArrayw.length() != 0) {
                    for (int i = 0, j = jsonArrayw.length(); i < j; i++) {
                        TransportPrice price = new TransportPrice();
                        price.setWeight(jsonArrayw.getJSONObject(i).optString("start", ""));
                        price.setPrice(jsonArrayw.getJSONObject(i).optString("price", ""));
                        if (!TextUtils.isEmpty(price.getWeight()) && !TextUtils.isEmpty(price.getPrice())) {
                            weightList.add(price);
                        }
                    }
                }
                if (jsonArrayl != null && jsonArrayl.length() != 0) {
                    for (int i = 0, j = jsonArrayl.length(); i < j; i++) {
                        TransportPrice price = new TransportPrice();
                        price.setWeight(jsonArrayl.getJSONObject(i).optString("start", ""));
                        price.setPrice(jsonArrayl.getJSONObject(i).optString("price", ""));
                        if (!TextUtils.isEmpty(price.getWeight()) && !TextUtils.isEmpty(price.getPrice())) {
                            lightList.add(price);
                        }
                    }
                }
                if (jsonArraycar != null && jsonArraycar.length() != 0) {
                    for (int i = 0; i < jsonArraycar.length(); i++) {
                        TransportPrice price = new TransportPrice();
                        price.setWeight(jsonArraycar.getJSONObject(i).optString("start", ""));
                        price.setPrice(jsonArraycar.getJSONObject(i).optString("price", ""));
                        if (!TextUtils.isEmpty(price.getWeight()) && !TextUtils.isEmpty(price.getPrice())) {
                            vehicleList.add(price);
                        }
                    }
                }
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
        // Derives the request strings from the parsed lists; translateList2String also removes
        // incomplete rows from those lists. setPrice then refreshes the summary.
        strPrice = translateList2String(weightList, lightList);
        vehiclePrice = translateVehicle2String(vehicleList);
        setPrice();
    }

    /**
     * Looks up both ids and caches their Shi and Xian parts for the default title built in
     * onClick. The results are used without a null check, so both ids must resolve to an Area.
     */
    private void flushArea() {
        Area hzArea = AreaDbUtils.newInstance().queryAreaById(fromArea);
        Area waterArea = AreaDbUtils.newInstance().queryAreaById(toArea);
        AreaFromShi = hzArea.getShi();
        AreaFromXian = hzArea.getXian();
        AreaToShi = waterArea.getShi();
        AreaToXian = waterArea.getXian();
    }

    /**
     * New-line mode: the origin defaults to the current user's area, and nothing is prefilled when
     * no user is logged in.
     */
    private void setUi() {
        tvMenu.setText("清空");
        tvTitle.setText("发布线路");
        WtUser user = WTUserManager.INSTANCE.getCurrentUser();
        if (user != null) {
            // The user's area field is parsed as an id. When that finds nothing, or finds id 0, a
            // lookup by the user's province and city info is tried instead.
            Area area = AreaDbUtils.newInstance().queryAreaById(Integer.parseInt(user.getArea()));
            if (area == null || area.getId() == 0) {
                WtUser wtUser = WTUserManager.INSTANCE.getCurrentUser();
                if (wtUser.getAreaInfo() != null) {
                    area = AreaDbUtils.newInstance().queryAreaByName(wtUser.getAreaInfo().getProvince(), wtUser.getAreaInfo().getCity(), "市辖区");
                }
            }
            if (area != null) {
                fromArea = area.getId();
            }
            // The origin text is written even when fromArea stays 0.
            tvFrom.setText(AreaUtils.formatAreaSpace(fromArea, "-"));
        }

    }

    /**
     * The options come from the time_format array resource. Position 2 switches the time field to
     * free text for a range, and every other position switches it to numbers only.
     */
    private void initSpinner() {
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.layout_spinner_close, getResources().getStringArray(R.array.time_format));
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spTimeType.setAdapter(adapter);
        spTimeType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                timeType = position;
                if (position == 2) {
                    // checkInfo compares the hint against this exact string to decide whether the
                    // range format applies, so both must change together.
                    etTime.setHint("多天格式:2-5");
                    etTime.setInputType(InputType.TYPE_CLASS_TEXT);
                } else {
                    etTime.setInputType(InputType.TYPE_CLASS_NUMBER);
                    etTime.setHint("请输入运输时效");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Animates a panel's height between 0 and its measured height over 100 ms, expanding when
     * istrue and collapsing otherwise; each frame writes the height into the panel's own layout
     * params.
     */
    private void openUpLinearLayout(final boolean istrue, final LinearLayout view) {
        final ViewGroup.LayoutParams moneyParams = view.getLayoutParams();
        int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.EXACTLY);
        // The measure is capped at 500 px (AT_MOST) with an exact zero width, so the animated
        // height never exceeds 500 px, and an expanded panel keeps that fixed pixel height
        // afterwards.
        int heightSpec = View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.AT_MOST);
        view.measure(widthSpec, heightSpec);
        if (istrue) {
            // The panel becomes visible when the animation starts, so it grows from 0 instead of
            // popping in at full size.
            ValueAnimator mAnimator = ValueAnimator.ofInt(0, view.getMeasuredHeight());
            mAnimator.setDuration(100);
            mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    moneyParams.height = (Integer) valueAnimator.getAnimatedValue();
                    view.setLayoutParams(moneyParams);
                }
            });
            mAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {
                    view.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animator animator) {

                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });
            mAnimator.start();
        } else {
            // Collapse runs from the measured height down to 0.
            ValueAnimator mAnimator = ValueAnimator.ofInt(view.getMeasuredHeight(), 0);
            mAnimator.setDuration(100);
            mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    // The panel is hidden as soon as a frame reaches 0, and again in
                    // onAnimationEnd, so it ends up GONE even if the last frame is not 0.
                    if ((Integer) valueAnimator.getAnimatedValue() == 0) {
                        view.setVisibility(View.GONE);
                    }
                    moneyParams.height = (Integer) valueAnimator.getAnimatedValue();
                    view.setLayoutParams(moneyParams);

                }
            });
            mAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {

                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    view.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });
            mAnimator.start();
        }


    }

    /**
     * Called by the base activity to create mPresenter, which onCreate already uses.
     */
    @Override
    protected PublishLinePresenter createPresenter() {
        return new PublishLinePresenter(this, this);
    }

    /**
     * Dispatches clicks by view id; views that are not registered as listeners never reach their
     * case.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.im_back:
                finish();
                break;
            case R.id.btn_publish_line_publish:
                // checkInfo both validates the form and fills params, so it must run before any
                // presenter call.
                if (checkInfo()) {
                    if (isEdit) {
                        // When nothing but the title differs from the snapshot, only the line id,
                        // title and sync value are sent, through the title-only call.
                        if (checkOldData()) {
                            HashMap<String, String> map = new HashMap<>();
                            map.put("wshimainlineid", "" + mSpeLine.getLineId());
                            map.put("title", params.get("title"));
                            map.put("syncallwlline", params.get("syncallwlline"));
                            mPresenter.EditSpeLineTitle(map);
                        } else {
                            // A full edit sends the whole params map plus the line id, which is
                            // written into params here and stays there afterwards.
                            params.put("spelineId", "" + mSpeLine.getLineId());//传入线路ID
                            mPresenter.EditSpeLine(params);
                        }
                    } else {
                        mPresenter.publishLine(params);//发布线路
                    }
                }else{
                    // infoErrMsg holds the message set by the check that failed in checkInfo.
                    if(!TextUtils.isEmpty(infoErrMsg))
                        showShortString(infoErrMsg);
                }
                break;
            // Opens the area picker on the current origin; the result comes back under
            // REQUEST_AREA.
            case R.id.fl_publish_line_from:
                Intent intent = new Intent(this, SelectCityNewActivity.class);
                intent.putExtra("AREA", areaImpl.getAreaById(fromArea)).putExtra("IS_HAVE", true)
                        .putExtra("showType", 1);
                startActivityForResult(intent, REQUEST_AREA);
                break;
            case R.id.fl_publish_line_to:
                // Opens the area picker on the current destination; the result comes back under
                // REQUEST_AREA_CODE.
                Area area = AreaDbUtils.newInstance().queryAreaById(toArea);
                Intent i = new Intent(this, SelectCityNewActivity.class);
                i.putExtra("showType", 1).putExtra("AREA", area);
                startActivityForResult(i, REQUEST_AREA_CODE);
                break;
            case R.id.ll_line_title:// 线路标题输入
                // The red point is dismissed before the area checks, so it goes away even when the
                // title screen does not open.
                ActivityUtils.setLineRedPoint(false);
                v_hongdian.setVisibility(View.GONE);
                if (fromArea == 0) {
                    ToastUtils.showToast("请先选择出发地");
                    return;
                }
                if (toArea == 0) {
                    ToastUtils.showToast("请先选择到达地");
                    return;
                }
                // Asks the server for title sync info for the current user. The progress dialog is
                // dismissed on both success and failure.
                showProgressDialog();
                HashMap<String, Object> hashMap = new HashMap<>();
                hashMap.put("type", "checksyncallwlline");
                hashMap.put("cust_id", String.valueOf(WTUserManager.INSTANCE.getCurrentUser().userId));
                hashMap.put("jsonDataType","jsonObject");
                HttpUtil.Companion.getInstance().getService().requestLineTitleBeanData(hashMap).enqueue(new BaseCallback<BaseResult<LineTitleBean>>() {
                    @Override
                    protected void onSuccess(BaseResult<LineTitleBean> data) {
                        dismissProgressDialog();
                        LineTitleBean titleBean = data.getData();
                        if (titleBean != null) {
                            int val = titleBean.getSyncallwlline();
                            boolean isFirst = titleBean.isFirst();
                            // The default title joins the cached origin parts, a connecting word,
                            // the cached destination parts and a closing word, each part passed
                            // through the AreaUtils reset helpers.
                            final String defaultTiltle = AreaUtils.resetShi(AreaFromShi) +
                                    AreaUtils.resetXian(AreaFromXian) +
                                    "到" + AreaUtils.resetShi(AreaToShi) +
                                    AreaUtils.resetXian(AreaToXian) +
                                    "物流";
                            // Passes the default title, the first-time flag, the current title and
                            // the sync value; the pick comes back under LINE_TITLE_OK.
                            startActivityForResult(new Intent(PublishLineActivity.this,
                                            LineTitleActivity.class)
                                            .putExtra("LINE_TITLE", defaultTiltle)
                                            .putExtra("LINE_TITLE_FIRST", isFirst)
                                            .putExtra("LINE_MSG",
                                                    Tools.getString(tv_line_title.getText().toString()))
                                            .putExtra("SYNC_LINE", val),
                                    LINE_TITLE_OK);
                        }
                    }

                    // A failed request only closes the dialog and shows nothing else.
                    @Override
                    protected void onFail(int statusCode, String errorMsg) {
                        dismissProgressDialog();
                    }
                });
                break;
            case R.id.fl_publish_line_unit:
                // The price screen needs a destination, checked here through the destination text.
                if (TextUtils.isEmpty(tvTo.getText().toString().trim())) {
                    ToastUtils.showToast("请先选择地址");
                    return;
                }
                // Passes the areas and the current price lists so the price screen opens with the
                // existing rows; unit may be null here.
                Intent intent2 = new Intent(this, TransportPriceActivity.class);
                intent2.putExtra("from_area", fromArea);
                intent2.putExtra("to_area", toArea);
                if (lightList != null) {
                    intent2.putParcelableArrayListExtra("lightList", lightList);
                }
                if (weightList != null) {
                    intent2.putParcelableArrayListExtra("weightList", weightList);
                }
                if (vehicleList != null) {
                    intent2.putParcelableArrayListExtra("vehicleList", vehicleList);
                }
                if (lowestPrice != null) {
                    intent2.putExtra("priceMore", lowestPrice);
                }
                intent2.putExtra("unit", unit);
                startActivityForResult(intent2, REQUEST_COAST_CODE);
                break;
            case R.id.tv_publish_line_price_rule:
                // Opens an in-app web page with the price priority rules.
                ActivityUtils.startAdPage(this, "运价优先规则", "http://m.freight.example/Mobile/app_help/yxgz.html");
                break;
            case R.id.tv_menu_title_menu:
                clear();
                break;
            case R.id.img_publish_line_media:
                doVoice();
                break;
        }
    }

    /**
     * Reports whether every snapshot value other than title still equals the current params value;
     * a null snapshot counts as unchanged.
     */
    private boolean checkOldData() {
        if (oldParamsData == null) {
            return true;
        }
        // Only keys that exist in the snapshot are compared, so keys added to params later, such
        // as priceMore or spelineId, never count as a change. The first difference returns false.
        for (String key : oldParamsData.keySet()) {
            if ("title".equals(key)) {
                continue;
            }
            String oldValue = oldParamsData.get(key);
            String newValue = params.get(key);
            if (!TextUtils.equals(oldValue, newValue)) {
                return false;
            }
        }
        return true;
    }

    private String infoErrMsg = "";
    /**
     * Validates the form and writes every request field into params, stopping at the first problem
     * with infoErrMsg set and sometimes the keyboard opened on the field at fault. Fields written
     * before the failing check stay in params.
     */
    public boolean checkInfo() {
        // The origin is written even when it is 0; only the destination is required.
        params.put("from_area", "" + fromArea);
        if (toArea == 0) {
            infoErrMsg = "请选择到达地";
            return false;
        }
        params.put("to_area", "" + toArea);
        String timeStr = etTime.getText().toString().trim();
        if (!TextUtils.isEmpty(timeStr)) {
            // A numeric range typed while position 1 is selected is sent as type 2. For example,
            // position 1 with "2-5" sends 2, position 1 with "3" sends 1, and an empty field sends
            // 0 with no speline_time.
            if (isShixiaoMatches(timeStr) && timeType == 1) {
                params.put("speline_timetype", "2");
            } else {
                params.put("speline_timetype", "" + timeType);
            }
            params.put("speline_time", timeStr);
        } else {
            params.put("speline_timetype", "0");
        }
        String writeTime = etTime.getText().toString().trim();
        // The range check applies only while the multi-day hint is shown; an empty field passes
        // it.
        if ("多天格式:2-5".equals(etTime.getHint().toString())) {
            if (!matcher(writeTime) && !"".equals(etTime.getText().toString())) {
                infoErrMsg = "运输时效格式错误，正确格式为2-5";
                return false;
            }
        }
        if (scMoney.isChecked()) {
            params.put("speline_hktype", "1");
            // The fee must be non-empty and must not start or end with a dot, so "1.5" passes
            // while ".5" and "5." fail.
            if (TextUtils.isEmpty(etHandCharge.getText().toString().trim()) || !isDecimalNumberLegal(etHandCharge.getText().toString().trim())) {
                infoErrMsg = "请输入代收手续费";
                KeyboardUtils.show(etHandCharge);
                return false;
            }
            params.put("dshk_sxf", etHandCharge.getText().toString().trim());
            // The settlement cycle only needs to be non-empty.
            if (TextUtils.isEmpty(etAccountCycle.getText().toString().trim())) {
                infoErrMsg = "请输入结算周期";
                KeyboardUtils.show(etAccountCycle);
                return false;
            }
            params.put("dshk_jszq", etAccountCycle.getText().toString().trim());
        } else {
            // With collection off, all three collection fields are sent as "0".
            params.put("speline_hktype", "0");
            params.put("dshk_sxf", "0");
            params.put("dshk_jszq", "0");
        }
        if (scSavePrice.isChecked()) {
            if (TextUtils.isEmpty(etSaveOfcharge.getText().toString().trim()) || !isDecimalNumberLegal(etSaveOfcharge.getText().toString().trim())) {
                infoErrMsg = "请输入保价费率";
                KeyboardUtils.show(etSaveOfcharge);
                return false;
            }
            params.put("lightPriceMore", etSaveOfcharge.getText().toString().trim());
        } else {
            // "0" marks insurance as off, the same value setEdit treats as off.
            params.put("lightPriceMore", "0");
        }
        if (scBackOrder.isChecked()) {
            if (TextUtils.isEmpty(etBackOrder.getText().toString().trim())) {
                infoErrMsg = "请输入回单费";
                KeyboardUtils.show(etBackOrder);
                return false;
            }
            params.put("back_receipt", etBackOrder.getText().toString().trim());
        } else {
            // -1 marks the receipt fee as off; setEdit only turns the switch on for values above
            // 0.
            params.put("back_receipt", "-1");
        }
        if (!TextUtils.isEmpty(etOtherRequest.getText().toString().trim())) {
            params.put("xianlushuoming", etOtherRequest.getText().toString().trim());
        } else {
            params.put("xianlushuoming", "");
        }
        // Empty price strings are sent as "0".
        if (!TextUtils.isEmpty(strPrice)) {
            params.put("price_new", strPrice);
        } else {
            params.put("price_new", "0");
        }
        if (!TextUtils.isEmpty(vehiclePrice)) {
            params.put("priceZhengche", vehiclePrice);
        } else {
            params.put("priceZhengche", "0");
        }
        if (!TextUtils.isEmpty(unit)) {
            params.put("selec_danwei", unit);
        } else {
            params.put("selec_danwei", "0");
        }
        // The title and sync value are written on every successful call, and they are the only
        // fields checkOldData ignores or leaves to the title-only path.
        params.put("title", Tools.getString(tv_line_title.getText().toString()));
        params.put("syncallwlline", String.valueOf(syncallwlline));
        return true;
    }

    /**
     * Accepts 1 to 4 digits, a separator and 1 to 4 digits, where the separator may be an ASCII
     * hyphen or an em dash. For example, "2-5" and "2—5" pass, while "2~5" and "12345-6" fail.
     */
    private boolean matcher(String data) {
        Pattern p = Pattern.compile("^[0-9]{1,4}\\-[0-9]{1,4}$");
        Pattern p2 = Pattern.compile("^[0-9]{1,4}\\—[0-9]{1,4}$");
        Matcher m = p.matcher(data);
        Matcher m2 = p2.matcher(data);
        boolean b = m.matches();
        boolean b2 = m2.matches();
        return b || b2;
    }

    /**
     * Results are handled only for RESULT_OK; a cancelled child screen leaves the form unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_AREA:
                    // The picked area comes back as JSON. An area with a null getSheng is ignored,
                    // which leaves fromArea unchanged.
                    String jsonString = data.getStringExtra("selectedArea");
                    if (!TextUtils.isEmpty(jsonString)) {
                        Gson gson = new Gson();
                        Area area = gson.fromJson(jsonString, Area.class);
                        if (area.getSheng() != null) {
                            fromArea = area.getId();
                            flushArea();
                            tvFrom.setText(AreaUtils.formatAreaSpace(fromArea, "-"));
                            // showLineMark replaces the remark text once both areas are set,
                            // overwriting whatever the user typed there.
                            showLineMark();
                        }
                    }
                    break;
                case REQUEST_AREA_CODE:
                    String json = data.getStringExtra("selectedArea");
                    if (!TextUtils.isEmpty(json)) {
                        Gson gson = new Gson();
                        Area area = gson.fromJson(json, Area.class);
                        if (area.getSheng() != null) {
                            toArea = area.getId();
                            flushArea();
                            // The destination text is built from the returned Area object, while
                            // the origin text is built from its id.
                            tvTo.setText(AreaUtils.formatAreaSpace(area, "-"));
                            showLineMark();
                        }
                    }
                    break;
                case REQUEST_COAST_CODE:
                    if (data != null) {
                        // A returned bundle replaces all three lists and recomputes both price
                        // strings from them.
                        Bundle bundle = data.getExtras();
                        if (bundle != null) {
                            lightList = bundle.getParcelableArrayList("lightList");
                            weightList = bundle.getParcelableArrayList("weightList");
                            vehicleList = bundle.getParcelableArrayList("vehicleList");
                            strPrice = translateList2String(weightList, lightList);
                            vehiclePrice = translateVehicle2String(vehicleList);
                            unit = bundle.getString("unit");
                            priceMore = bundle.getString("priceMore");
                            // An empty priceMore keeps the previous lowestPrice and params entry.
                            if (!TextUtils.isEmpty(priceMore)) {
                                lowestPrice = priceMore;
                                params.put("priceMore", lowestPrice);
                            }
                            setPrice();
                        } else {
                            // A result with no extras resets every price value and clears the
                            // summary text.
                            lightList = new ArrayList<>();
                            weightList = new ArrayList<>();
                            vehicleList = new ArrayList<>();
                            strPrice = "";
                            vehiclePrice = "";
                            unit = "";
                            priceMore = "";
                            lowestPrice = "";
                            params.put("priceMore", "");
                            tvPrice.setText("");
                        }
                    }
                    break;
                case LINE_TITLE_OK: // 线路标题选择
                    if (data != null) {
                        // A missing sync value falls back to 0.
                        syncallwlline = data.getIntExtra("SYNC_LINE", 0);
                        tv_line_title.setText(data.getStringExtra("LINE_TITLE"));
                    }
                    break;
            }
        }
    }

    /**
     * Fills the remark field with the presenter's line mark for the origin's Sheng and Shi and the
     * destination's Shi; it does nothing until both areas are chosen.
     */
    private void showLineMark() {
        if (fromArea == 0 || toArea == 0) return;
        Area qiArea = AreaDbUtils.newInstance().queryAreaById(fromArea);
        Area zhongArea = AreaDbUtils.newInstance().queryAreaById(toArea);
        String lineMark = mPresenter.getLineMark(qiArea.getSheng(), qiArea.getShi(), zhongArea.getShi());
        etOtherRequest.setText(lineMark);
    }

    /**
     * Builds a one-line price summary from the first row of each list: vehicle length and price,
     * then a group label with the weight price in the unit's label, then the light price per cubic
     * metre. For example, vehicle (9.6, 3000), weight price 2 with unit "0" and light price 100
     * give the vehicle part, the group label, 2 per kilogram and 100 per cubic metre, separated by
     * commas.
     */
    private void setPrice() {
        StringBuilder stringBuilder = new StringBuilder();
        if (vehicleList != null && vehicleList.size() > 0) {
            TransportPrice price = vehicleList.get(0);
            if (!TextUtils.isEmpty(price.getPrice())) {
                stringBuilder.append("整车价:");
                stringBuilder.append(price.getWeight());
                stringBuilder.append("米");
                stringBuilder.append(price.getPrice());
                stringBuilder.append("元,");
            }
        }
        if (weightList != null && weightList.size() > 0) {
            stringBuilder.append("拼车价:");
            TransportPrice weight = weightList.get(0);
            if (!TextUtils.isEmpty(weight.getPrice())) {
                stringBuilder.append("重货价");
                if ("0".equals(unit)) {
                    stringBuilder.append(weight.getPrice() + "元/公斤");
                } else {
                    stringBuilder.append(weight.getPrice() + "元/吨");
                }
                stringBuilder.append(",");
            }
        }
        if (lightList != null && lightList.size() > 0) {
            TransportPrice light = lightList.get(0);
            if (!TextUtils.isEmpty(light.getPrice())) {
                stringBuilder.append("轻货价");
                stringBuilder.append(light.getPrice() + "元/立方");
            }
        }
        // Any summary text shows the price info row and hides the add button, except in the cases
        // below.
        if (stringBuilder.length() != 0) {
            rlAddPrice.setVisibility(View.GONE);
            llPriceInfo.setVisibility(View.VISIBLE);
            String result = "";
            String built = stringBuilder.toString();
            // When only the group label was added (weight rows exist but the first has no price,
            // and no other part was added), the add button is shown again.
            if ("拼车价:".equals(built)) {
                rlAddPrice.setVisibility(View.VISIBLE);
                llPriceInfo.setVisibility(View.GONE);
            } else {
                result = built;
            }
            // A group label with nothing after it is dropped; if nothing remains, the add button
            // is shown and the method returns.
            if (result.endsWith("拼车价:")) {
                result = result.substring(0, result.length() - "拼车价:".length());
                if (TextUtils.isEmpty(result)) {
                    rlAddPrice.setVisibility(View.VISIBLE);
                    llPriceInfo.setVisibility(View.GONE);
                    return;
                } else {
                    tvPrice.setText(result);
                }
            }else{
                // Removes the comma left after the last part, e.g. "...yuan," becomes "...yuan".
                if (result.endsWith(",")) {
                    result = result.substring(0, result.length() - 1);
                }
                tvPrice.setText(result);
            }
        } else {
            tvPrice.setText("");
        }

    }

    /**
     * Resets the form for a new entry while keeping the origin area and the line title.
     */
    private void clear() {
        toArea = 0;
        tvTo.setText("");
        etTime.setText("");
        spTimeType.setSelection(0);
        // Each switch is cleared only when it is on; setChecked(false) then collapses its panel
        // through onCheckedChanged.
        if (scMoney.isChecked()) {
            etHandCharge.setText("");
            etAccountCycle.setText("");
            scMoney.setChecked(false);
        }
        if (scSavePrice.isChecked()) {
            etSaveOfcharge.setText("");
            scSavePrice.setChecked(false);
        }
        if (scBackOrder.isChecked()) {
            etBackOrder.setText("");
            scBackOrder.setChecked(false);
        }
        etOtherRequest.setText("");
        // A hidden add button means a price summary is showing, so the summary is cleared and the
        // button is brought back.
        if (rlAddPrice.getVisibility() == View.GONE) {
            tvPrice.setText("");
            llPriceInfo.setVisibility(View.GONE);
            rlAddPrice.setVisibility(View.VISIBLE);
        }
        if (lightList != null) {
            lightList.clear();
        }
        if (weightList != null) {
            weightList.clear();
        }
        lowestPrice = "";
    }

    /**
     * Also fires when code calls setChecked, as setEdit and clear do, so prefill and reset animate
     * the panels as well.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.sc_publish_line_get_money:
                openUpLinearLayout(isChecked, llMoney);
                break;
            case R.id.sc_publish_line_back_order:
                openUpLinearLayout(isChecked, llBackOrder);
                break;
            case R.id.sc_publish_line_save_price:
                openUpLinearLayout(isChecked, llSavePrice);
                break;
        }
    }

    /**
     * Checks only that the value does not start or end with a dot; digits and the number of dots
     * are left to the input field.
     */
    private boolean isDecimalNumberLegal(String number) {
        if (number.startsWith(".") || number.endsWith(".")) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Joins vehicle rows as "length|price" separated by "o", skipping rows with an empty or "0"
     * price or an empty length. For example, [(9.6, 3000), (13, 0), (17.5, 5000)] gives
     * "9.6|3000o17.5|5000", and a null or fully skipped list gives "".
     */
    private String translateVehicle2String(List<TransportPrice> prices) {
        StringBuilder result = new StringBuilder();
        if (prices != null) {
            StringBuilder weightWords = new StringBuilder();
            for (int i = 0; i < prices.size(); i++) {
                if (!TextUtils.isEmpty(prices.get(i).getPrice()) && !"0".equals(prices.get(i).getPrice())) {
                    if (!TextUtils.isEmpty(prices.get(i).getPrice())) {
                        if (!TextUtils.isEmpty(prices.get(i).getWeight())) {
                            // The separator is written only once something is already in the
                            // builder, so skipped rows leave no stray "o".
                            if (i > 0 && weightWords.length() > 0) {
                                weightWords.append("o");
                            }
                            weightWords.append(prices.get(i).getWeight());
                            weightWords.append("|");
                            weightWords.append(prices.get(i).getPrice());
                        }
                    }
                }
            }
            result.append(weightWords);
        }
        return result.toString();
    }

    /**
     * Turns the weight and light price lists into one string for "price_new". Each entry is
     * "start|price", entries are joined with "o", and the light part starts with "s". For example,
     * weight [(10, 2), (20, 1.5)] and light [(5, 100)] give "10|2o20|1.5s5|100". An empty weight
     * list with that same light list gives "s5|100". The result is "0" when both lists are null,
     * or when both are empty after pruning.
     */
    private String translateList2String(List<TransportPrice> weightList, List<TransportPrice> lightList) {
        String result = "0";
        if (weightList == null && lightList == null) return result;
        if (weightList != null && weightList.size() > 0) {
            List<TransportPrice> prices = new ArrayList<>();
            prices.addAll(weightList);
            for (int i = 0; i < prices.size(); i++) {
                TransportPrice price = prices.get(i);
                if (TextUtils.isEmpty(price.getPrice()) || TextUtils.isEmpty(price.getWeight())) {
                    // The loop walks a copy, so removing from the caller's list is safe; this
                    // removes rows from the activity's own list fields, not only from the output.
                    weightList.remove(price);
                }
            }
        }
        if (lightList != null && lightList.size() > 0) {
            List<TransportPrice> priceList = new ArrayList<>();
            priceList.addAll(lightList);
            for (int i = 0; i < priceList.size(); i++) {
                TransportPrice price = priceList.get(i);
                if (TextUtils.isEmpty(price.getPrice()) || TextUtils.isEmpty(price.getWeight())) {
                    lightList.remove(price);
                }
            }
        }
        // The early "0" applies only when both lists exist; a null list is handled by the marker
        // logic below.
        if (weightList != null && weightList.size() == 0 && lightList != null && lightList.size() == 0) {
            return result;
        }
        StringBuilder resultBuilder = new StringBuilder();
        StringBuilder wordsWeight = new StringBuilder();
        if (weightList != null) {
            for (int i = 0; i < weightList.size(); i++) {
                if (i > 0) {
                    wordsWeight.append("o");
                }
                if (!TextUtils.isEmpty(weightList.get(i).getPrice())) {
                    if (!TextUtils.isEmpty(weightList.get(i).getWeight())) {
                        wordsWeight.append(weightList.get(i).getWeight());
                        wordsWeight.append("|");
                        wordsWeight.append(weightList.get(i).getPrice());
                    }
                }
            }
            if (!TextUtils.isEmpty(wordsWeight.toString())) {
                resultBuilder.append(wordsWeight);
            } else {
                resultBuilder.append("s");
            }
        } else {
            resultBuilder.append("s");
        }
        StringBuilder wordsLight = new StringBuilder();
        if (lightList != null) {
            // The "s" marker is added unless the weight part already ended with it, so it appears
            // exactly once before the light rows.
            if (!resultBuilder.toString().endsWith("s")) {
                wordsLight.append("s");
            }
            for (int i = 0; i < lightList.size(); i++) {
                if (i > 0) {
                    wordsLight.append("o");
                }
                if (!TextUtils.isEmpty(lightList.get(i).getWeight())) {
                    if (!TextUtils.isEmpty(lightList.get(i).getPrice())) {
                        wordsLight.append(lightList.get(i).getWeight());
                        wordsLight.append("|");
                        wordsLight.append(lightList.get(i).getPrice());
                    }
                }
            }
            // With an empty light list, the marker alone is appended, so weight [(10, 2)] with no
            // light rows gives "10|2s".
            if (!TextUtils.isEmpty(wordsLight.toString())) {
                resultBuilder.append(wordsLight);
            } else {
                if (!resultBuilder.toString().endsWith("s")) {
                    resultBuilder.append("s");
                }
            }
        } else {

            if (!resultBuilder.toString().endsWith("s")) {
                resultBuilder.append("s");
            }
        }
        // Only the marker means no usable rows on either side, so "0" is returned instead.
        if ("s".equals(resultBuilder.toString())) {
            return result;
        } else {
            return resultBuilder.toString();
        }
    }

    /**
     * Accepts only an ASCII hyphen between two groups of 1 to 4 digits; checkInfo uses it to send
     * position 1 ranges as type 2.
     */
    private boolean isShixiaoMatches(String str) {
        Pattern pattern = Pattern.compile("^\\d{1,4}-\\d{1,4}$");
        Matcher matcher = pattern.matcher(str);
        return matcher.matches();
    }

    /**
     * Sets RESULT_OK for the caller, opens the line management screen and closes this one.
     */
    @Override
    public void onPublishSuccess() {
        setResult(RESULT_OK);
        startActivity(new Intent(this, ManageLineActivity.class));
        showShortString("发布成功");
        finish();
    }

    /**
     * Opens the line management screen with the SpeLine that was passed in at start, then closes
     * this one.
     */
    @Override
    public void onEditSuccess() {
        Intent intent = new Intent(this, ManageLineActivity.class);
        intent.putExtra("SpeLine", mSpeLine);
        startActivity(intent);
        showShortString("修改成功");
        finish();
    }

    /**
     * Asks whether to open a membership; confirming opens OpenVipActivity, and cancelling only
     * closes the dialog.
     */
    @Override
    public void showNoPermission() {
        showDialog("温馨提示", "您还没有开通会员，不能发布专线，是否立刻开通？", 1, "取消", "确定", new SampleDialog.OnClickListener() {
            @Override
            public void onPositive() {
                startActivity(new Intent(PublishLineActivity.this, OpenVipActivity.class));
            }

            @Override
            public void onNegative() {
                dismissDialog();
            }
        });
    }

    /**
     * The recognizer is paused before the activity's own pause, and only if voice input was used.
     */
    @Override
    protected void onPause() {
        if (dicate != null) {
            dicate.onPauseCall();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        if (dicate != null) {
            dicate.onResumeCall();
        }
        super.onResume();
    }

    /**
     * The recognizer is released after the base destroy runs, and only if one was created.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (dicate != null) {
            dicate.onDestroyCall();
        }
    }
}
