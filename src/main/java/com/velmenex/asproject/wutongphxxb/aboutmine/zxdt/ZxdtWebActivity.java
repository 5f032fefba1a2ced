/*
 * Edits one article in a web page hosted by AgentWeb. onCreate parses the "INFO" JSON into
 * zxdtResult, loads the edit page, and on page finish passes the same raw JSON to
 * window.PrimordialObj.setInfo. The save button asks the page's saveInfo. This activity is
 * registered as the "agent" JavaScript interface, and its saveInfo accepts a JSON string with
 * htmlStr and textLength, checks the length and posts the edit with ids and title taken from
 * zxdtResult. Both the title back button and the system back press require confirmation before
 * leaving.
 */
package com.velmenex.asproject.wutongphxxb.aboutmine.zxdt;

import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.WebViewClient;
import com.velmenex.asproject.wutongphxxb.R;
import com.velmenex.asproject.wutongphxxb.WTUserManager;
import com.velmenex.asproject.wutongphxxb.bean.ZxdtResult;
import com.velmenex.asproject.wutongphxxb.bidding.BaseMeFontActivity;
import com.velmenex.asproject.wutongphxxb.httpfactory.HttpUtil;
import com.velmenex.asproject.wutongphxxb.httpfactory.response.BaseCallback;
import com.velmenex.asproject.wutongphxxb.httpfactory.response.BaseResult;
import com.velmenex.asproject.wutongphxxb.utils.DialogUtils;
import com.velmenex.asproject.wutongphxxb.utils.ToastUtils;
import com.velmenex.asproject.wutongphxxb.utils.Tools;

import java.net.URLEncoder;
import java.util.HashMap;

import org.json.JSONObject;

public class ZxdtWebActivity extends BaseMeFontActivity {
    private AgentWeb mAgentWeb;
    private ZxdtResult zxdtResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zxdt_web);
        // The same string is both parsed here and handed unchanged to the page, so the page sees
        // the fields ZxdtListActivity wrote.
        String info = getIntent().getStringExtra("INFO");
        try {
            zxdtResult = JSON.parseObject(info, ZxdtResult.class);
            mAgentWeb = AgentWeb.with(this)//传入Activity or Fragment
                    .setAgentWebParent((ViewGroup) findViewById(R.id.fl_web), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))//传入AgentWeb 的父控件 ，如果父控件为 RelativeLayout ， 那么第二参数需要传入 RelativeLayout.LayoutParams
                    .useDefaultIndicator()// 使用默认进度条
                    .setWebViewClient(new WebViewClient() {
                        @Override
                        public void onPageFinished(WebView view, String url) {
                            super.onPageFinished(view, url);
                            // Runs after every finished page load, so a reload sends the info
                            // again.
                            mAgentWeb.getJsAccessEntrace().quickCallJs("window.PrimordialObj.setInfo", info);
                        }
                    })
                    .addJavascriptInterface("agent", this)
                    .createAgentWeb()
                    .ready().go("https://m.portal.example/AppPages/wllineedit/");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Settings are applied to AgentWeb's WebView after go() has started the load.
        WebSettings webSettings = mAgentWeb.getWebCreator().getWebView().getSettings();
        webSettings.setDisplayZoomControls(false);//去除放大缩小工具
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setUseWideViewPort(true);
        // Fetches the editor page without the HTTP cache on each load.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);//支持通过JS打开新窗口  
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // Remote WebView debugging is on only in debuggable builds.
        WebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imb_title_back:
                ifFinish();
                break;
            case R.id.tv_save:
                // No result comes back here. The page's answer arrives, if at all, through the
                // saveInfo interface method below.
                mAgentWeb.getJsAccessEntrace().quickCallJs("window.PrimordialObj.saveInfo");
                break;
        }
    }

    @JavascriptInterface
    public void saveInfo(String string) {
        try {
            JSONObject jsonObject = new JSONObject(string);
            // Missing keys default to "" and 0, so a payload without textLength fails the check
            // below. For example, textLength 99 shows the toast and sends nothing.
            String htmlStr = jsonObject.optString("htmlStr", "");
            long textLength = jsonObject.optLong("textLength", 0);
            if (textLength < 100) {
                ToastUtils.showToast("文章内容过少会影响收录哦，请您最少输入100字");
                return;
            }
            showProgressDialog();
            HashMap<String, Object> map = new HashMap<>();
            map.put("wshiline_id", Tools.getString(zxdtResult.getZxdtId()));
            map.put("id", Tools.getString(zxdtResult.getId(), "0"));
            map.put("title", zxdtResult.getTitle());
            // The html is URL-encoded as UTF-8 before going into the request map.
            map.put("content", URLEncoder.encode(htmlStr, "UTF-8"));
            map.put("type", "editnoticewithwlline");
            map.put("cust_id", String.valueOf(WTUserManager.INSTANCE.getCurrentUser().getUserId()));
            HttpUtil.Companion.getInstance().getService().saveInfoData(map).enqueue(new BaseCallback<BaseResult<String>>() {
                @Override
                protected void onSuccess(BaseResult<String> t) {
                    dismissProgressDialog();
                    ToastUtils.showToast("提交成功");
                    // Closing returns to the list, whose onResume reloads page 1 with the edit.
                    finish();
                }

                @Override
                protected void onFail(int code, String message) {
                    dismissProgressDialog();
                    ToastUtils.showToast(message);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // mAgentWeb stays null if parsing or setup in onCreate threw.
        if (mAgentWeb != null) {
            mAgentWeb.destroy();
        }
    }

    private void ifFinish() {
        DialogUtils.showDialog(this, "", "退出后文章将不会保存，确定退出吗？", "退出", "继续编辑", 0, new DialogUtils.CallBack() {
            @Override
            public void onClickListener(boolean isRight) {
                // The screen closes only when the dialog callback passes false.
                if (!isRight) {
                    finish();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back never calls super and never navigates the WebView's history. It always goes through
        // the exit confirmation.
        ifFinish();
    }
}
