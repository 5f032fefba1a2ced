/*
 * Bridges page JavaScript to Java: the page passes a JSON string, which becomes a VerifyBean
 * handed to the registered listener.
 */
package com.velmenex.asproject.wutongphxxb.utils;

import android.webkit.JavascriptInterface;

import com.google.gson.Gson;
import com.velmenex.asproject.wutongphxxb.bean.VerifyBean;

public class testJsInterface {
    private onClickListener onClickListener;

    public void setOnClickListener(onClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public interface onClickListener {
        void onclick(VerifyBean bean);
    }

    /**
     * Only methods with this annotation are callable from JavaScript from API 17 on; the call runs
     * on a WebView background thread, not the UI thread.
     */
    @JavascriptInterface
    public void getAuthenticateData(String json) {
                    Gson gson = new Gson();
                    VerifyBean bean = gson.fromJson(json.toString(), VerifyBean.class);
                    System.out.println(json);
                    onClickListener.onclick(bean);


    }
}
