/*
 * Lets the user edit a price table for heavy and light cargo, each with up to three rows of weight
 * and price, plus a weight unit and an optional lowest price, and hands the result back to the
 * calling activity. onCreate looks up the views, then initData fills the rows from the intent
 * extras lightList, weightList, unit and priceMore, showing one row per stored entry. The counters
 * intLight and intWeight hold the index of the last visible row. They are shared by the add and
 * delete handlers, by initData, and by sure(), which reads only rows 0 through that index. sure()
 * collects the complete rows into TransportPrice lists and returns them, staying open when only
 * one cargo kind has prices. Once the unit row is laid out, a two-step first-use guide may run
 * and, when dismissed, turns itself off in NavigationConfig.
 */
package com.velmenex.asproject.wutongphxxb.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.velmenex.asproject.wutongphxxb.BaseActivity;
import com.velmenex.asproject.wutongphxxb.R;
import com.velmenex.asproject.wutongphxxb.bean.NavigationConfig;
import com.velmenex.asproject.wutongphxxb.bean.TransportPrice;
import com.velmenex.asproject.wutongphxxb.utils.ToastUtils;
import com.velmenex.asproject.wutongphxxb.view.TransportView;

import java.util.ArrayList;
import java.util.List;

/**
 * 运输价格界面
 *
 */

public class TransportCoastActivity extends BaseActivity implements View.OnClickListener {
    private ImageButton imBack;
    private TextView tvTitle;
    public static final int RESULT_OK = 0x8;
    private TextView tvLightDelete;
    private TextView tvLightAdd;
    private TextView tvWeightAdd;
    private TextView tvWeightDelete;
    private ImageView ivDelete;
    private ImageView ivDeleteQing;
    private Spinner spinner;
    // 轻货、重货当前最后一条显示的下标
    private int intLight = 0;
    private int intWeight = 0;
    /**
     * Before the first confirm these hold the lists read from the intent; sure() replaces both
     * with new lists on every confirm.
     */
    private ArrayList<TransportPrice> mWeight;
    private ArrayList<TransportPrice> mLight;
    private Button btSure;
    private ImageView ivWeightAdd;
    private ImageView ivlightAdd;
    // 重货第一条
    private TransportView transportView1;
    // 重货第二条
    private TransportView transportView2;
    // 重货第三条
    private TransportView transportView3;
    // 轻货第一条
    private TransportView transportView4;
    // 轻货第二条
    private TransportView transportView5;
    // 轻货第三条
    private TransportView transportView6;
    private LinearLayout llWeightAdd;
    // 重量单位：0 公斤，1 吨
    private String unit = "0";

