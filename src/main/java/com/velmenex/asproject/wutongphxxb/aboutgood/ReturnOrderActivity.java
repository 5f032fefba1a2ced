/*
 * Edits receipt settings for an order and returns them to the caller: copy count, requirement text
 * and method (1 paper, 2 fax). initData prefills from the intent extras count, method and require,
 * then wires two buttons. Back returns RESULT_CANCELED. Accept copies the fields, validates the
 * count and returns RESULT_OK with the same three keys. Voice input through Iat fills the
 * requirement text after audio permission is granted.
 */
package com.velmenex.asproject.wutongphxxb.aboutgood;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.TextView;

import com.velmenex.asproject.wutongphxxb.BaseActivity;
import com.velmenex.asproject.wutongphxxb.R;
import com.velmenex.asproject.wutongphxxb.iat.Iat;
import com.velmenex.asproject.wutongphxxb.utils.PermissionUtils;

/**
 * @describe:回单activity
 */

public class ReturnOrderActivity extends BaseActivity {

    /**
     * Zero means no count; accept refuses to return while it is zero.
     */
    private int count;
    private String require;
    private int method;
    private ImageButton imbBack;
    private TextView tvTitle;
    private Button btnAccept;
    private RadioButton rbPaper;
    private RadioButton rbFax;
    private EditText etCount;
    private EditText etRequire;
    /**
     * Created on first voice use and reused afterwards.
     */
    private Iat iat;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_return_order);
        initViews();
        initData();
    }

    private void initViews() {
        imbBack = getView(R.id.im_back);
        tvTitle = getView(R.id.tv_title);
        etCount = getView(R.id.et_return_order_count);
        etRequire = getView(R.id.et_return_order_require);
        rbPaper = getView(R.id.rb_return_order_paper);
        rbFax = getView(R.id.rb_return_order_fax);
        btnAccept = getView(R.id.btn_return_order_accept);
    }

    /**
     * An empty field leaves the previous count untouched; e.g. "3" gives 3, while non-numeric text
     * makes Integer.valueOf throw.
     */
    private void setCount() {
        if (!TextUtils.isEmpty(etCount.getText().toString().trim())) {
            count = Integer.valueOf(etCount.getText().toString().trim());
        }
    }

    private void setRequire() {
        require = etRequire.getText().toString().trim();
    }

    /**
     * If neither button is checked the previous method stays; paper is checked last, so it wins if
     * both were checked.
     */
    private void setMethod() {
        if (rbFax.isChecked()) {
            method = 2;
        }
        if (rbPaper.isChecked()) {
            method = 1;
        }
    }


    /**
     * 判断参数
     */
    private boolean paramsIllegal() {
        // Returns true for an empty field or a zero count, each with its own message; e.g. "0" is
        // rejected, while negative numbers pass.
        if (TextUtils.isEmpty(etCount.getText().toString().trim())) {
            showShortString("请输入回单份数");
            return true;
        } else {
            if (count == 0) {
                showShortString("请输入正确的回单份数");
            }
        }
        return count == 0;
    }

    private void initData() {
        tvTitle.setText("回单");
        Intent intent = getIntent();
        count = intent.getIntExtra("count", 0);
        method = intent.getIntExtra("method", 0);
        require = intent.getStringExtra("require");
        if (count != 0) {
            etCount.setText(String.valueOf(count));
        }
        // Any method other than 0 or 1 is shown as fax and normalized to 2; 0 (absent) or 1
        // becomes paper, e.g. 5 gives fax, 0 gives paper.
        if(method != 0 && method != 1){
            rbFax.setChecked(true);
            method = 2;
        }else{
            rbPaper.setChecked(true);
            method = 1;
        }
        if (!TextUtils.isEmpty(require)) {
            etRequire.setText(require);
        }

        imbBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });

        btnAccept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Fields are copied before validation because paramsIllegal reads the refreshed
                // count.
                setCount();
                setRequire();
                setMethod();
                if (!paramsIllegal()) {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putInt("count", count);
                    bundle.putString("require", require);
                    bundle.putInt("method", method);
                    intent.putExtras(bundle);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });


    }


    /**
     * 语音录制
     */
    public void returnOrderDoVoice(View view) {
            // Recording starts only after the audio permission callback reports success.
            PermissionUtils.getInstance().permissionCall(this, PermissionUtils.Audio,
                    PermissionUtils.AudioMsg, new PermissionUtils.PermissionCallBack() {
                        @Override
                        public void permissionChange(boolean result) {
                            if (result) {
                                getVoice();
                            }
                        }
                    });
    }

    private void getVoice(){
        if (iat == null){
            iat = new Iat(this);
        }
        iat.iatRecognize();
        iat.setSetRestult(new Iat.setResult() {
            @Override
            public void succeed(String s) {
                // A recognized result replaces the requirement text and updates require at once.
                etRequire.setText(s);
                setRequire();
            }

            @Override
            public void failed(String s) {
                showShortString("出现了一个错误，请您重试");
            }
        });
    }

}
