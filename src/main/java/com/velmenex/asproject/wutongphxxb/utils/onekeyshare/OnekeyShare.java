/*
 * Holds share content that the setters put on one instance, and show() turns it into ShareSDK
 * ShareParams for one named platform, so the setters must run before show(). The result comes back
 * only through the platform action listener registered in show(), which toasts success, failure or
 * cancellation.
 */
package com.velmenex.asproject.wutongphxxb.utils.onekeyshare;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.velmenex.asproject.wutongphxxb.utils.ToastUtils;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

/**
 * One-call share helper over ShareSDK: collects the share content, then show() shares it
 * directly to the platform set with setPlatform and toasts the outcome. Without a platform there
 * is nothing to share to and the share is reported as cancelled.
 */
public class OnekeyShare {
    private String platform;
    /**
     * Set only by disableSSOWhenAuthorize and never cleared, so it stays false unless that method
     * was called; show() hands it to the platform.
     */
    private boolean disableSSO;
    private String title;
    private String titleUrl;
    private String imagePath;
    private String text;
    private String url;
    private String site;
    private String siteUrl;

    /** Shares without single sign-on authorisation of the platform app. */
    public void disableSSOWhenAuthorize() {
        disableSSO = true;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleUrl(String titleUrl) {
        this.titleUrl = titleUrl;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setSite(String site) {
        this.site = site;
    }

    public void setSiteUrl(String siteUrl) {
        this.siteUrl = siteUrl;
    }

    public void show(Context context) {
        // An empty platform name gives ShareSDK no target, so nothing is sent and the user sees
        // the same toast as a cancelled share.
        if (TextUtils.isEmpty(platform)) {
            ToastUtils.showMainToast("分享已取消");
            return;
        }
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setTitle(title);
        sp.setText(text);
        // The link falls back in order: url when set, else titleUrl, and siteUrl only when both
        // are empty.
        sp.setUrl(!TextUtils.isEmpty(url) ? url : !TextUtils.isEmpty(titleUrl) ? titleUrl : siteUrl);
        if (!TextUtils.isEmpty(imagePath)) {
            // A path that cannot be decoded gives null, and the share then goes ahead without an
            // image.
            Bitmap image = BitmapFactory.decodeFile(imagePath);
            if (image != null) {
                sp.setImageData(image);
            }
        }
        Platform target = ShareSDK.getPlatform(platform);
        // Each call to show() sets a new listener on the platform, whose callbacks toast the
        // result of this share.
        target.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform p, int action, HashMap<String, Object> result) {
                ToastUtils.showMainToast("分享成功");
            }

            @Override
            public void onError(Platform p, int action, Throwable throwable) {
                ToastUtils.showMainToast("分享失败");
            }

            @Override
            public void onCancel(Platform p, int action) {
                ToastUtils.showMainToast("分享已取消");
            }
        });
        target.SSOSetting(disableSSO);
        target.share(sp);
    }
}
