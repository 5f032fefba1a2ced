/*
 * Collects the cargo description for a shipment and returns it to the caller: type (regular or
 * irregular), name, total weight with its unit, volume and piece count. initViews finds the views
 * and installs the unit spinner, and setOnClickListeners wires the buttons. initData restores a
 * previous result from the intent extras under the same keys that backToSameTown writes, so the
 * form can be reopened with earlier values. The name cannot be typed; it comes from
 * SelectGoodNameActivity through onActivityResult. Accepting validates the fields in order and
 * shakes the first empty row instead of returning.
 */
package com.velmenex.asproject.wutongphxxb.aboutgood;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.velmenex.asproject.wutongphxxb.BaseActivity;
import com.velmenex.asproject.wutongphxxb.R;
import com.velmenex.asproject.wutongphxxb.utils.StringUtils;
import com.velmenex.asproject.wutongphxxb.view.interpo.SpringInterpolator;

/**
 * 货物信息
 */
public class PublishGoodInfoActivity extends BaseActivity {
    private LinearLayout llGoodName;
    private LinearLayout llSumWeight;
    private LinearLayout llSumVolume;
    private LinearLayout llSumCount;

    private ImageButton imbBack;
    private TextView tvTitle;

    private EditText etGoodName;
    private EditText etSumWeight;
    private EditText etSumVolume;
    private EditText etSumCount;

    private Button btnAccept;

    private RadioButton rbRegular;
    private RadioButton rbUnRegular;

    /**
     * The spinner position is the stored unit: 0 for the first entry, 1 for the second.
     */
    private String[] units = new String[]{"公斤", "吨   "};
    private Spinner spUnit;
    /**
     * Kept in step with the spinner by its listener; onNothingSelected falls back to 0.
     */
    private int unit;  //重量单位

