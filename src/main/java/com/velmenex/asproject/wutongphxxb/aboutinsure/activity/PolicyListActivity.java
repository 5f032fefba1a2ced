/*
 * Shows the current user's insurance policies as a paged list that can be filtered by status,
 * refreshed by pulling down and extended by loading more, and opens a policy's PDF when a row is
 * tapped. Every list fetch goes through initData, which sends the user id, a stored session value,
 * the status and the page index. Its callbacks report back through mHandler, where message 0
 * updates the list or the no-data hint. clearData resets to page 1 before fetching, while
 * onLoadMore advances the page. A tapped row opens a cached PDF if one exists; otherwise the PDF
 * is downloaded to that same path and the outcome is reported as message 1, which only closes the
 * progress dialog and shows a toast.
 */
package com.velmenex.asproject.wutongphxxb.aboutinsure.activity;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.velmenex.asproject.wutongphxxb.BaseActivity;
import com.velmenex.asproject.wutongphxxb.Const;
import com.velmenex.asproject.wutongphxxb.R;
import com.velmenex.asproject.wutongphxxb.WTUserManager;
import com.velmenex.asproject.wutongphxxb.aboutinsure.adapter.InsurePolicyAdapter;
import com.velmenex.asproject.wutongphxxb.aboutinsure.entity.InsurePolicy;
import com.velmenex.asproject.wutongphxxb.fragment.BaseFragment;
import com.velmenex.asproject.wutongphxxb.httpfactory.HttpRequest;
import com.velmenex.asproject.wutongphxxb.httpfactory.callback.FileCallBack;
import com.velmenex.asproject.wutongphxxb.httpfactory.callback.StringCallBack;
import com.velmenex.asproject.wutongphxxb.utils.LogUtils;
import com.velmenex.asproject.wutongphxxb.utils.PreferenceUtils;
import com.velmenex.asproject.wutongphxxb.utils.UriUtils;
import com.velmenex.asproject.wutongphxxb.view.PullToOperateRecyclerView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description:保单列表
 */
