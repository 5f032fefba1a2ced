/*
 * Lets the user build a remark from preset grids plus free text and returns it in a compact
 * pipe-separated form. Loading/unloading and payment choices live in two selectable grid adapters.
 * The remark grid, the voice button and initData all feed text into the edit field through
 * insertMark. initData parses a previously returned remark back into grid selections and free
 * text, and submit produces the same format, so a remark can round-trip through this screen. Voice
 * input first asks for the audio permission, then reuses a single recognizer whose results are
 * inserted like presets.
 */
package com.velmenex.asproject.wutongphxxb.aboutgood;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velmenex.asproject.wutongphxxb.R;
import com.velmenex.asproject.wutongphxxb.bean.GoodsSource;
import com.velmenex.asproject.wutongphxxb.iat.Iat;
import com.velmenex.asproject.wutongphxxb.utils.PermissionUtils;
import com.velmenex.asproject.wutongphxxb.utils.ToastUtils;
import com.velmenex.asproject.wutongphxxb.view.RVSelectorAdapter;

import java.util.Arrays;
import java.util.List;

/**
 * 描述：备注信息
 */
public class LongDistanceShipRemarkActivity extends AppCompatActivity {
    /**
     * Extra key used both for the incoming remark and for the returned one, whose value has the
     * form "loading payments|other".
     */
    public static final String EXTRA_REMARK = "extra_remark";