    private String goodName; //货物名称

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_good_info);

        initViews();
        setOnClickListeners();
        initData();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back sets RESULT_CANCELED through cancel before the default handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            cancel();
        }
        return super.onKeyDown(keyCode, event);
    }

    private void initViews() {
        llGoodName = (LinearLayout) getView(R.id.ll_publish_good_info_sum_name);
        llSumWeight = (LinearLayout) getView(R.id.ll_publish_good_info_sum_weight);
        llSumVolume = (LinearLayout) getView(R.id.ll_publish_good_info_sum_volume);
        llSumCount = (LinearLayout) getView(R.id.ll_publish_good_info_sum_count);


        imbBack = (ImageButton) getView(R.id.im_back);
        tvTitle = (TextView) getView(R.id.tv_title);

        rbRegular = (RadioButton) getView(R.id.rb_publish_good_info_regular);
        rbUnRegular = (RadioButton) getView(R.id.rb_publish_good_info_irregular);

        etGoodName = (EditText) getView(R.id.et_publish_good_info_good_name);
        // Not focusable, so the keyboard never opens for it. Taps on it or on its row open the
        // name picker instead.
        etGoodName.setFocusable(false);

        etSumWeight = (EditText) getView(R.id.et_publish_good_info_sum_weight);
        etSumVolume = (EditText) getView(R.id.et_publish_good_info_sum_volume);
        etSumCount = (EditText) getView(R.id.et_publish_good_info_sum_count);
        spUnit = (Spinner) getView(R.id.sp_publish_good_info_weight_unit);

        btnAccept = (Button) getView(R.id.btn_publish_good_info_accept);

        // The spinner and its listener are set up here, before initData, so the unit restored by
        // setSelection reaches the unit field through the listener.
        initSpinner();

    }

    private void initData() {
        tvTitle.setText("货物信息");


        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Any nonzero type selects irregular and 0 selects regular, mirroring getGoodType,
            // which writes 0 or 1.
            int type = bundle.getInt("good_type", 0);
            if (type != 0) {
                rbUnRegular.setChecked(true);
            } else {
                rbRegular.setChecked(true);
            }
            etGoodName.setText(StringUtils.StringDeal(bundle.getString("good_name")));
            etSumWeight.setText(StringUtils.StringDeal(bundle.getString("sum_weight")));

            int unit = bundle.getInt("unit", 0);
            spUnit.setSelection(unit);
            etSumVolume.setText(bundle.getString("sum_volume", ""));

            // A stored count of 0, which is also the default when the key is missing, shows an
            // empty field rather than "0". The count must then be entered again before accepting.
            int sumCount = bundle.getInt("sum_count", 0);
            etSumCount.setText(!String.valueOf(sumCount).equals("0") ? String.valueOf(sumCount)
                    : "");

        } else {
            rbRegular.setChecked(true);
        }

    }

    private void setOnClickListeners() {
        btnAccept.setOnClickListener(view -> accept());

        imbBack.setOnClickListener(view -> finish());

        etGoodName.setOnClickListener(view -> {
            Intent intent = new Intent();
            intent.setClass(getBaseContext(), SelectGoodNameActivity.class);
            intent.putExtra("show_what", SelectGoodNameActivity.SELECT_GOOD_NAME);
            // Request code 0 is the one onActivityResult checks; both the field and its row start
            // the same picker.
            startActivityForResult(intent, 0);
        });
        llGoodName.setOnClickListener(view -> {
            Intent intent = new Intent();
            intent.setClass(getBaseContext(), SelectGoodNameActivity.class);
            intent.putExtra("show_what", SelectGoodNameActivity.SELECT_GOOD_NAME);
            startActivityForResult(intent, 0);
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request 0 replaces the name; a cancelled picker leaves the
        // current text in place.
        if (requestCode == 0 && resultCode == RESULT_OK) {
            goodName = data.getStringExtra("good_name");
            etGoodName.setText(goodName);
        }
    }

    private void initSpinner() {
        ArrayAdapter adapter = new ArrayAdapter(this, R.layout.layout_spinner_close, units);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spUnit.setAdapter(adapter);
        spUnit.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                unit = position;
            }

            public void onNothingSelected(AdapterView<?> parent) {
                unit = 0;
            }
        });
    }

    /**
     * 点击“取消”
     */
    private void cancel() {
        // Cancelling returns no data to the caller.
        setResult(RESULT_CANCELED, null);
        finish();
    }

    /**
     * 点击“添加”
     */
    private void accept() {
        backToSameTown();
    }

    /**
     * 获得重量单位
     *
     * @return 返回单位
     */
    private int getUnit() {
        return unit;
    }

    /**
     * 获取货物类型
     *
     * @return 返回货物类型
     */
    private int getGoodType() {
        if (rbRegular.isChecked()) {
            return 0;
        } else {
            return 1;
        }
    }

    /**
     * 获取货物名称
     *
     * @return 返回货物名称
     */
    private String getGoodName() {
        return etGoodName.getText().toString().trim();
    }

    /**
     * 获得总重量
     *
     * @return 返回总重量
     */
    private String getSumWeight() {
        return etSumWeight.getText().toString().trim();
    }

    /**
     * 获得总体积
     *
     * @return 返回总体积
     */
    private String getSumVolume() {
        return etSumVolume.getText().toString().trim();
    }

    /**
     * 获得件数
     *
     * @return 返回件数
     */
    private String getSumCount() {
        return etSumCount.getText().toString().trim();
    }

    /**
     * 跳回同城选货界面
     */
    private void backToSameTown() {
        int typeGood = getGoodType();
        goodName = getGoodName();
        String sumWeight = getSumWeight();
        String sumVolume = getSumVolume();
        int unit = getUnit();

        // Checks run in the order name, weight, volume, count, and only the first failure is
        // reported, with its row shaken. Weight and volume are passed on as text without parsing.
        if (goodName.equals("")) {
            showShortString("请填写货物名称");
            llGoodName.startAnimation(createAnim());
            return;
        }
        if (sumWeight.equals("")) {
            showShortString("请填写总重量");
            llSumWeight.startAnimation(createAnim());
            return;
        }
        if (sumVolume.equals("")) {
            showShortString("请填写总体积");
            llSumVolume.startAnimation(createAnim());
            return;
        }
        if (getSumCount().equals("")) {
            showShortString("请填写件数");
            llSumCount.startAnimation(createAnim());
            return;
        }
        int sumCount;
        try {
            // The count must parse as a whole number. For example, "12" becomes 12, while "12.5"
            // or a value beyond the int range fails and is reported like an empty count.
            sumCount = Integer.valueOf(getSumCount());
        } catch (NumberFormatException e) {
            showShortString("请填写件数");
            llSumCount.startAnimation(createAnim());
            return;
        }
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // The keys and types here are the ones initData reads, so passing this bundle back into
        // the activity refills every field.
        bundle.putInt("good_type", typeGood);
        bundle.putString("good_name", goodName);
        bundle.putString("sum_weight", sumWeight);
        bundle.putString("sum_volume", sumVolume);
        bundle.putInt("sum_count", sumCount);
        bundle.putInt("unit", unit);
        intent.putExtras(bundle);

        setResult(RESULT_OK, intent);
        finish();
    }

    private TranslateAnimation createAnim() {
        // Moves the row 10 pixels to the right over 150 ms and restarts twice more, giving three
        // shakes (450 ms in all), shaped by SpringInterpolator.
        TranslateAnimation ta = new TranslateAnimation(0, 10, 0, 0);
        ta.setDuration(150);
        ta.setRepeatMode(Animation.RESTART);
        ta.setRepeatCount(2);
        ta.setInterpolator(new SpringInterpolator());
        return ta;
    }

}