    /**
     * Its trimmed text is sent back under the key priceMore, and only when it is not empty.
     */
    private EditText etLowestPrice;
    private String lowestPrice;
    private List<TransportView> weightList;
    private List<TransportView> lightList;
    /**
     * Heavy rows in display order, so index i is the row that intWeight == i points at; the order
     * must stay transportView1, 2, 3.
     */
    private ArrayList<TransportView> intentWeightList;
    /**
     * Light rows in display order, indexed by intLight the same way.
     */
    private ArrayList<TransportView> intentLightList;
    private LinearLayout llUnit;
    /**
     * Created by showNavigation and reused by showNavigationTwo, so step two depends on step one
     * having run.
     */
    private NavigationView mNavigationView;
    private LinearLayout llAddPrice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transport_coast);

        // initView must come first, because initData writes into the views it looks up.
        initView();
        initData();
    }

    private void initView() {
        imBack = (ImageButton) getView(R.id.im_back);
        imBack.setOnClickListener(this);
        tvTitle = (TextView) getView(R.id.tv_title);

        ivDelete = (ImageView) getView(R.id.iv_delete);
        ivDeleteQing = (ImageView) getView(R.id.iv_delete_qing);

        spinner = (Spinner) getView(R.id.sp_transport_coast);
        btSure = (Button) getView(R.id.bt_transport_sure);
        btSure.setOnClickListener(this);
        tvLightAdd = (TextView) getView(R.id.tv_transport_light_add);
        tvLightAdd.setOnClickListener(this);

        tvLightDelete = (TextView) getView(R.id.tv_transport_light_delete);
        tvLightDelete.setOnClickListener(this);

        etLowestPrice = (EditText) getView(R.id.et_transport_lowest_price);
        tvWeightAdd = (TextView) getView(R.id.tv_transport_weight_add);
        tvWeightAdd.setOnClickListener(this);
        tvWeightDelete = (TextView) getView(R.id.tv_transport_weight_delete);
        tvWeightDelete.setOnClickListener(this);

        ivWeightAdd = (ImageView) getView(R.id.iv_weight_add);
        ivlightAdd = (ImageView) getView(R.id.iv_light_add);

        transportView1 = (TransportView) findViewById(R.id.transport_view_one);
        transportView2 = (TransportView) findViewById(R.id.transport_view_two);
        transportView3 = (TransportView) findViewById(R.id.transport_view_three);
        transportView4 = (TransportView) findViewById(R.id.transport_view_four);
        transportView5 = (TransportView) findViewById(R.id.transport_view_five);
        transportView6 = (TransportView) findViewById(R.id.transport_view_six);

        llUnit = (LinearLayout) getView(R.id.ll_transport_unit);
        // Posting waits until the unit row has been laid out, so getLocationInWindow in
        // showNavigation reports its real position.
        llUnit.post(new Runnable() {
            @Override
            public void run() {
                showNavigation();
            }
        });

        llAddPrice = (LinearLayout) getView(R.id.ll_transport_add_price);

    }


    /**
     * Every extras lookup below dereferences the bundle, so the launching intent is expected to
     * carry extras.
     */
    private void initData() {
        tvTitle.setText("运输价格");
        lightList = new ArrayList<>();
        weightList = new ArrayList<>();

        intentWeightList = new ArrayList<>();
        intentWeightList.add(transportView1);
        intentWeightList.add(transportView2);
        intentWeightList.add(transportView3);

        intentLightList = new ArrayList<>();
        intentLightList.add(transportView4);
        intentLightList.add(transportView5);
        intentLightList.add(transportView6);

        Bundle extras = getIntent().getExtras();

        // 初始化spinner
        initSpinner();

        // 重货旁边的吨
        spinner.setSelection(1);

        // 先判断intent里面是否有轻货
        ArrayList<TransportPrice> arrayListLight = extras.getParcelableArrayList("lightList");
        // A stored list of n entries shows rows 0 to n-1 and sets intLight to n-1. For example,
        // two entries show two rows, turn delete red and leave add active. At most three entries
        // fit, because only three light rows exist.
        if (arrayListLight != null) {
            if (extras.getParcelableArrayList("lightList").size() != 0) {
                mLight = extras.getParcelableArrayList("lightList");

                if (mLight != null) {
                    int lightSize = mLight.size();
                    if (lightSize > 1) {
                        tvLightDelete.setTextColor(getResources().getColor(R.color.color_describe));
                        ivDeleteQing.setImageDrawable(getResources().getDrawable(R.drawable.ic_delete_red));
                    }

                    if (lightSize == 3) {
                        //最多添加3条
                        ivlightAdd.setImageResource(R.drawable.ic_add_gray);
                        tvLightAdd.setTextColor(getResources().getColor(R.color.color_gray_999));
                    }

                    // If the list is missing or empty this block is skipped and intLight stays 0.
                    intLight = lightSize - 1;
                    for (int i = 0; i < lightSize; i++) {
                        TransportView transportView = intentLightList.get(i);
                        transportView.setEtPrice(mLight.get(i).getPrice());
                        transportView.setEtWeight(mLight.get(i).getWeight());
                        transportView.setVisibility(View.VISIBLE);
                    }
                }
            }
        }

        ArrayList<TransportPrice> arrayListWeight = extras.getParcelableArrayList("weightList");
        if (arrayListWeight != null) {
            if (extras.getParcelableArrayList("weightList").size() != 0) {
                mWeight = extras.getParcelableArrayList("weightList");
                // The unit is restored only when heavy prices were passed. "1" selects tons, and
                // anything else, null included, selects kilograms, overriding the tons default set
                // above; the spinner listener then rewrites unit from the chosen position.
                unit = extras.getString("unit");
                if ("1".equals(unit)) {
                    spinner.setSelection(1);
                } else {
                    spinner.setSelection(0);
                }

                if (mWeight != null) {
                    int weightSize = mWeight.size();
                    if (weightSize > 1) {
                        ivDelete.setImageDrawable(getResources().getDrawable(R.drawable.ic_delete_red));
                        tvWeightDelete.setTextColor(getResources().getColor(R.color.color_describe));
                    }

                    if (weightSize == 3) {
                        //最多添加3条
                        ivWeightAdd.setImageResource(R.drawable.ic_add_gray);
                        tvWeightAdd.setTextColor(getResources().getColor(R.color.color_gray_999));
                    }

                    intWeight = weightSize - 1;
                    for (int i = 0; i < weightSize; i++) {
                        TransportView transportView = intentWeightList.get(i);
                        transportView.setEtPrice(mWeight.get(i).getPrice());
                        transportView.setEtWeight(mWeight.get(i).getWeight());
                        transportView.setVisibility(View.VISIBLE);
                    }


                }
            }
        }

        // The lowest price is filled in only when the extra exists and is not empty.
        lowestPrice = extras.getString("priceMore");
        if (!TextUtils.isEmpty(lowestPrice)) {
            etLowestPrice.setText(lowestPrice);
        }
    }

    /**
     * The listener treats position 0 as kilograms and position 1 as tons, so the order of
     * R.array.weight_unit must match the unit codes "0" and "1".
     */
    private void initSpinner() {
        String[] mItems = getResources().getStringArray(R.array.weight_unit);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.layout_spinner_blue_font, mItems);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // unit becomes "0" or "1", the value sure() returns and initData reads back.
                unit = String.valueOf(position);

                // Only the three heavy rows get a unit label; light rows are left unchanged.
                if (position == 0) {
                    transportView1.setUnit("公斤");
                    transportView2.setUnit("公斤");
                    transportView3.setUnit("公斤");
                } else if (position == 1) {
                    transportView1.setUnit("吨");
                    transportView2.setUnit("吨");
                    transportView3.setUnit("吨");
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Add and delete keep intLight and intWeight within 0 to 2, and they recolor the controls to
     * show whether another add or delete is possible.
     */
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.im_back:
                finish();
                break;

            case R.id.bt_transport_sure:
                // 获取填写的重货信息和轻货信息

                sure();

                break;

            // 加号
            case R.id.tv_transport_light_add:

                // 先判断第0/1/2是否填写完基本信息，点击加号，显示下一个
                boolean light1 = checkInfo(this.intLight, intentLightList);

                // A new row is shown only once the current last row has both weight and price;
                // otherwise checkInfo has already shown its message.
                if (light1) {
                    // Starting from intLight 0, the first tap shows row 1 and makes delete active,
                    // and the second shows row 2 and grays add. A third tap only shows the limit
                    // message.
                    if (this.intLight < 2) {
                        ivlightAdd.setImageResource(R.drawable.ic_add);
                        this.intLight += 1;
                        intentLightList.get(intLight).setVisibility(View.VISIBLE);

                        // 在点击之后，将减号设为可点状态
                        ivDeleteQing.setImageDrawable(getResources().getDrawable(R.drawable.ic_delete_red));

                        if (intLight == 1) {
                            tvLightDelete.setTextColor(getResources().getColor(R.color.color_describe));
                        }
                        if (intLight == 2) {
                            tvLightAdd.setTextColor(getResources().getColor(R.color.color_gray_999));
                            ivlightAdd.setImageResource(R.drawable.ic_add_gray);
                        }

                    } else {
                        showShortString("暂时最多只能添加3条哦");
                    }
                }
                break;

            // 减号
            case R.id.tv_transport_light_delete:
                // 如果点击了，则显示上一个
                if (this.intLight > 0) {
                    // The row is cleared before it is hidden, so adding it back later shows it
                    // empty.
                    intentLightList.get(intLight).setEmpty();
                    intentLightList.get(intLight).setVisibility(View.GONE);

                    this.intLight -= 1;
                    if (intLight == 2) {
                        tvLightAdd.setTextColor(getResources().getColor(R.color.color_describe));
                    }
                    if (intLight == 1) {
                        tvLightDelete.setTextColor(getResources().getColor(R.color.color_describe));
                        tvLightAdd.setTextColor(getResources().getColor(R.color.color_title_bg));
                        ivlightAdd.setImageDrawable(getResources().getDrawable(R.drawable.ic_add));
                    }
                    // Delete is grayed once only the first row is left, since the first row is
                    // never removed.
                    if (intLight == 0) {
                        ivDeleteQing.setImageDrawable(getResources().getDrawable(R.drawable.ic_delete_gray));
                        tvLightDelete.setTextColor(getResources().getColor(R.color.color_gray_999));
                    }
                }
                break;

            case R.id.tv_transport_weight_add:

                // 先判断第0/1/2是否填写完基本信息，点击加号，显示下一个
                boolean weight1 = checkInfo(this.intWeight, intentWeightList);

                // Same flow as the light add, applied to intWeight and the heavy rows.
                if (weight1) {
                    if (this.intWeight < 2) {
                        ivWeightAdd.setImageResource(R.drawable.ic_add);
                        this.intWeight += 1;
                        intentWeightList.get(intWeight).setVisibility(View.VISIBLE);

                        // 在点击之后，将减号设为可点状态
                        ivDelete.setImageDrawable(getResources().getDrawable(R.drawable.ic_delete_red));

                        if (intWeight == 2) {
                            tvWeightAdd.setTextColor(getResources().getColor(R.color.color_gray_999));
                            ivWeightAdd.setImageResource(R.drawable.ic_add_gray);
                        }

                        if (intWeight == 1) {
                            tvWeightDelete.setTextColor(getResources().getColor(R.color.color_describe));
                        }

                    } else {
                        showShortString("暂时最多只能添加3条哦");
                    }
                }
                break;

            // 减号
            case R.id.tv_transport_weight_delete:
                // 如果点击了，则显示上一个
                if (this.intWeight > 0) {
                    // Mirrors the light delete: clear and hide the last heavy row, step back, and
                    // gray delete once only the first row remains.
                    intentWeightList.get(intWeight).setEmpty();
                    intentWeightList.get(intWeight).setVisibility(View.GONE);

                    this.intWeight -= 1;
                    if (intWeight == 2) {
                        tvWeightAdd.setTextColor(getResources().getColor(R.color.color_gray_999));
                    }

                    if (intWeight == 1) {
                        tvWeightAdd.setTextColor(getResources().getColor(R.color.color_title_bg));
                        ivWeightAdd.setImageDrawable(getResources().getDrawable(R.drawable.ic_add));
                    }
                    if (intWeight == 0) {
                        tvWeightDelete.setTextColor(getResources().getColor(R.color.color_gray_999));
                        ivDelete.setImageDrawable(getResources().getDrawable(R.drawable.ic_delete_gray));
                    }
                }
                break;

        }
    }

    /**
     * 点击加号之后，先检查前一个
     */
    private boolean checkInfo(int index, List<TransportView> list) {

        // index is always the current last visible row, 0 to 2, so get stays in range. The row
        // passes only when neither weight nor price is empty, and TextUtils.isEmpty treats null as
        // empty.
        TransportView transportView = list.get(index);
        String weight = transportView.getETWeight();
        String price = transportView.getETPrice();

        if (TextUtils.isEmpty(weight) || TextUtils.isEmpty(price)) {
            showShortString("请输入合理运输价格");
            return false;
        }

        return true;
    }

    /**
     * Complete rows are kept. A half-filled row shows a message and is dropped without stopping
     * the loop, and a fully empty row is skipped silently.
     */
    public void sure() {
        mLight = new ArrayList<>();
        mWeight = new ArrayList<>();
        Intent intent = new Intent();

        // 重货
        for (int i = 0; i <= intWeight; i++) {
            TransportPrice weight1 = new TransportPrice();
            // 如果重货不为空，添加到list里面
            String priceEt = intentWeightList.get(i).getETPrice();
            String weightEt = intentWeightList.get(i).getETWeight();

            // 如果都不为空，则添加
            if (!TextUtils.isEmpty(priceEt) && !TextUtils.isEmpty(weightEt)) {
                weight1.setPrice(intentWeightList.get(i).getETPrice());
                weight1.setWeight(intentWeightList.get(i).getETWeight());
                mWeight.add(weight1);
            } else {
                // The message appears only when exactly one of the two fields is filled. For
                // example, weight 5 with no price is dropped and reported, and the loop moves on
                // to the next row.
                if ((TextUtils.isEmpty(weightEt) && !TextUtils.isEmpty(priceEt)) ||
                        (TextUtils.isEmpty(priceEt) && !TextUtils.isEmpty(weightEt))) {
                    showShortString("请填写完整的运价信息");
                }
            }

        }

        // 轻货
        for (int i = 0; i <= intLight; i++) {
            TransportPrice light1 = new TransportPrice();
            String weightEt = intentLightList.get(i).getETWeight();
            String priceEt = intentLightList.get(i).getETPrice();

            if (!TextUtils.isEmpty(weightEt) && !TextUtils.isEmpty(priceEt)) {
                light1.setPrice(intentLightList.get(i).getETPrice());
                light1.setWeight(intentLightList.get(i).getETWeight());
                mLight.add(light1);
            } else {
                if ((TextUtils.isEmpty(weightEt) && !TextUtils.isEmpty(priceEt)) || (TextUtils.isEmpty(priceEt) && !TextUtils.isEmpty(weightEt))) {
                    showShortString("请输入正确的轻货价格信息");
                }
            }
        }

        // Both lists go into the intent only when both are non-empty. Two complete heavy rows and
        // no light row give sizes 2 and 0, so the light-price message shows, the method returns
        // early and the screen stays open.
        if (mWeight.size() != 0 && mLight.size() != 0) {
            intent.putParcelableArrayListExtra("weightList", mWeight);
            intent.putParcelableArrayListExtra("lightList", mLight);
        }

        if (mLight.size() != 0 && mWeight.size() == 0) {
            ToastUtils.showToast("请输入重货运输价格");
            return;
        }

        if (mWeight.size() != 0 && mLight.size() == 0) {
            ToastUtils.showToast("请输入轻货运输价格");
            return;
        }

        // Reached only when both lists are filled or both are empty; in the empty case the result
        // carries no price lists, just unit and the optional lowest price.
        lowestPrice = etLowestPrice.getText().toString().trim();
        if (!TextUtils.isEmpty(lowestPrice)) {
            intent.putExtra("priceMore", lowestPrice);
        }

        intent.putExtra("unit", unit);
        // The extras use the same keys initData reads, so the caller can reopen this screen with
        // the returned data.
        setResult(Activity.RESULT_OK, intent);

        finish();

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    //——————————————————新手指引————————————————

    private void showNavigation() {
        // The guide runs only when a stored config exists and its addPrice flag is still set;
        // saveNavigation clears that flag after the last step.
        NavigationConfig config = NavigationConfig.getNavigationConfig(this);
        if (config != null) {
            if (config.isAddPrice()) {
                // 新手指引一
                int[] locationMenu = new int[2];
                llUnit.getLocationInWindow(locationMenu);
                int y = locationMenu[1];

                Display defaultDisplay = getWindowManager().getDefaultDisplay();

                float touchX = defaultDisplay.getWidth();
                float touchY = y;
                // The four values are the screen width, the screen height, the screen width again
                // and the top of the unit row in window coordinates. They are passed to show
                // together with the step-one image and the next-button label.
                float[] touchRect = new float[]{touchX, defaultDisplay.getHeight(), defaultDisplay.getWidth(), touchY};

                mNavigationView = new NavigationView(this);
                mNavigationView.show(this, R.style.Navigation, R.drawable.tip_publish_line_step_one,
                        "下一步", touchRect);
                // Tapping the guide button moves on to step two on the same NavigationView.
                mNavigationView.setListener(new NavigationView.NavigationClickListener() {

                    @Override
                    public void navigationClick() {
                            showNavigationTwo();
                    }
                });
            }
        }
    }

    /**
     * Second guide step, aimed at the add-price row. It reuses mNavigationView, so it is only
     * reachable from step one's listener.
     */
    private void showNavigationTwo() {
        int[] locationMenu = new int[2];
        llAddPrice.getLocationInWindow(locationMenu);
        int y = locationMenu[1];

        Display defaultDisplay = getWindowManager().getDefaultDisplay();

        float touchX = defaultDisplay.getWidth();
        float touchY = y;
        float[] touchRect = new float[]{touchX, defaultDisplay.getHeight(), defaultDisplay.getWidth(), touchY};

        mNavigationView.show(this, R.style.Navigation, R.drawable.tip_publish_line_step_two,
                "知道了", touchRect);
        mNavigationView.setListener(new NavigationView.NavigationClickListener() {

            @Override
            public void navigationClick() {
                // Closing the guide and saving the flag together stop it from showing on later
                // visits.
                mNavigationView.removeSelf();
                saveNavigation();
            }
        });
    }

    private void saveNavigation() {
        // Re-reads the stored config, clears addPrice and writes it back. There is no null check,
        // since this runs only after showNavigation has found a config.
        NavigationConfig config = NavigationConfig.getNavigationConfig(this);
        config.setAddPrice(false);
        NavigationConfig.updateNavigationConfig(this, config);
    }

    //^---------------------新手指引--------------
}
