/*
 * Edits the cash-on-delivery details for a shipment and hands them back to the caller as an
 * activity result. onCreate finds the views, fills them from the launching intent's extras (rate,
 * amount, payee, signing account, bank and card number) and wires the back and accept buttons to
 * onClick. On accept, the setters copy the trimmed text of each field into the matching string
 * fields and paramsIllegal checks them. Only a passing set is returned, with RESULT_OK; back
 * returns RESULT_CANCELED without data.
 */
package com.velmenex.asproject.wutongphxxb.aboutgood;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.velmenex.asproject.wutongphxxb.BaseActivity;
import com.velmenex.asproject.wutongphxxb.R;

/**
 * 代收货款活动
 */
public class InsteadPriceActivity extends BaseActivity implements View.OnClickListener {

    private ImageButton imbBack;
    private TextView tvTitle;
    private TextView tvRate;
    private EditText etInsteadPrice;
    private EditText etPersonName;
    private EditText etSignAccount;
    private EditText etBankName;
    private EditText etBankNo;
    private Button btnAccept;

    /**
     * The rate is only displayed. It is not read back from the screen and is not part of the
     * returned result.
     */
    private String rate;    //费率
    private String insteadPrice;    //代收价格
    private String personName;  //收款人姓名
    private String signAccount;   //签约帐号
    private String bankName;    //开户银行
    private String bankNo;  //银行卡号

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_instead_price);

        initViews();
        initData();
        setListener();

    }

    private void initViews(){
        imbBack = (ImageButton) getView(R.id.im_back);
        tvTitle = (TextView) getView(R.id.tv_title);
        tvRate = (TextView) getView(R.id.tv_instead_price_rate);
        etInsteadPrice = (EditText) getView(R.id.et_instead_price);
        etPersonName = (EditText) getView(R.id.et_instead_price_person_name);
        etSignAccount = (EditText) getView(R.id.et_instead_price_sign_account);
        etBankName = (EditText) getView(R.id.et_instead_price_bank_name);
        etBankNo = (EditText) getView(R.id.et_instead_price_bank_no);
        btnAccept = (Button) getView(R.id.btn_instead_price_accept);
    }

    private void initData(){
        tvTitle.setText("代收货款");

        // The incoming keys (money, name, signAccount, bankName, bankAccount) differ from the keys
        // onClick writes back (instead_price, person_name and so on), so callers read and write
        // under different names.
        Bundle bundle = getIntent().getExtras();
        rate = bundle.getString("instead_price_rate");
        insteadPrice = bundle.getString("money");
        personName = bundle.getString("name");
        signAccount = bundle.getString("signAccount");
        bankName = bundle.getString("bankName");
        bankNo = bundle.getString("bankAccount");

        etInsteadPrice.setText(insteadPrice);
        etPersonName.setText(personName);
        etSignAccount.setText(signAccount);
        etBankName.setText(bankName);
        etBankNo.setText(bankNo);

        tvRate.setText(rate);
    }

    private void setListener(){
        imbBack.setOnClickListener(this);
        btnAccept.setOnClickListener(this);
    }

    private void setPrice(){
        insteadPrice = etInsteadPrice.getText().toString().trim();
    }

    private void setPersonName(){
        personName = etPersonName.getText().toString().trim();
    }

    private void setSignAccount(){
        signAccount = etSignAccount.getText().toString().trim();
    }

    private void setBankName(){
        bankName = etBankName.getText().toString().trim();
    }

    private void setBankNo(){
        bankNo = etBankNo.getText().toString().trim();
    }

    /**
     * Returns true on the first failing check and shows its message. The checks run in order:
     * empty amount, then empty payee name, then a card number that is present but not 16 or 19
     * characters long. For example, a 17-character number fails, a 19-character one passes, and an
     * empty one is allowed. The signing account and bank name are never checked. The fields must
     * be refreshed from the views first, as onClick does.
     */
    private boolean paramsIllegal(){
        if (insteadPrice.equals("")){
            showShortString("请输入代收金额");
            return true;
        }
        else if (personName.equals("")){
            showShortString("请输入收款人姓名");
            return true;
        } else {
            if (!TextUtils.isEmpty(bankNo) && (bankNo.length()!=16 && bankNo.length()!=19)){
                showShortString("请填写正确的银行卡号");
                return true;
            }
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.im_back:
                setResult(RESULT_CANCELED);
                finish();
                break;
            case R.id.btn_instead_price_accept:
                // These setters must run before paramsIllegal, which reads the fields rather than
                // the views. Without them the check would see the values loaded from the intent
                // instead of the user's edits.
                setPrice();
                setPersonName();
                setSignAccount();
                setBankName();
                setBankNo();
                if (!paramsIllegal()) {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putString("instead_price", insteadPrice);
                    bundle.putString("person_name", personName);
                    bundle.putString("sign_account", signAccount);
                    bundle.putString("bank_name", bankName);
                    bundle.putString("bank_no", bankNo);
                    intent.putExtras(bundle);
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;
        }
    }
}
