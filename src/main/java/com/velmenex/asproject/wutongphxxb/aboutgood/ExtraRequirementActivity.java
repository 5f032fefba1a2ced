/*
 * Lets the user mark five extra requirements and type or dictate a remark, then returns them to
 * the caller as an ExtraRequirement serialized to JSON under the extra extraRequirement. When the
 * starting intent carries extras, the same JSON is read back to pre-check the boxes and fill the
 * remark. The voice icon first asks PermissionUtils for audio permission and starts an Iat
 * recognizer only if permission is granted. The recognizer's success text replaces the remark, and
 * its failure text is shown as a toast.
 */
package com.velmenex.asproject.wutongphxxb.aboutgood;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.velmenex.asproject.wutongphxxb.BaseActivity;
import com.velmenex.asproject.wutongphxxb.R;
import com.velmenex.asproject.wutongphxxb.iat.Iat;
import com.velmenex.asproject.wutongphxxb.utils.PermissionUtils;
import com.velmenex.asproject.wutongphxxb.utils.ToastUtils;

public class ExtraRequirementActivity extends BaseActivity {
    CheckBox cbFollow;
    CheckBox cbPick;
    CheckBox cbReturnOrder;
    CheckBox cbFlatcar;
    CheckBox cbDismantle;
    EditText etRemark;
    Button btn;
    ImageView imgVoice;

    //语音转化
    private Iat iat;

    /**
     * Prefilled from the starting intent, or created on the first press of the complete button,
     * then overwritten from the widgets on each accepted submit.
     */
    ExtraRequirement extraRequirement;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_extra_requirement);
        ((TextView) getView(R.id.tv_title)).setText("额外需求");
        ((ImageView) getView(R.id.im_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        cbFollow = (CheckBox) getView(R.id.cb_follow);
        cbPick = (CheckBox) getView(R.id.cb_pick);
        cbReturnOrder = (CheckBox) getView(R.id.cb_return_order);
        cbFlatcar = (CheckBox) getView(R.id.cb_flatcar);
        cbDismantle = (CheckBox) getView(R.id.cb_dismantle);
        etRemark = (EditText) getView(R.id.et_remark);
        btn = (Button) getView(R.id.btn_complete);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The object is created before validation, so it exists even when the submit is
                // refused.
                if (extraRequirement == null) {
                    extraRequirement = new ExtraRequirement();
                }
                // Refused only when all five boxes are clear and the remark is empty; checking
                // just cbPick is enough and yields pick true, every other flag false and remark ""
                // in the JSON.
                if (!cbFollow.isChecked() && !cbPick.isChecked() && !cbReturnOrder.isChecked() && !cbFlatcar.isChecked() && !cbDismantle.isChecked() && etRemark.getText().toString().equals("")) {
                    showShortString("您还没有选择额外需求");
                } else {
                    extraRequirement.setDismantle(cbDismantle.isChecked());
                    extraRequirement.setFlatcar(cbFlatcar.isChecked());
                    extraRequirement.setFollow(cbFollow.isChecked());
                    extraRequirement.setPick(cbPick.isChecked());
                    extraRequirement.setReturnOrder(cbReturnOrder.isChecked());
                    extraRequirement.setRemark(etRemark.getText().toString());
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    // Gson writes the field names of ExtraRequirement as JSON keys, which is the
                    // format the prefill step below reads back.
                    bundle.putString("extraRequirement", new Gson().toJson(extraRequirement));
                    intent.putExtras(bundle);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Expects the extras to hold that JSON under extraRequirement; each checkbox is set
            // from its matching flag and the remark text is restored.
            extraRequirement = new Gson().fromJson(bundle.getString("extraRequirement"), ExtraRequirement.class);
            cbFollow.setChecked(extraRequirement.isFollow());
            cbPick.setChecked(extraRequirement.isPick());
            cbReturnOrder.setChecked(extraRequirement.isReturnOrder());
            cbFlatcar.setChecked(extraRequirement.isFlatcar());
            cbDismantle.setChecked(extraRequirement.isDismantle());
            etRemark.setText(extraRequirement.getRemark());
        }
        imgVoice = (ImageView) getView(R.id.img_voice);//语音输入
        imgVoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doVoice();
            }
        });
    }

    public void doVoice() {
        // The callback decides whether recording starts: true leads to getVoice, and false ends
        // here with no further action on this screen.
        PermissionUtils.getInstance().permissionCall(ExtraRequirementActivity.this, PermissionUtils.Audio, PermissionUtils.AudioMsg, new PermissionUtils.PermissionCallBack() {
            @Override
            public void permissionChange(boolean permission) {
                if (permission) {
                    getVoice();
                }
            }
        });
    }

    private void getVoice() {
        iat = new Iat(ExtraRequirementActivity.this);
        iat.iatRecognize();
        iat.setSetRestult(new Iat.setResult() {
            @Override
            public void succeed(String message) {
                // The recognized text overwrites the remark rather than appending to it, so
                // dictating again discards earlier text.
                etRemark.setText(message);
            }

            @Override
            public void failed(String message) {
                // Failure leaves the remark untouched and only shows the recognizer's message.
                ToastUtils.showToast(message);
            }
        });
    }

    /**
     * Every flag starts false and the remark starts empty, so a newly created instance describes
     * no requirement until the widget values are copied in.
     */
    public class ExtraRequirement {
        boolean follow = false;
        boolean pick = false;
        boolean returnOrder = false;
        boolean flatcar = false;
        boolean dismantle = false;

        String remark = "";

        public boolean isFollow() {
            return follow;
        }

        public void setFollow(boolean follow) {
            this.follow = follow;
        }

        public boolean isPick() {
            return pick;
        }

        public void setPick(boolean pick) {
            this.pick = pick;
        }

        public boolean isReturnOrder() {
            return returnOrder;
        }

        public void setReturnOrder(boolean returnOrder) {
            this.returnOrder = returnOrder;
        }

        public boolean isFlatcar() {
            return flatcar;
        }

        public void setFlatcar(boolean flatcar) {
            this.flatcar = flatcar;
        }

        public boolean isDismantle() {
            return dismantle;
        }

        public void setDismantle(boolean dismantle) {
            this.dismantle = dismantle;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }
    }
}
