/*
 * Compound row view that inflates a layout holding weight and unit-price inputs with their unit
 * labels, and offers getters, setters and a clear for the two inputs. The getters return trimmed
 * text, or null when a field is empty. The setters skip null or empty content, so they never blank
 * a field; setEmpty is the way to clear both.
 */
package com.velmenex.asproject.wutongphxxb.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.velmenex.asproject.wutongphxxb.R;

/**
 * 功能：运输方式条目布局视图
 */
public class TransportView extends FrameLayout {

    private Context context;
    private TextView tvWeight;
    private TextView tvPriceUnit;
    private EditText etWeight;
    private EditText etPriceUnit;

    public TransportView(Context context) {
        this(context, null);
    }

    public TransportView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        // Passing this as the root attaches the inflated layout to the FrameLayout, so the
        // returned view is this view itself and the lookups below search its children.
        View conentView = View.inflate(context, R.layout.transport_view, this);
        tvWeight = (TextView) conentView.findViewById(R.id.tv_transport_view_weight);
        tvPriceUnit = (TextView) conentView.findViewById(R.id.tv_transport_view_price_unit);
        etWeight = (EditText) conentView.findViewById(R.id.et_transport_view_weight);
        etPriceUnit = (EditText) conentView.findViewById(R.id.et_transport_view_price);
        etPriceUnit.setSelection(etPriceUnit.getText().length());
    }

    /**
     * 获取重量输入框内容
     *
     * @return
     */
    public String getETWeight() {
        // Emptiness is tested on the untrimmed text, so input of only spaces passes the check and
        // comes back as an empty string rather than null.
        if (!TextUtils.isEmpty(etWeight.getText().toString().toString())) {
            return etWeight.getText().toString().trim();
        }
        return null;
    }

    /**
     * 获取单价输入框内容
     *
     * @return
     */
    public String getETPrice() {
        if (!TextUtils.isEmpty(etPriceUnit.getText().toString().toString())) {
            return etPriceUnit.getText().toString().trim();
        }
        return null;
    }

    /**
     * 设置重量输入框内容
     *
     * @param content
     */
    public void setEtWeight(String content) {
        if (!TextUtils.isEmpty(content)) {
            etWeight.setText(content);
        }
    }

    /**
     * 设置单价输入框内容
     *
     * @param content
     */
    public void setEtPrice(String content) {
        if (!TextUtils.isEmpty(content)) {
            etPriceUnit.setText(content);
        }
        // Runs even when the content is skipped, which keeps the cursor at the end of whatever the
        // field already holds.
        etPriceUnit.setSelection(etPriceUnit.getText().length());
    }

    /**
     * 设置单位
     *
     * @param unit
     */
    public void setUnit(String unit) {
        // With unit "kg" the labels read "kg以上" and "元/kg".
        tvWeight.setText(unit + "以上");
        tvPriceUnit.setText("元/" + unit);
    }

    /**
     * 清空输入框
     */
    public void setEmpty() {
        etWeight.setText("");
        etPriceUnit.setText("");
    }

}
