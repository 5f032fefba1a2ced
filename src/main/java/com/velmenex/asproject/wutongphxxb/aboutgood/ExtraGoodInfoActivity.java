/*
 * Collects a cargo's name, its weight with a unit, and its volume, and returns them to the caller
 * as a GoodInfo serialized to JSON under the extra goodInfo. When the starting intent carries
 * extras, initData reads the same JSON to prefill the form, so the screen serves both for entry
 * and for editing. Clicking the name field opens SelectGoodNameActivity for a result, and
 * onActivityResult copies the picked name back. Submitting is refused only when name, weight and
 * volume are all empty.
 */
package com.velmenex.asproject.wutongphxxb.aboutgood;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.Gson;
import com.velmenex.asproject.wutongphxxb.BaseActivity;
import com.velmenex.asproject.wutongphxxb.R;

public class ExtraGoodInfoActivity extends BaseActivity {
    private EditText etName;
    private Spinner spUnit;
    private EditText etWeight;
    private EditText etVolume;
    private Button btnComplete;
    /**
     * Spinner labels; only the chosen index is kept, as GoodInfo.unit.
     */
    private String[] units = {"公斤", "吨   "};
    private int unit;
    /**
     * Holds the object prefilled by initData, or is created on the first accepted submit; it is
     * then updated in place and serialized on every submit.
     */
    private GoodInfo goodInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_extra_good_info);
        ((TextView) getView(R.id.tv_title)).setText("货物信息");
        ((ImageView) getView(R.id.im_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        etName = (EditText) getView(R.id.et_good_name);
        etName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(ExtraGoodInfoActivity.this, SelectGoodNameActivity.class);
                intent.putExtra("show_what", SelectGoodNameActivity.SELECT_GOOD_NAME);
                // Request code 0 is the code onActivityResult checks before it reads good_name.
                startActivityForResult(intent, 0);
            }
        });
        etWeight = (EditText) getView(R.id.et_weight);
        etVolume = (EditText) getView(R.id.et_volume);
        btnComplete = (Button) getView(R.id.btn_complete);
        btnComplete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A single non-empty field is enough: with only weight "5" entered the form passes
                // and sends an empty name and volume.
                if (etName.getText().toString().equals("") && etWeight.getText().toString().equals("") && etVolume.getText().toString().equals("")) {
                    showShortString("您还未填货物信息，请填写后提交");
                } else {
                    if (goodInfo == null) {
                        goodInfo = new GoodInfo();
                    }
                    goodInfo.setName(etName.getText().toString());
                    goodInfo.setWeight(etWeight.getText().toString());
                    // The unit is saved as the spinner index, 0 for the first label and 1 for the
                    // second, which initData restores with setSelection.
                    goodInfo.setUnit(spUnit.getSelectedItemPosition());
                    goodInfo.setVolume(etVolume.getText().toString());
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putString("goodInfo", new Gson().toJson(goodInfo));
                    intent.putExtras(bundle);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
        // initSpinner must run before initData, because initData calls setSelection on spUnit,
        // which is only assigned in initSpinner.
        initSpinner();
        initData();
    }
    private void initSpinner(){
        spUnit = (Spinner) getView(R.id.sp_weight_unit);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.layout_spinner_close, units);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spUnit.setAdapter(adapter);
        spUnit.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                unit = position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                unit = 0;
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == 0 && resultCode == RESULT_OK){
            Bundle bundle = intent.getExtras();
            // Replaces any existing name with the picked one; results with another request code or
            // without RESULT_OK leave the field unchanged.
            etName.setText(bundle.getString("good_name"));
        }
    }

    private void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Expects the extras to hold, under goodInfo, the JSON format that this screen itself
            // produces on completion.
            goodInfo = new Gson().fromJson(bundle.getString("goodInfo"), GoodInfo.class);
            etName.setText(goodInfo.getName());
            etWeight.setText(goodInfo.getWeight());
            etVolume.setText(goodInfo.getVolume());
            spUnit.setSelection(goodInfo.getUnit());
        }
    }

    /**
     * Gson maps these fields by name, so renaming a field changes the JSON keys that initData and
     * the caller exchange. Text fields start as empty strings and unit starts at 0.
     */
    public class GoodInfo {
        String name = "";
        int unit;
        String weight = "";
        String volume = "";

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getUnit() {
            return unit;
        }

        public void setUnit(int unit) {
            this.unit = unit;
        }

        public String getWeight() {
            return weight;
        }

        public void setWeight(String weight) {
            this.weight = weight;
        }

        public String getVolume() {
            return volume;
        }

        public void setVolume(String volume) {
            this.volume = volume;
        }
    }
}
