/*
 * Renders one insurance order, taken from the intent, as a column of label and value text rows
 * built in code, one addRow call per field in display order.
 */
package com.velmenex.asproject.wutongphxxb.aboutinsure.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velmenex.asproject.wutongphxxb.BaseActivity;
import com.velmenex.asproject.wutongphxxb.R;
import com.velmenex.asproject.wutongphxxb.aboutinsure.entity.InsureOrder;

/**
 * 保险订单详情：显示 extra "order" 的各项内容。
 */
public class OrderDetailsActivity extends BaseActivity {
    private LinearLayout llDetails;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_insure_order_details);
        ImageButton imBack = getView(R.id.im_back);
        imBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView tvTitle = getView(R.id.tv_title);
        tvTitle.setText(R.string.insureOrderDetails);
        llDetails = getView(R.id.ll_order_details);

        // Without an order extra the screen closes at once, before any row is added.
        InsureOrder order = (InsureOrder) getIntent().getSerializableExtra("order");
        if (order == null) {
            finish();
            return;
        }
        addRow("订单号", order.getWtOrderId());
        addRow("订单状态", order.getStatus());
        addRow("保险公司", order.getInsComName());
        addRow("投保公司", order.getComName());
        addRow("货物名称", order.getGoodsName());
        addRow("数量及包装", order.getGoodsNumber());
        addRow("起运地", order.getFromPoint());
        addRow("目的地", order.getToPoint());
        addRow("起运日期", order.getStartDate());
        // The yuan suffix is appended here to the raw amount string.
        addRow("保险金额", order.getInvoiceAmt() + "元");
        addRow("主险", order.getMainRisksText());
        addRow("保费", order.getOrderPrice() + "元");
        addRow("下单时间", order.getCreateTime());
    }

    /**
     * A null value shows as empty text after the label; setPadding takes pixels, so each row gets
     * 12 px above and below.
     */
    private void addRow(String label, String value) {
        TextView tv = new TextView(this);
        tv.setPadding(0, 12, 0, 12);
        tv.setText(label + "：" + (value == null ? "" : value));
        llDetails.addView(tv);
    }
}
