/*
 * One quote row: a length or weight field, a price field, two unit labels and a delete control,
 * inflated from vehicle_quote_item. Clicks on the two fields and on the delete control are passed
 * to the owner's OnSelectListener and OnDeleteClickLisntener, with a field code and this row's
 * type. The getters return trimmed text, substitute a fallback when a field is empty, and move
 * focus to the field that needs filling. setType and setUnit only rewrite the label texts.
 */
package com.velmenex.asproject.wutongphxxb.ui.cxl;

import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velmenex.asproject.wutongphxxb.R;
import com.velmenex.asproject.wutongphxxb.utils.KeyboardUtils;

/**
 * 车长报价条目
 */
public class VehicleQuoteItemView extends LinearLayout implements View.OnClickListener {
    private Context mContext;
    private EditText et_vechile;
    private EditText et_price;
    private View view_delete;
    private TextView tv_weight, tv_price;
    /**
     * Last value given to setType; it is passed unchanged to onSelected so the owner can tell the
     * row kinds apart.
     */
    private int type;
    private OnSelectListener onSelectListener;
    private OnDeleteClickLisntener onDeleteClickLisntener;

    /**
     * 0 selects kilogram labels and 1 selects ton labels; any other value leaves the labels as
     * they are.
     */
    public void setUnit(int sumInputType) {
        if (sumInputType == 0) {
            tv_weight.setText("公斤以上");
            tv_price.setText("元/公斤");
        } else if (sumInputType == 1) {
            tv_weight.setText("吨以上");
            tv_price.setText("元/吨");
        }
    }

    /**
     * type is the row's current type value.
     */
    public interface OnSelectListener {
        /**
         * @param whichEt 1 车长输入框, 2 报价输入框
         */
        void onSelected(int whichEt, int type, VehicleQuoteItemView mVehicleQuoteItemView);
    }

    public VehicleQuoteItemView(Context context) {
        super(context);
        init(context);
    }

    public VehicleQuoteItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public VehicleQuoteItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context mContext) {
        this.mContext = mContext;
        // Inflated without a parent and then added with explicit match-parent and wrap-content
        // parameters, so the row fills the container's width.
        View view = LayoutInflater.from(mContext).inflate(R.layout.vehicle_quote_item, null);
        addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        initView();
    }

    private void initView() {
        et_vechile = (EditText) findViewById(R.id.et_vechile);
        et_vechile.setOnClickListener(this);
        // The length field accepts decimal numbers from the start, whatever type is set later.
        et_vechile.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        et_price = (EditText) findViewById(R.id.et_price);
        et_price.setOnClickListener(this);
        view_delete = findViewById(R.id.view_delete);
        view_delete.setOnClickListener(this);
        tv_weight = (TextView) findViewById(R.id.tv_weight);
        tv_weight.setOnClickListener(this);
        tv_price = (TextView) findViewById(R.id.tv_price);
        tv_price.setOnClickListener(this);

    }

    /**
     * Returns "" when the length is empty, and moves focus to the price field as a side effect.
     */
    public String getVechile() {
        String vechile = et_vechile.getText().toString().trim();
        if (TextUtils.isEmpty(vechile)) {
            et_price.requestFocus();
            return "";
        }
        return vechile;
    }

    /**
     * Never returns an empty string: when the price is empty it returns "0" and focuses the price
     * field if a length is present, otherwise the length field. Callers testing for an empty price
     * therefore see "0".
     */
    public String getPrice() {
        String price = et_price.getText().toString().trim();
        if (TextUtils.isEmpty(price)) {
            if (!TextUtils.isEmpty(et_vechile.getText().toString().trim())) {//车长已填而报价为空
                et_price.requestFocus();
            } else {
                et_vechile.requestFocus();
            }
            return "0";
        }

        return price;
    }

    /**
     * 1 shows the control, 2 hides it but keeps its space, and any other value such as 3 removes
     * it from the layout.
     */
    public void hideOrShowDelete(int what) {
        if (what == 1) {
            view_delete.setVisibility(View.VISIBLE);

        } else if (what == 2) {
            view_delete.setVisibility(View.INVISIBLE);

        } else {
            view_delete.setVisibility(View.GONE);
        }
    }

    /**
     * Field code 1 is the length field and 2 is the price field; delete passes this row so the
     * owner can remove it.
     */
    @Override
    public void onClick(View view) {
        if (view.equals(view_delete)) {
            if (onDeleteClickLisntener != null) {
                onDeleteClickLisntener.onDelete(this);
            }
        } else if (view.equals(et_vechile)) {
            if (onSelectListener != null) {
                onSelectListener.onSelected(1, type, this);

            }
        } else if (view.equals(et_price)) {
            if (onSelectListener != null) {
                onSelectListener.onSelected(2, type, this);
            }
        }
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    public int getType() {
        return type;
    }

    /**
     * 1.吨以上，2 立方以上, 3 米
     */
    public void setType(int type) {

        if (type == 1) {
            tv_weight.setText("吨以上");
            tv_price.setText("元/吨");
        } else if (type == 2) {
            tv_weight.setText("立方以上");
            tv_price.setText("元/立方");
        } else if (type == 3) {
            tv_weight.setText("米");
            tv_price.setText("元");
        }
        // Type 3 keeps the input type set in initView.
        if (type != 3) {
            et_vechile.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        }

        this.type = type;
    }

    public void setEt_vechile(String vechile) {
        et_vechile.setText(vechile);
    }

    /**
     * With false, the length field cannot take focus, so taps on it act as clicks that open the
     * picker instead of typing.
     */
    public void setFoucas(boolean isfocuse) {
        et_vechile.setFocusable(isfocuse);
    }

    public void setEt_price(String price) {
        et_price.setText(price);
        // Moves the cursor to the end of the new text.
        et_price.setSelection(et_price.getText().length());
    }

    public void setOnDeleteClickLisntener(OnDeleteClickLisntener onDeleteClickLisntener) {
        this.onDeleteClickLisntener = onDeleteClickLisntener;
    }

    /**
     * Waits 500 ms and opens the keyboard on the price field only if it is still empty by then.
     */
    public void showSoftInputFromWindow() {
        et_price.postDelayed(() -> {
            if (TextUtils.isEmpty(et_price.getText().toString())) {
                KeyboardUtils.show(et_price);
            }
        }, 500);
    }

    /**
     * Moves the cursor to the end, makes the price field focusable again even in touch mode, and
     * gives it focus, without opening the keyboard.
     */
    public void requestFocusOnFirst() {
        String text = et_price.getText().toString();
        if (!TextUtils.isEmpty(text)) {
            et_price.setSelection(text.length());
        }
        et_price.setFocusable(true);
        et_price.setFocusableInTouchMode(true);
        et_price.requestFocus();
    }

    /**
     * Opens the keyboard on the price field after 200 ms, whether or not the field already has
     * text.
     */
    public void showSoftInput() {
        et_price.postDelayed(() -> KeyboardUtils.show(et_price), 200);
    }


    public interface OnDeleteClickLisntener {
        void onDelete(VehicleQuoteItemView mDeleItemView);
    }
}
