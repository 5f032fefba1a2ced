/*
 * Shares a local image file or a web link to WeChat through its open SDK. Each public call builds
 * a fresh IWXAPI registered with the app id, and stops with a toast when WeChat is not installed.
 * Otherwise it wraps the content in a WXMediaMessage and hands it to send(), which sets the scene
 * and issues the request. Image shares also attach a JPEG thumbnail scaled from the file.
 */
package com.velmenex.asproject.wutongphxxb.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.velmenex.asproject.wutongphxxb.Const;
import com.velmenex.asproject.wutongphxxb.MyApplication;

import java.io.ByteArrayOutputStream;

/**
 * Shares images and web pages to WeChat (chat or Moments) through the WeChat open SDK.
 */
public class ShareUtils {
    /**
     * Thumbnail width in pixels. The height follows the image's aspect ratio.
     */
    private static final int THUMB_SIZE = 120;

    private static IWXAPI api() {
        // A client is created per call from the application context. The true argument asks the
        // SDK to check the app signature.
        IWXAPI api = WXAPIFactory.createWXAPI(MyApplication.getContext(), Const.WCHAT_APP_ID, true);
        // The app id has to be registered before sendReq is called.
        api.registerApp(Const.WCHAT_APP_ID);
        return api;
    }

    /** Sends the image file to a WeChat chat. */
    public static void toWeChatImage(String path) {
        shareImage(path, SendMessageToWX.Req.WXSceneSession);
    }

    /** Posts the image file to WeChat Moments. */
    public static void toWeChatPyqImage(String path) {
        shareImage(path, SendMessageToWX.Req.WXSceneTimeline);
    }

    private static void shareImage(String path, int scene) {
        if (TextUtils.isEmpty(path)) {
            ToastUtils.showToast("图片不存在");
            return;
        }
        IWXAPI api = api();
        if (!api.isWXAppInstalled()) {
            ToastUtils.showToast("您还未安装微信客户端");
            return;
        }
        WXImageObject imageObject = new WXImageObject();
        imageObject.setImagePath(path);
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imageObject;
        Bitmap bmp = BitmapFactory.decodeFile(path);
        if (bmp != null) {
            // A 1080x1920 image gives a 120x213 thumbnail, because 120*1920/1080 is truncated by
            // integer division. Math.max keeps a zero width from dividing. When decodeFile returns
            // null, the message is sent without a thumbnail.
            msg.thumbData = toJpeg(Bitmap.createScaledBitmap(bmp, THUMB_SIZE, THUMB_SIZE * bmp.getHeight() / Math.max(1, bmp.getWidth()), true));
        }
        send(api, msg, "img", scene);
    }

    /**
     * Shares a web link with title and description; scene 0 sends it to a chat, 1 posts it to
     * Moments.
     */
    public static void shareWebpage(String title, String description, String url, int scene) {
        IWXAPI api = api();
        if (!api.isWXAppInstalled()) {
            ToastUtils.showToast("您还未安装微信客户端");
            return;
        }
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = description;
        // Any scene other than 1, including 0, goes to a chat.
        send(api, msg, "webpage", scene == 1 ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession);
    }

    private static void send(IWXAPI api, WXMediaMessage msg, String type, int scene) {
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction is the content type followed by the current milliseconds, which keeps
        // each request's id distinct.
        req.transaction = type + System.currentTimeMillis();
        req.message = msg;
        req.scene = scene;
        api.sendReq(req);
    }

    private static byte[] toJpeg(Bitmap bmp) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // JPEG quality 85 keeps the thumbnail bytes small.
        bmp.compress(Bitmap.CompressFormat.JPEG, 85, out);
        return out.toByteArray();
    }
}