public class PolicyListActivity extends BaseActivity implements View.OnClickListener,
        PullToOperateRecyclerView.OnRefreshListener, PullToOperateRecyclerView.OnLoadMoreListener, InsurePolicyAdapter.OnPolicyLookListener {

    /**
     * Prefix for the log lines that initData writes for each query parameter.
     */
    private final String TAG = "----" + this.getClass().getSimpleName();

    ImageButton imBack;
    TextView tvTitle;
    ImageView iv_menu;
    FrameLayout flContent;

    PullToOperateRecyclerView mRecyclerView;
    private List<InsurePolicy> mList;
    private InsurePolicyAdapter mAdapter;

    private PopupWindow mPopupWindow;
    ImageView iv_triangle;

    /**
     * One-based page index sent as page_index; clearData sets it back to 1 and onLoadMore
     * increments it before fetching.
     */
    private int pagerCount = 1;
    private int requestCount; // list requests sent; only the latest one's rows are shown
    /**
     * Sent as the status parameter; it starts empty and is replaced by the text of whichever
     * filter option the user picks in the popup.
     */
    private String status = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_insure_policys);
        // The dialog opened here stays up until the first reply reaches mHandler, which dismisses
        // it on every message.
        showProgressDialog();
        initView();
        initData();
    }

    private void initView() {
        imBack = (ImageButton) getView(R.id.im_back);
        imBack.setOnClickListener(this);

        tvTitle = (TextView) getView(R.id.tv_title);
        tvTitle.setText(getString(R.string.managePolicy));

        iv_menu = (ImageView) getView(R.id.iv_menu);
        iv_menu.setImageResource(R.drawable.ins_icon_filter);
        iv_menu.setOnClickListener(this);

        iv_triangle = (ImageView) getView(R.id.iv_triangle);

        flContent = (FrameLayout) getView(R.id.fl_content);

        mRecyclerView = (PullToOperateRecyclerView) getView(R.id.mRecyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        mList = new ArrayList<>();
        mAdapter = new InsurePolicyAdapter(this, mList);
        mAdapter.setOnPolicyLookLintener(this);
        mRecyclerView.setAdapter(mAdapter);

        mRecyclerView.setOnRefreshListener(this);
        mRecyclerView.setOnLoadMoreListener(this);
    }

    private void initData() {
        Map<String, String> mMap = new HashMap<>();
        mMap.put("cust_id", WTUserManager.INSTANCE.getCurrentUser().userId + "");
        // The session value is read from the "pushService" preferences under the user's id as key,
        // falling back to "" when nothing is stored.
        mMap.put("cust_sid", PreferenceUtils.getPrefString(this, "pushService", WTUserManager.INSTANCE.getCurrentUser().userId + "", ""));
        mMap.put("status", status);
        mMap.put("page_index", pagerCount + "");
        // Tags this request with a fresh number. For example, if page 2 is in flight as request 5
        // and the user then picks a filter, clearData sends request 6, so the late reply to 5
        // fails the check below and is dropped.
        final int request = ++requestCount;

        for (Map.Entry<String, String> entry : mMap.entrySet()) {
            LogUtils.LogEInfo(TAG, "initData: " + entry.getKey() + "\t" + entry.getValue());
        }

        HttpRequest.instance().sendGet("https://insure.example/bx/InterfaceLayer/getapplicationlist.ashx", mMap, PolicyListActivity.class, new StringCallBack() {
            @Override
            public void onError(int code, String msg) {
                // Failures still go through message 0, so the list stops its refresh or load-more
                // state and shows the no-data hint if it is empty.
                Message message = mHandler.obtainMessage();
                message.what = 0;
                message.obj = getString(R.string.not_data);
                mHandler.sendMessage(message);
            }

            @Override
            public void onResponse(String response) {
                if (TextUtils.isEmpty(response)) {
                    // An empty body is treated as the end of the data: the toast says everything
                    // is loaded and the list keeps its current rows.
                    Message message = mHandler.obtainMessage();
                    message.obj = getString(R.string.loadAllHint);
                    message.what = 0;//加载完成
                    mHandler.sendMessage(message);
                } else {
                    // Parsed rows go into a local list first, so mList is only touched inside the
                    // posted block.
                    final List<InsurePolicy> page = new ArrayList<>();
                    try {
                        JSONArray mArray = new JSONArray(response);
                        for (int i = 0; i < mArray.length(); i++) {
                            JSONObject mObject = mArray.getJSONObject(i);
                            InsurePolicy policy = InsurePolicy.parsePolicy(mObject);
                            // Rows are collected one at a time. If parsing fails partway, the rows
                            // before the bad entry are still shown.
                            page.add(policy);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The rows join mList on the main thread, and only for the latest request: a
                    // refresh or another filter has cleared the list for its own reply.
                    mHandler.post(() -> {
                        if (request == requestCount) {
                            mList.addAll(page);
                            // This message carries no text, so the handler refreshes the list
                            // without showing a toast.
                            mHandler.sendEmptyMessage(0);
                        }
                    });
                }
            }

            @Override
            public void onNetError(Exception e) {
                Message message = mHandler.obtainMessage();
                message.what = 0;
                message.obj = getString(R.string.error_network);
                mHandler.sendMessage(message);
            }
        });
    }

    @Override
    public void onRefresh() {
        // Clears the whole list and reloads from page 1 with the current status filter kept.
        mRecyclerView.setRefresh();
        clearData();
    }

    @Override
    public void onLoadMore() {
        // The page is advanced before the fetch, so the request asks for the next page and its
        // rows are appended after the existing ones.
        pagerCount++;
        initData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.im_back:
                finish();
                break;
            // Every filter option follows the same steps. The option's own text becomes the
            // status, showPopManage then closes the popup because it is showing, and the list
            // reloads from page 1. These fields are only set in showPopManage, so they exist
            // whenever one of these clicks can arrive.
            case R.id.tv_manage_1:
                status = tv_manage_1.getText().toString();
                showPopManage(iv_menu);
                showProgressDialog();
                clearData();
                break;
            case R.id.tv_manage_2:
                status = tv_manage_2.getText().toString();
                showPopManage(iv_menu);
                showProgressDialog();
                clearData();
                break;
            case R.id.tv_manage_3:
                status = tv_manage_3.getText().toString();
                showPopManage(iv_menu);
                showProgressDialog();
                clearData();
                break;
            case R.id.tv_manage_4:
                status = tv_manage_4.getText().toString();
                showPopManage(iv_menu);
                showProgressDialog();
                clearData();
                break;
            case R.id.tv_manage_5:
                status = tv_manage_5.getText().toString();
                showPopManage(iv_menu);
                showProgressDialog();
                clearData();
                break;
            case R.id.iv_menu:
                // The menu icon toggles the popup: the first click builds and shows it, later
                // clicks show or dismiss it.
                showPopManage(iv_menu);
                break;
        }
    }

    private void clearData() {
        mList.clear();
        // The adapter holds mList itself, so it is told at once that the rows are gone, before the
        // reply arrives.
        mAdapter.notifyDataSetChanged();

        pagerCount = 1;
        initData();
    }

    @Override
    public void showNoDataHint(FrameLayout layout, String hint, String btnContent,
                               BaseFragment.OnInternetErrClickListener listener) {
        // The layout argument is ignored and the hint is always placed in flContent, which is why
        // mHandler passes null for it.
        super.showNoDataHint(flContent, hint, btnContent, listener);
    }

    @SuppressLint("InflateParams")
    private void showPopManage(View view) {
        // The popup and its five options are built only once; later calls just show or dismiss the
        // same window.
        if (mPopupWindow == null) {
            View popView = LayoutInflater.from(this).inflate(R.layout.insure_pop_manage, null);
            tv_manage_1 = (TextView) popView.findViewById(R.id.tv_manage_1);
            tv_manage_1.setText(getString(R.string.filter_policy_1));
            tv_manage_1.setOnClickListener(this);
            tv_manage_2 = (TextView) popView.findViewById(R.id.tv_manage_2);
            tv_manage_2.setText(getString(R.string.filter_policy_2));
            tv_manage_2.setOnClickListener(this);
            tv_manage_3 = (TextView) popView.findViewById(R.id.tv_manage_3);
            tv_manage_3.setVisibility(View.VISIBLE);
            tv_manage_3.setText(getString(R.string.filter_policy_3));
            tv_manage_3.setOnClickListener(this);
            tv_manage_4 = (TextView) popView.findViewById(R.id.tv_manage_4);
            tv_manage_4.setVisibility(View.VISIBLE);
            tv_manage_4.setText(getString(R.string.filter_policy_4));
            tv_manage_4.setOnClickListener(this);
            tv_manage_5 = (TextView) popView.findViewById(R.id.tv_manage_5);
            tv_manage_5.setVisibility(View.VISIBLE);
            tv_manage_5.setText(getString(R.string.filter_policy_5));
            tv_manage_5.setOnClickListener(this);

            // The last argument makes the window focusable, so it takes touches and clicks on its
            // options reach onClick.
            mPopupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            mPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
            // The triangle marker is hidden on every dismissal, including taps outside the window,
            // so it always matches whether the popup is showing.
            mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    iv_triangle.setVisibility(View.INVISIBLE);
                }
            });

            mPopupWindow.showAsDropDown(view);
            iv_triangle.setVisibility(View.VISIBLE);
        } else if (mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        } else {
            mPopupWindow.showAsDropDown(view);
            iv_triangle.setVisibility(View.VISIBLE);
        }
    }

    private TextView tv_manage_1;
    private TextView tv_manage_2;
    private TextView tv_manage_3;
    private TextView tv_manage_4;
    private TextView tv_manage_5;

    @Override
    public void onClickPolicy(int mPosition) {
        // An empty attachment URL means there is no policy file to fetch, so the user gets a toast
        // and nothing is downloaded.
        String url = mList.get(mPosition).getAttchUrl();
        if (TextUtils.isEmpty(url)) {
            showShortString("未生成保单");
            return;
        }

        // The cache name comes from the application id: an id of 1024 gives "1024.pdf" under
        // Const.POLICY_PATH. The download below writes to the same folder and name, so a later tap
        // opens the file directly.
        final String fileName = mList.get(mPosition).getApplicationId() + ".pdf";
        File file = new File(Const.POLICY_PATH + File.separatorChar + fileName);
        if (file.exists()) {
            Uri uri = UriUtils.getUri(this, file);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(uri, "application/pdf");
            // The read grant lets the PDF viewer open the URI built by UriUtils; without a viewer
            // installed, the catch shows a toast.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                showShortString("打开失败");
            }
            return;
        }

        showProgressDialog();

        try {
            // Download results use message 1, so the handler only closes the dialog and toasts,
            // leaving the list alone.
            HttpRequest.instance().downFile(url, new FileCallBack(Const.POLICY_PATH, fileName) {
                @Override
                public void onNetError(Exception e) {
                    Message message = mHandler.obtainMessage();
                    message.what = 1;
                    message.obj = getString(R.string.error_network);
                    mHandler.sendMessage(message);
                }

                @Override
                public void inProgress(long total, float progress) {

                }

                @Override
                public void onError(int code, String msg) {
                    Message message = mHandler.obtainMessage();
                    message.what = 1;
                    message.obj = "文件下载失败";
                    mHandler.sendMessage(message);
                }

                @Override
                public void onResponse(File policyFile) {
                    Message message = mHandler.obtainMessage();
                    message.what = 1;
                    // The text is set before the viewer is started, and it is replaced if no
                    // activity can handle the PDF; the message is sent only after that, so the
                    // toast shows the real outcome.
                    message.obj = "打开成功";

                    Uri uri = UriUtils.getUri(PolicyListActivity.this, policyFile);
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(uri, "application/pdf");
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        message.obj = "打开失败";
                    }
                    mHandler.sendMessage(message);
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
            // This path never reaches mHandler, so the dialog opened above is closed here.
            dismissProgressDialog();
            showShortString("打开失败");
        }
    }

    /**
     * Created with the activity on the main thread, so every message and posted block runs there,
     * where views and mList may be changed.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Each reply, list or download and success or failure, ends the current wait, so the
            // dialog is closed first.
            dismissProgressDialog();
            if (msg.obj != null) {
                showShortString("" + msg.obj.toString());
            }
            if (msg.what == 0) {
                mRecyclerView.setViewBack();
                // An empty list after a reply shows the no-data hint in flContent; otherwise the
                // hint is removed and the adapter redraws the rows now in mList.
                if (mList.size() == 0) {
                    showNoDataHint(null, "你还没有保单数据！", null, null);
                } else {
                    dismissNoDataHint();
                    mAdapter.notifyDataSetChanged();
                }
            }
        }
    };
}
