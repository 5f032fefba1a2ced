/*
 * Lets the user type a waybill number, queries the server for its receipts and opens a detail
 * screen on the first match. Each number that returns data is saved in a private SharedPreferences
 * file, with the number as both key and value. initHistory rebuilds the history list from that
 * file on create, on resume and after every edit of the search box. Tapping a history entry runs
 * the same search again, and the clear button empties both the file and the list.
 */
package com.velmenex.asproject.wutongphxxb.consignee.search;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velmenex.asproject.wutongphxxb.BaseActivity;
import com.velmenex.asproject.wutongphxxb.R;
import com.velmenex.asproject.wutongphxxb.WTUserManager;
import com.velmenex.asproject.wutongphxxb.adapter.NumberSearchAdapter;
import com.velmenex.asproject.wutongphxxb.bean.Receipt;
import com.velmenex.asproject.wutongphxxb.consignee.order.MaterialDetailActivity;
import com.velmenex.asproject.wutongphxxb.httpfactory.HttpUtil;
import com.velmenex.asproject.wutongphxxb.httpfactory.response.BaseCallback;
import com.velmenex.asproject.wutongphxxb.httpfactory.response.BaseResult;
import com.velmenex.asproject.wutongphxxb.main.ToolsActivity;
import com.velmenex.asproject.wutongphxxb.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 快递运输单号查询
 */
public class SearchOrderActivity extends BaseActivity implements View.OnClickListener{
   /**
    * Input box; its watcher reloads the history on every edit.
    */
   private EditText etSearch;
   private TextView tvSearch,tvToTools;
    /**
     * Assigned in initHistory, which initView calls last; the clear button only reads it later, on
     * click.
     */
    private SharedPreferences sharedPreferences;
    /**
     * initHistory replaces this with a new list on each call, but the adapter is rebuilt only when
     * that list is non-empty.
     */
    private List<String> dataList;
    private NumberSearchAdapter adapter;
    private RecyclerView recyclerView;
    /**
     * linearHistory shows stored numbers; linearNoData is shown after a search returns nothing and
     * hidden again once history exists.
     */
    private LinearLayout linearHistory,linearNoData;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_order);
        initView();
        // Runs after initView because the delayed task reads etSearch.
        showSoftKey();
    }

    private void initView() {
       getView(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               // Hides the keyboard before the activity closes.
               hintSoftKey();
               SearchOrderActivity.this.finish();
           }
       });
        etSearch = (EditText) getView(R.id.et_search);
        etSearch.addTextChangedListener(watcher);
        tvSearch = (TextView) getView(R.id.tv_search);
        linearNoData = (LinearLayout) getView(R.id.linear_no_data);
        tvToTools = (TextView) getView(R.id.tv_to_tools);
        tvSearch.setOnClickListener(this);
        tvToTools.setOnClickListener(this);
        linearHistory = (LinearLayout) getView(R.id.linear_history);
        recyclerView = (RecyclerView)findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        findViewById(R.id.tv_clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // commit writes synchronously, then the in-memory list and the adapter are emptied
                // to match; panel visibility is left unchanged.
                sharedPreferences.edit().clear().commit();
                dataList.clear();
                adapter.notifyDataSetChanged();
            }
        });
        // Must run after the views are found, because it toggles linearHistory and linearNoData.
        initHistory();
    }

    private void initHistory() {
        sharedPreferences = getSharedPreferences("wt_search_number",MODE_PRIVATE);
        dataList = new ArrayList<>();
        Map<String,?> all =sharedPreferences.getAll();
        Set<String> key = all.keySet();
        for(String k:key){
            // The cast holds because searchOrder stores each value with putString.
            dataList.add((String)all.get(k));
        }
        // With no history, only the history panel is hidden; the no-data panel keeps whatever
        // state it had.
        if(dataList.size()==0){
            linearHistory.setVisibility(View.GONE);
        }else{
            linearHistory.setVisibility(View.VISIBLE);
            linearNoData.setVisibility(View.GONE);
            adapter = new NumberSearchAdapter(this, dataList);
            recyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener(new NumberSearchAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    searchOrder(dataList.get(position));
                }
            });
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        initHistory();
    }

    @Override
    public void onClick(View view) {
       switch (view.getId()){
           case R.id.tv_to_tools:
               startActivity(new Intent(this, ToolsActivity.class));
               break;
           case R.id.tv_search:
               searchOrder(etSearch.getText().toString());
               break;
       }
    }
    /**
     * Example: "123" with user 5 sends type=GetReceipt, operating=2, orderNumber=123,
     * huiyuan_id=5, jsonDataType=jsonArray.
     */
    private void searchOrder(final String orderNumber) {
        // Null or empty input is rejected with a toast before any request or dialog.
        if (TextUtils.isEmpty(orderNumber)) {
            showShortString("运单号不能为空");
            return;
        }
        Map<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("type","GetReceipt");
        paramMap.put("operating","2");
        paramMap.put("orderNumber",orderNumber);
        paramMap.put("huiyuan_id",WTUserManager.INSTANCE.getCurrentUser().userId+"");
        paramMap.put("jsonDataType", "jsonArray");
        // Both callbacks below dismiss this dialog.
        showProgressDialog();
        HttpUtil.Companion.getInstance().getService().requestReceiptListData(paramMap).enqueue(new BaseCallback<BaseResult<ArrayList<Receipt>>>() {
            @Override
            protected void onSuccess(BaseResult<ArrayList<Receipt>> result) {
                dismissProgressDialog();
                // A null result or an empty list switches to the no-data panel and hides the
                // history.
                if (result == null || Utils.isListEmpty(result.getData())) {
                    showShortString("没有查到此单号信息");
                    linearHistory.setVisibility(View.GONE);
                    linearNoData.setVisibility(View.VISIBLE);
                } else {
                    // 保存查询到的运单号
                    if (!dataList.contains(orderNumber)){
                        // Saved only when a lookup has succeeded; the contains check skips numbers
                        // already in the list.
                        sharedPreferences.edit().putString(orderNumber,orderNumber).commit();
                    }
                    Intent intent = new Intent(SearchOrderActivity.this, MaterialDetailActivity.class);
                    // Only the first receipt is passed on, under the extra key "Receipt".
                    intent.putExtra("Receipt", result.getData().get(0));
                    startActivity(intent);
                }
            }

            @Override
            protected void onFail(int code, String msg) {
                dismissProgressDialog();
                showShortString(msg);
            }
        });
    }
    private void showSoftKey(){//弹出软键盘
        // The task runs on the Timer's own thread after 998 ms, once the layout has had time to
        // attach.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(etSearch,0);
            }
        },998);
    }
    private void hintSoftKey(){//隐藏软键盘
        // Same pattern as showSoftKey, with an 8 ms delay.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(etSearch.getWindowToken(),0);
            }
        },8);
    }
    private TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // The three ints are joined with no separator, so start 3, before 0, count 1 logs
            // "301" after the text.
            Log.i("----onTextChanged>",charSequence.toString()+""+i+i1+i2);
        }

        @Override
        public void afterTextChanged(Editable editable) {
           // Every edit reloads the full history; the typed text does not filter it.
           initHistory();
        }
    };
}
