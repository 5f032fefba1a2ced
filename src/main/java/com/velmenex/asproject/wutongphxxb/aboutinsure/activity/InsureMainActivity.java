/*
 * Shows the insurance plans the server offers and routes from them into the next screens.
 * loadPlans fetches a JSON array, parses each element with PlanParse and, back on the UI thread,
 * showPlans inflates one row per plan into llPlans. Every error path ends in showMessage, which
 * closes the progress dialog that loadPlans opened. The back button and both bottom links share
 * this activity's onClick.
 */
package com.velmenex.asproject.wutongphxxb.aboutinsure.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velmenex.asproject.wutongphxxb.BaseActivity;
import com.velmenex.asproject.wutongphxxb.R;
import com.velmenex.asproject.wutongphxxb.aboutinsure.entity.Plan;
import com.velmenex.asproject.wutongphxxb.aboutinsure.parse.PlanParse;
import com.velmenex.asproject.wutongphxxb.httpfactory.HttpRequest;
import com.velmenex.asproject.wutongphxxb.httpfactory.callback.StringCallBack;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

/**
 * 货运险入口：列出可投保的险种（点击看保险公司介绍，“我要投保”直接试算），底部进入订单管理和保单管理。
 */
public class InsureMainActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Container the plan rows are inflated into; showPlans clears it first, so a second load
     * replaces the rows instead of adding to them.
     */
    private LinearLayout llPlans;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_insure_main);
        ImageButton imBack = getView(R.id.im_back);
        imBack.setOnClickListener(this);
        TextView tvTitle = getView(R.id.tv_title);
        tvTitle.setText(R.string.insureMainTitle);
        llPlans = getView(R.id.ll_insure_plans);
        getView(R.id.tv_insure_orders).setOnClickListener(this);
        getView(R.id.tv_insure_policys).setOnClickListener(this);
        // The plan list is fetched on every creation of this screen; nothing is cached between
        // visits.
        loadPlans();
    }

    private void loadPlans() {
        showProgressDialog();
        HttpRequest.instance().sendGet("https://www.freight-app.example/bx/InterfaceLayer/getplanlist.ashx", null, InsureMainActivity.class, new StringCallBack() {
            @Override
            public void onResponse(String response) {
                // Parsing is all or nothing: if any element fails, the whole list is dropped and
                // the network error text is shown instead of a partial list.
                final List<Plan> plans = new ArrayList<>();
                try {
                    JSONArray array = new JSONArray(response);
                    for (int i = 0; i < array.length(); i++) {
                        plans.add(PlanParse.parsePlan(array.getJSONObject(i)));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showMessage(getString(R.string.error_network));
                    return;
                }
                // The callback is handled as if it may run off the UI thread, so the dialog and
                // the views are only touched inside runOnUiThread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgressDialog();
                        showPlans(plans);
                    }
                });
            }

            @Override
            public void onError(int code, final String msg) {
                // The server message is shown as it comes; an empty one only closes the progress
                // dialog.
                showMessage(msg);
            }

            @Override
            public void onNetError(Exception e) {
                showMessage(getString(R.string.error_network));
            }
        });
    }

    private void showMessage(final String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismissProgressDialog();
                // Guards against an empty text so an error without a message still closes the
                // dialog without an empty toast.
                if (!TextUtils.isEmpty(msg)) showShortString(msg);
            }
        });
    }

    private void showPlans(List<Plan> plans) {
        llPlans.removeAllViews();
        for (final Plan plan : plans) {
            // Inflated with the container as parent but not attached, so the row keeps its layout
            // params and addView attaches it once.
            View row = LayoutInflater.from(this).inflate(R.layout.item_insure_plan, llPlans, false);
            ((TextView) row.findViewById(R.id.tv_plan_name)).setText(plan.getName());
            // 整行：保险公司介绍页
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startWithPlan(InsureCompanyActivity.class, plan);
                }
            });
            // 我要投保：直接进入试算
            row.findViewById(R.id.tv_plan_insure).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startWithPlan(TrialActivity.class, plan);
                }
            });
            llPlans.addView(row);
        }
    }

    /**
     * 两个页面都读 extra "title"（险种名称）和 "plan"。
     */
    private void startWithPlan(Class<?> cls, Plan plan) {
        Intent intent = new Intent(this, cls);
        intent.putExtra("title", plan.getName());
        Bundle bundle = new Bundle();
        bundle.putSerializable("plan", plan);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // Only the three ids wired in onCreate reach this listener; any other id falls through
        // without action.
        switch (v.getId()) {
            case R.id.im_back:
                finish();
                break;
            case R.id.tv_insure_orders:
                startActivity(new Intent(this, OrderListActivity.class));
                break;
            case R.id.tv_insure_policys:
                startActivity(new Intent(this, PolicyListActivity.class));
                break;
        }
    }
}
