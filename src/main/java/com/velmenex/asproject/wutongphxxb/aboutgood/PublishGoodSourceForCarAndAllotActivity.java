/*
 * Screen for posting a shipment. It collects the good name, the weight with its unit, the volume,
 * an expected price, a remark (typed or dictated), a vehicle requirement and the from/to contacts,
 * then hands publishing and matching to ForCarAndAllotPresenter. The presenter reads the form
 * through the IForCarAndAllot getters and pushes results back through the set and show callbacks.
 * Contact changes, vehicle requirement results, tab clicks and pull to refresh all call matchInfo.
 * Its results fill a horizontal recommendation grid with a car or line adapter, whose tick changes
 * go back as selectCar or selectLine.
 */
package com.velmenex.asproject.wutongphxxb.aboutgood;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.GridLayoutManager;

import com.velmenex.asproject.wutongphxxb.AgentWebActivity;
import com.velmenex.asproject.wutongphxxb.R;
import com.velmenex.asproject.wutongphxxb.WTBaseActivity;
import com.velmenex.asproject.wutongphxxb.aboutgood.presenter.ForCarAndAllotPresenter;
import com.velmenex.asproject.wutongphxxb.aboutgood.view.IForCarAndAllot;
import com.velmenex.asproject.wutongphxxb.adapter.LongDistanceCarInfoAdapter;
import com.velmenex.asproject.wutongphxxb.adapter.LongDistanceLineInfoAdapter;
import com.velmenex.asproject.wutongphxxb.bean.FrequentLinkMan;
import com.velmenex.asproject.wutongphxxb.bean.RecommendCar;
import com.velmenex.asproject.wutongphxxb.bean.RecommendLineForLongDistance;
import com.velmenex.asproject.wutongphxxb.iat.Iat;
import com.velmenex.asproject.wutongphxxb.utils.PhoneUtils;
import com.velmenex.asproject.wutongphxxb.utils.ToastUtils;
import com.velmenex.asproject.wutongphxxb.view.FrequentManSelectView;
import com.velmenex.asproject.wutongphxxb.view.PullToOperateRecyclerView;

import java.util.List;

public class PublishGoodSourceForCarAndAllotActivity extends WTBaseActivity<IForCarAndAllot, ForCarAndAllotPresenter> implements IForCarAndAllot, View.OnClickListener {

    private TextView tvCarRequirement;
    private TextView tvGoodName;
    private EditText etGoodWeight;
    private EditText etGoodVolume;
    private EditText etExceptPrice;
    private EditText etRemark;
    private Spinner spWeightUnit;
    private PullToOperateRecyclerView rvInfoList;
    private RadioButton rbCar;
    private RadioButton rbLine;
    private LinearLayout llRecommendInfo;
    private RadioGroup rgInfoType;
    /**
     * Voice recognizer, created on first use in getVoice and reused on later taps.
     */
    private Iat iat;
    private CheckBox cbRegisterAgree;

    /**
     * Tags the microphone permission request so onRequestPermissionsResult can tell its answer
     * apart.
     */
    private static final int REQUEST_RECORD_AUDIO=65;

    /**
     * Adapters are rebuilt on each full match result; the load-more callbacks feed new items into
     * whichever instance is current.
     */
    private LongDistanceCarInfoAdapter carAdapter;
    private LongDistanceLineInfoAdapter lineAdapter;

    /**
     * Fragment holding the from/to contacts; it is looked up from the layout in initAreaView, so
     * it is null before that runs.
     */
    FrequentManSelectView linkFragment;

    /**
     * Weight unit labels; getUnit returns the spinner position, so the first entry is 0 and the
     * second is 1.
     */
    private String[] units={"吨   ","公斤"};

    @Override
    protected ForCarAndAllotPresenter createPresenter() {
        return new ForCarAndAllotPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must come before the init calls, which all look up views in this layout.
        // getDefaultLinkman runs last, after initAreaView has bound linkFragment, because its
        // results come back through setLinkManFrom and setLinkManTo, which forward to that
        // fragment.
        setContentView(R.layout.activity_for_car_and_allot);
        initTitle();
        setListener();
        initAreaView();
        initUnitView();
        initGoodInfoView();
        initRemarkView();
        initPublishView();
        initSelector();
        mPresenter.getDefaultLinkman();
    }

