/*
 * Shows a dialog where the user enters the declared value of the goods, next to the protection
 * rate and a live fee. The rate may be set before or after the dialog is created. It is stored,
 * and showRate writes it to the views once they exist, recomputing the fee; every edit of the
 * value recomputes the fee too. OK needs a non-blank value and passes the trimmed text, not a
 * number, to the listener.
 */
package com.velmenex.asproject.wutongphxxb.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.velmenex.asproject.wutongphxxb.R;
import com.velmenex.asproject.wutongphxxb.utils.ToastUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Asks for the declared value of the goods. The rate is per mille; the fee (value × rate / 1000)
 * is shown while typing. OK needs a value and reports it; cancel reports the cancel.
 */
public class ProtectPriceDialog extends Dialog {

    /**
     * The per-mille rate is kept as text so BigDecimal uses it exactly; blank input becomes "0".
     */
    private String protectRate = "0";
    private TextView tvRate;
    private TextView tvFee;
    private EditText etPrice;
    private OnOKClickedListener onOKClickedListener;

    public ProtectPriceDialog(Context context) {
        super(context, R.style.base_dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Comes before super.onCreate and setContentView because window features must be requested
        // before content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_protect_price);
        tvRate = findViewById(R.id.tv_protect_rate);
        tvFee = findViewById(R.id.tv_protect_fee);
        etPrice = findViewById(R.id.et_protect_price);
        etPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                showFee();
            }
        });
        findViewById(R.id.tv_protect_cancel).setOnClickListener(v -> {
            dismiss();
            if (onOKClickedListener != null) onOKClickedListener.onCancelClicked();
        });
        // A blank value shows a toast asking for it and keeps the dialog open.
        findViewById(R.id.tv_protect_ok).setOnClickListener(v -> {
            String price = etPrice.getText().toString().trim();
            if (TextUtils.isEmpty(price)) {
                ToastUtils.showToast("请输入货物声明价值");
                return;
            }
            dismiss();
            if (onOKClickedListener != null) onOKClickedListener.onOKClicked(price);
        });
        // Applies a rate set before the dialog was created, when the views did not yet exist.
        showRate();

        Window window = getWindow();
        if (window != null) {
            DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = (int) (dm.widthPixels * 0.8);
            window.setAttributes(lp);
        }
    }

    public void setProtectRate(String protectRate) {
        this.protectRate = TextUtils.isEmpty(protectRate) ? "0" : protectRate;
        showRate();
    }

    private void showRate() {
        // Before onCreate the views are null, so only the stored rate changes.
        if (tvRate == null) return;
        tvRate.setText("保价费率" + protectRate + "‰");
        showFee();
    }

    private void showFee() {
        if (tvFee == null || etPrice == null) return;
        String price = etPrice.getText().toString().trim();
        try {
            // A blank value counts as 0. The fee keeps two decimals, rounded half up, then drops
            // trailing zeros. A value of 2500 at rate 3 gives 7.50, shown as 7.5; a value of 10 at
            // rate 0.5 gives 0.005, rounded to 0.01.
            BigDecimal fee = new BigDecimal(TextUtils.isEmpty(price) ? "0" : price)
                    .multiply(new BigDecimal(protectRate))
                    .divide(new BigDecimal(1000), 2, RoundingMode.HALF_UP);
            tvFee.setText("保价费" + fee.stripTrailingZeros().toPlainString() + "元");
        } catch (NumberFormatException e) {
            tvFee.setText("");
        }
    }

    public void setOnOKClickedListener(OnOKClickedListener onOKClickedListener) {
        this.onOKClickedListener = onOKClickedListener;
    }

    public interface OnOKClickedListener {
        void onOKClicked(String price);

        void onCancelClicked();
    }
}