    private RVSelectorAdapter mRvLoadingAdapter, mRvPaymentsAdapter;
    private EditText etOtherRemark;
    private static final String[] LOADINGS_DATA = new String[]{
            "一装一卸", "一装两卸", "一装多卸", "两装一卸", "两装两卸", "两装多卸"
    };
    private static final String[] PAYMENTS_DATA = new String[]{
            "全现金", "需回单", "三段付"
    };
    private static final String[] REMARKS_DATA = new String[]{
            "三不超", "高价急走", "需要雨布", "装车付款", "求多部车", "有车速联系", "价格好商量", "马上可装货",
            "货主跟车", "重货", "轻货", "天天发货"
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_long_distance_ship_remark);
        ((TextView) findViewById(R.id.tv_title)).setText("备注信息");
        findViewById(R.id.im_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        etOtherRemark = (EditText) findViewById(R.id.et_other_remark);
        // The pipe separates the grid part from the free text, so the filter strips every | from
        // text entering the field, including text added through insertMark.
        etOtherRemark.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                return source.toString().replaceAll("\\|", "");
            }
        }});

        mRvLoadingAdapter = initRV(R.id.rv_loading_unloading, LOADINGS_DATA);
        mRvPaymentsAdapter = initRV(R.id.rv_payments, PAYMENTS_DATA);
        final RVSelectorAdapter rvRemarksAdapter = initRV(R.id.rv_remarks, REMARKS_DATA);
        rvRemarksAdapter.setOnItemSelectedListener(new RVSelectorAdapter.OnItemSelectedListener() {
            @Override
            public void onItemSelected(String string) {
                insertMark(string);
            }
        });
        // Remark presets are not kept as a selection; their text goes into the edit field instead.
        // That is why submit reads selections only from the loading and payment adapters.
        rvRemarksAdapter.setCheckable(false);


        findViewById(R.id.img_remark_voice).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doVoice();
            }
        });

        findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });

        initData();

    }

    /**
     * Builds a four-column grid for one option list. The item animator is removed so selection
     * changes redraw immediately.
     */
    private RVSelectorAdapter initRV(int IdRv, String[] data) {
        RecyclerView recyclerView = (RecyclerView) findViewById(IdRv);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(null);
        RVSelectorAdapter rvAdapter = new RVSelectorAdapter(this, data);
        recyclerView.setAdapter(rvAdapter);
        return rvAdapter;
    }


    private void initData() {
        String remarkStr = getIntent().getStringExtra(EXTRA_REMARK);
        if (TextUtils.isEmpty(remarkStr)) {
            return;
        }
        remarkStr = remarkStr.trim();

        // split drops trailing empty strings, so a remark saved with no free text, such as "一装一卸
        // 全现金|", yields one piece and takes the first branch. More than one pipe counts as bad
        // data and nothing is restored.
        String[] split = remarkStr.split("\\|");
        String loadingPaymentsStr;
        // A single piece is first matched against the grids. It is inserted as free text only when
        // none of its words matches an option.
        if (split.length == 1) {
            loadingPaymentsStr = split[0];
            //搜索在装卸、支付方式里面的数据
            boolean isLoadingPayment = searchLoadingPayment(loadingPaymentsStr);
            if (isLoadingPayment) {
                return;
            }
            //未找到则作为其他备注插入
            insertMark(loadingPaymentsStr);
        } else if (split.length > 2) {
            showToast("数据错误");
        } else if (split.length == 2) {
            loadingPaymentsStr = split[0];
            String remark = split[1];

            insertMark(remark);
            searchLoadingPayment(loadingPaymentsStr);
        }
    }

    //搜索在装卸、支付方式里面的数据
    private boolean searchLoadingPayment(String str) {
        // The grid part is split on single spaces and may hold at most two words, one loading and
        // one payment option; three or more show an error and return false. firstNotSearched turns
        // true once any word matches, yet the loop still tries every word. The method therefore
        // returns true when at least one word selected a grid item.
        String[] loadingPayments = str.split(" ");
        if (loadingPayments.length > 2) {
            showToast("数据错误");
            return false;
        }
        boolean firstNotSearched = false;
        for (String loadingPayment : loadingPayments) {
            if (firstNotSearched) {
                searchRV(loadingPayment);   //已找到，仍继续选中其余项
            } else {
                firstNotSearched = searchRV(loadingPayment);
            }
        }
        return firstNotSearched;
    }

    //搜索在装卸、支付方式里面的数据
    private boolean searchRV(String value) {
        if (TextUtils.isEmpty(value)) {
            return false;
        }

        List<String> loadingsList = Arrays.asList(LOADINGS_DATA);
        int index = loadingsList.indexOf(value.trim());
        if (index >= 0) {
            String str = loadingsList.get(index);
            mRvLoadingAdapter.setSelectedItem(str);
            return true;
        } else {
            List<String> paymentsList = Arrays.asList(PAYMENTS_DATA);
            index = paymentsList.indexOf(value.trim());
            if (index >= 0) {
                String str = paymentsList.get(index);
                mRvPaymentsAdapter.setSelectedItem(str);
                return true;
            }
        }
        return false;
    }

    public void doVoice() {
        PermissionUtils.getInstance().permissionCall(this,
                PermissionUtils.Audio, PermissionUtils.AudioMsg, new PermissionUtils.PermissionCallBack() {
                    @Override
                    public void permissionChange(boolean hasPermission) {
                        if (hasPermission) {
                            getVoice();
                        }
                    }
                });
    }

    /**
     * The recognizer is created once and reused on later taps. A recognized string is inserted
     * like a preset, and a failure only shows a toast.
     */
    private void getVoice() {
        if (iat == null) {
            iat = new Iat(this);
        }
        iat.iatRecognize();
        iat.setSetRestult(new Iat.setResult() {
            @Override
            public void succeed(String result) {
                insertMark(result);
            }

            @Override
            public void failed(String reason) {
                showToast("出现了一个错误，请您重试");
            }
        });
    }

    private Iat iat;

    /**
     * Inserts at the cursor, using 0 when getSelectionStart reports no selection (-1). A trailing
     * space keeps consecutive inserts apart, and the cursor is then moved to the end of the text.
     */
    private void insertMark(String mark) {
        Editable editable = etOtherRemark.getText();
        int position = Math.max(etOtherRemark.getSelectionStart(), 0);
        editable.insert(position, mark + " ");
        etOtherRemark.setText(editable);
        etOtherRemark.setSelection(etOtherRemark.length());
    }

    private void submit() {
        String loading = mRvLoadingAdapter.getSelectedStrings();
        String payments = mRvPaymentsAdapter.getSelectedStrings();
        String otherStr = etOtherRemark.getText().toString().trim();

        // At least one of the loading choice, the payment choice or the free text must be
        // non-empty.
        if (TextUtils.isEmpty(loading) && TextUtils.isEmpty(payments)
                && TextUtils.isEmpty(otherStr)) {
            showToast("请添加备注信息");
            return;
        }

        Intent data = new Intent();
        // The stored form joins loading and payments with a space and puts the free text after a
        // pipe, for example "一装一卸 全现金|重货"; initData parses exactly this shape. remarkShow carries
        // a separate text joined with ", " for display.
        data.putExtra(EXTRA_REMARK, String.format("%s %s|%s", loading, payments, otherStr));
        data.putExtra("remarkShow", GoodsSource.joinString(", ", loading, payments, otherStr));
        setResult(RESULT_OK, data);
        finish();
    }

    private void showToast(String msg) {
        ToastUtils.showToast(msg);
    }

}