    //监听跳转网页事件
    private void setListener(){
        // Both links open AgentWebActivity with a url extra and a title extra; only the page and
        // the title differ.
        TextView register = findViewById(R.id.tv_register_protocol);
        TextView privacy = findViewById(R.id.tv_privacy_statement);
        register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(PublishGoodSourceForCarAndAllotActivity.this, AgentWebActivity.class)
                        .putExtra("url", "http://m.freight-portal.example/Register/AgreeMentForIOS/")
                        .putExtra("title", "网站服务协议"));
            }
        });
        privacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(PublishGoodSourceForCarAndAllotActivity.this, AgentWebActivity.class)
                        .putExtra("url", "http://m.freight-portal.example/Register/SecrecyAgreeMentForIOS?type=ph")
                        .putExtra("title", "网络用户信息保密协议"));
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Shared handler for the views registered with setOnClickListener(this) in the init
        // methods; request codes 1 and 2 used here are matched again in onActivityResult.
        switch (v.getId()) {
            case R.id.tv_publish_good_car_requirement:
                startActivityForResult(new Intent().setClass(this, newCarRequirementActivity.class), 2);
                break;
            case R.id.tv_publish_good_good_info_name:
                Intent intent1 = new Intent().setClass(this, SelectGoodNameActivity.class);
                intent1.putExtra("show_what", SelectGoodNameActivity.SELECT_GOOD_NAME);
                startActivityForResult(intent1, 1);
                break;
            case R.id.img_publish_good_voice:
                doTape();
                break;
            case R.id.btn_publish_good:
                // Publishing depends on the agreement checkbox; without the tick only a toast is
                // shown and the presenter is not called.
                if (cbRegisterAgree.isChecked()){
                    mPresenter.publishGood();
                }else {
                    ToastUtils.showToast("请阅读协议并勾选接受");
                }
                break;
            default:
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 1 is the good-name picker and code 2 the vehicle-requirement screen; a result other
        // than RESULT_OK leaves the form unchanged.
        switch (requestCode) {
            case 1:
                if (resultCode == RESULT_OK) {
                    tvGoodName.setText(data.getStringExtra("good_name"));
                }
                break;
            case 2:
                if (resultCode==RESULT_OK){
                    // Saving comes first so that the following matchInfo call runs after the new
                    // requirement is stored.
                    mPresenter.saveCarRequirement(data);
                    mPresenter.matchInfo();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Reads the starting extras through the presenter, prepares the list and runs a first match.
     * It uses linkFragment, rbCar and rbLine, so it depends on initAreaView and initSelector
     * having already run. Each tab button sets both radio states by hand and then rematches, so
     * exactly one tab stays checked.
     */
    @Override
    public void initView() {
        mPresenter.parseIntent();
        initList();
        mPresenter.matchInfo();
        linkFragment.setOnAreaChangedListener(new LinkManChangedListener());
        rbCar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rbCar.setChecked(true);
                rbLine.setChecked(false);
                mPresenter.matchInfo();
            }
        });
        rbLine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rbCar.setChecked(false);
                rbLine.setChecked(true);
                mPresenter.matchInfo();
            }
        });
    }

    private void initTitle() {
        ((TextView) getView(R.id.tv_title)).setText("长途整车发货");
        ((ImageView) getView(R.id.im_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The agreement checkbox is bound here; onClick reads it when publishing.
        cbRegisterAgree = findViewById(R.id.cb_register_agree);
    }

    private void initAreaView() {
        linkFragment = (FrequentManSelectView) getSupportFragmentManager().findFragmentById(R.id.view_select_frequent_man);
    }

    @Override
    public void setLinkManFrom(FrequentLinkMan from) {
        linkFragment.setLinkManFrom(from);
    }

    @Override
    public void setLinkManTo(FrequentLinkMan to) {
        linkFragment.setLinkManTo(to);
    }

    /**
     * Each contact change is saved in the presenter and then triggers a new match; area changes
     * are ignored.
     */
    private class LinkManChangedListener implements FrequentManSelectView.OnAreaChangedListener {
        @Override
        public void areaChanged() {

        }

        @Override
        public void fromChanged(FrequentLinkMan from) {
            mPresenter.saveLinkManFrom(from);
            mPresenter.matchInfo();
        }

        @Override
        public void toChanged(FrequentLinkMan to) {
            mPresenter.saveLinkManTo(to);
            mPresenter.matchInfo();
        }
    }

    private void initUnitView() {
        // The closed spinner uses the app's own item layout, while the open list uses the
        // platform's default dropdown row.
        ArrayAdapter<String> weightUnit = new ArrayAdapter<>(this, R.layout.layout_spinner_close, units);
        weightUnit.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spWeightUnit = (Spinner) getView(R.id.sp_publish_good_good_info_weight_unit);
        spWeightUnit.setAdapter(weightUnit);
    }

    private void initGoodInfoView() {
        tvGoodName = (TextView) getView(R.id.tv_publish_good_good_info_name);
        tvGoodName.setOnClickListener(this);
        etGoodWeight = (EditText) getView(R.id.et_publish_good_good_info_weight);
        etGoodVolume = (EditText) getView(R.id.et_publish_good_good_info_volume);
    }

    private void initRemarkView() {
        tvCarRequirement = (TextView) getView(R.id.tv_publish_good_car_requirement);
        tvCarRequirement.setOnClickListener(this);
        etExceptPrice = (EditText) getView(R.id.et_publish_good_except_price);
        etRemark = (EditText) getView(R.id.et_publish_good_remark);
        ImageView imgVoice = (ImageView) getView(R.id.img_publish_good_voice);
        imgVoice.setOnClickListener(this);
    }

    private void initPublishView() {
        Button btnPublish = (Button) getView(R.id.btn_publish_good);
        btnPublish.setOnClickListener(this);
    }

    private void initSelector(){
        llRecommendInfo = (LinearLayout) getView(R.id.ll_recommend_info);
        // The recommendation panel starts hidden and is shown by the show methods only when there
        // is something to list.
        llRecommendInfo.setVisibility(View.GONE);
        rgInfoType = (RadioGroup) getView(R.id.rg_info_type);
        // Car is the default tab, so getChecked returns rb_car until the user or setChecked
        // switches it.
        rgInfoType.check(R.id.rb_car);
        rbCar = (RadioButton) getView(R.id.rb_car);
        rbLine = (RadioButton) getView(R.id.rb_line);
    }

    private void initList() {
        rvInfoList = (PullToOperateRecyclerView) getView(R.id.rv_info_list);
        // With a horizontal GridLayoutManager the span count of 4 is the number of rows, so items
        // fill four rows and scroll sideways.
        rvInfoList.setLayoutManager(new GridLayoutManager(this, 4, GridLayoutManager.HORIZONTAL, false));
        // Pull to refresh reruns the full match, which installs a new adapter, while load more
        // asks the presenter for the next batch.
        rvInfoList.setOnRefreshListener(new PullToOperateRecyclerView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mPresenter.matchInfo();
            }
        });
        rvInfoList.setOnLoadMoreListener(new PullToOperateRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                mPresenter.loadMoreInfo();
            }
        });
    }

    @Override
    public void setCarRequirement(String requirement) {
        TextView moreRequirement = ((TextView) getView(R.id.tv_car_requirement_tag));
        // A non-empty requirement switches the tag label to the string resource, and an empty one
        // restores the default label. The requirement text is set in either case, so an empty
        // string clears the field.
        if (!TextUtils.isEmpty(requirement)) {
            moreRequirement.setText(getString(R.string.car_requirement));
        } else {
            moreRequirement.setText("车辆需求");
        }
        tvCarRequirement.setText(requirement);
    }

    @Override
    public String getCarRequirement() {
        // Returns the displayed text untrimmed, unlike the other form getters.
        return tvCarRequirement.getText().toString();
    }

    @Override
    public int getUnit() {
        // Example: picking the second units entry returns 1; with no selection the spinner returns
        // -1.
        return spWeightUnit.getSelectedItemPosition();
    }

    @Override
    public String getGoodName() {
        // Trimmed, so a name of only spaces comes back as an empty string; the weight, volume,
        // price and remark getters below trim the same way.
        return tvGoodName.getText().toString().trim();
    }

    @Override
    public String getWeight() {
        return etGoodWeight.getText().toString().trim();
    }

    @Override
    public String getVolume() {
        return etGoodVolume.getText().toString().trim();
    }

    @Override
    public String getExceptPrice() {
        return etExceptPrice.getText().toString().trim();
    }

    @Override
    public String getRemark() {
        return etRemark.getText().toString().trim();
    }

    @Override
    public Bundle getBundle() {
        // Null when the launching intent carried no extras.
        return getIntent().getExtras();
    }

    @Override
    public void finishThis() {
        finish();
    }

    @Override
    public void toManager() {
        // Opens the good-source manager without finishing this screen; finishThis does that
        // separately.
        startActivity(new Intent().setClass(this, GoodSourceManagerActivity.class));
    }

    /**
     * This screen has no area detail, type/length, distance or area-request views, so these
     * interface callbacks are left empty.
     */
    @Override
    public void setFromAreaDetailText(String detail) {
        //do nothing
    }

    @Override
    public void setToAreaDetailText(String detail) {
        //do nothing
    }

    @Override
    public void setSelectTypeLengthArray(String[] typeList, String[] lengthList) {
        //do nothing
    }

    @Override
    public void startNewResultForAreaInfor(Intent nextIntent, int requestCode) {
        //do nothing
    }

    @Override
    public void showDiatance(String distance) {
        //do nothing
    }

    /**
     * Always returns null; this view supplies no default contact.
     */
    @Override
    public FrequentLinkMan getDefault() {
        return null;
    }

    /**
     * Starts dictation at once if microphone permission is held; otherwise it requests the
     * permission, and onRequestPermissionsResult starts dictation after a grant.
     */
    private void doTape() {
        if (PhoneUtils.checkPermission(this, Manifest.permission.RECORD_AUDIO)) {
            getVoice();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, REQUEST_RECORD_AUDIO);
        }
    }

    /**
     * One recognizer is reused across taps. A successful result replaces the remark text instead
     * of appending to it, and a failure only shows a toast.
     */
    private void getVoice() {
        if (iat == null) {
            iat = new Iat(this);
        }
        iat.iatRecognize();
        iat.setSetRestult(new Iat.setResult() {
            @Override
            public void succeed(String result) {
                etRemark.setText(result);
            }

            @Override
            public void failed(String result) {
                showShortString("出现了一个错误，请您重试");
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request codes other than REQUEST_RECORD_AUDIO are left to the superclass call above.
        if (requestCode == REQUEST_RECORD_AUDIO) {
            // Exactly one permission and one result are expected. Empty arrays mean the request
            // was interrupted and are ignored; any other array length throws.
            if (permissions.length == 1 && grantResults.length == 1) {
                if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    ToastUtils.showToast("暂无录音权限");
                } else {
                    getVoice();
                }
            } else if (permissions.length != 0 || grantResults.length != 0) {
                throw new RuntimeException("Error on requesting record voice permission.");
            }
        }
    }

    /**
     * Returns a view id, rb_car or rb_line, not an index; setChecked instead takes 0 for the car
     * tab.
     */
    @Override
    public int getChecked() {
        return rgInfoType.getCheckedRadioButtonId();
    }

    /**
     * Example: with the line tab checked, an empty lineList hides the panel even if carList has
     * items. Otherwise a fresh adapter for the checked tab replaces the list's adapter, and its
     * tick changes report the position to selectCar or selectLine.
     */
    @Override
    public void showAllMatchInfo(List<RecommendCar> carList, List<RecommendLineForLongDistance> lineList) {
        // The panel is hidden whenever the list for the checked tab is empty.
        if (rgInfoType.getCheckedRadioButtonId() == R.id.rb_line ? lineList.isEmpty() : carList.isEmpty()){
            llRecommendInfo.setVisibility(View.GONE);
        }else {
            llRecommendInfo.setVisibility(View.VISIBLE);
            if (rgInfoType.getCheckedRadioButtonId() == R.id.rb_car) {
                carAdapter = new LongDistanceCarInfoAdapter(getApplicationContext(), carList);
                carAdapter.setOnCarItemCheckedChangeListener(new LongDistanceCarInfoAdapter.OnCarItemCheckedChangeListener() {
                    @Override
                    public void checkedChange(int position, boolean checked) {
                        mPresenter.selectCar(position, checked);
                    }
                });
                rvInfoList.setAdapter(carAdapter);
            }
            if (rgInfoType.getCheckedRadioButtonId() == R.id.rb_line) {
                lineAdapter = new LongDistanceLineInfoAdapter(getApplicationContext(), lineList);
                lineAdapter.setOnLineItemCheckedChangeListener(new LongDistanceLineInfoAdapter.OnLineItemCheckedChangeListener() {
                    @Override
                    public void checkedChange(int position, boolean checked) {
                        mPresenter.selectLine(position, checked);
                    }
                });
                rvInfoList.setAdapter(lineAdapter);
            }
        }
    }

    @Override
    public void showCarInfoList(List<RecommendCar> carList) {
        // The panel is made visible and then hidden again for an empty list, so it ends up visible
        // only when carList has items; the adapter is installed either way.
        llRecommendInfo.setVisibility(View.VISIBLE);
        if (carList.size()==0){
            llRecommendInfo.setVisibility(View.GONE);
        }
        carAdapter = new LongDistanceCarInfoAdapter(getApplicationContext(), carList);
        carAdapter.setOnCarItemCheckedChangeListener(new LongDistanceCarInfoAdapter.OnCarItemCheckedChangeListener() {
            @Override
            public void checkedChange(int position, boolean checked) {
                mPresenter.selectCar(position, checked);
            }
        });
        rvInfoList.setAdapter(carAdapter);
    }

    @Override
    public void showLineInfoList(List<RecommendLineForLongDistance> lineList) {
        // Unlike showCarInfoList, this shows the panel even when lineList is empty.
        llRecommendInfo.setVisibility(View.VISIBLE);
        lineAdapter = new LongDistanceLineInfoAdapter(getApplicationContext(), lineList);
        lineAdapter.setOnLineItemCheckedChangeListener(new LongDistanceLineInfoAdapter.OnLineItemCheckedChangeListener() {
            @Override
            public void checkedChange(int position, boolean checked) {
                mPresenter.selectLine(position, checked);
            }
        });
        rvInfoList.setAdapter(lineAdapter);
    }

    @Override
    public void showMoreCarInfo(List<RecommendCar> otherInfo) {
        // carAdapter must already exist from showCarInfoList or showAllMatchInfo; the new list
        // goes into that adapter, which is then redrawn in full.
        carAdapter.setList(otherInfo);
        carAdapter.notifyDataSetChanged();
    }

    @Override
    public void showMoreLineInfo(List<RecommendLineForLongDistance> otherInfo) {
        // lineAdapter must already exist from showLineInfoList or showAllMatchInfo, just as
        // carAdapter must for showMoreCarInfo.
        lineAdapter.setList(otherInfo);
        lineAdapter.notifyDataSetChanged();
    }

    @Override
    public void setChecked(int which) {
        // 0 selects the car tab; any other value selects the line tab.
        if (which==0){
            rbCar.setChecked(true);
            rbLine.setChecked(false);
        }else {
            rbCar.setChecked(false);
            rbLine.setChecked(true);
        }
    }
}
