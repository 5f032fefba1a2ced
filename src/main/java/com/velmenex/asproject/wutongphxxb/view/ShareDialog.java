/*
 * Shows a bottom-anchored share sheet with two share buttons and a cancel button. It also offers
 * two share actions that a caller runs from the listener callbacks. Tapping a share button does
 * not share anything by itself; it calls the registered shareListerner, so setListerner must be
 * called before a share button is tapped. shareMiNiProgram sends a WeChat mini-program card
 * through ShareSDK. shareWebLink builds a OnekeyShare post for WeChat Moments after copying a
 * bundled logo from assets to storage. Both share methods dismiss the dialog first.
 */
package com.velmenex.asproject.wutongphxxb.view;

import android.app.Dialog;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.velmenex.asproject.wutongphxxb.R;
import com.velmenex.asproject.wutongphxxb.bean.ShareInfo;
import com.velmenex.asproject.wutongphxxb.utils.onekeyshare.OnekeyShare;

import io.dcloud.uniplugin.utils.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ShareDialog extends Dialog {

    /**
     * Set only through setListerner; the click handlers in initView call it without a null check.
     */
    private shareListerner listerner;

    private TextView tvWeiChat;
    private TextView tvWeiSpace;
    private TextView tvCancel;

    public ShareDialog(Context context) {
        super(context, R.style.BottomDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, because the framework refuses
        // window features once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_share);
        initView();
        this.setCanceledOnTouchOutside(true);
        Window window = getWindow();
        // Zero decor padding together with the MATCH_PARENT width below lets the sheet span the
        // whole screen width at the bottom instead of sitting inside the default dialog inset.
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.bottomDialog);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    private void initView() {
        tvWeiChat = (TextView) findViewById(R.id.share_wei_friend);
        tvWeiSpace = (TextView) findViewById(R.id.share_wei_space);
        tvCancel = (TextView) findViewById(R.id.share_cancel);
        tvWeiChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listerner.shareToWeiChat();
            }
        });
        tvWeiSpace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listerner.shareToWeiSpace();
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * 微信小程序分享
     */
    public void shareMiNiProgram(Context context, ShareInfo shareInfo, int drawable) {
        dismiss();
        String path = shareInfo.getPath();
        String title = shareInfo.getTitle();
        String imgUrl = shareInfo.getImgUrl();
        String webUrl = shareInfo.getWebUrl();

        Platform platform = ShareSDK.getPlatform(Wechat.NAME);
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setShareType(11);// 小程序分享类型
        sp.setWxUserName("MINI_PROGRAM_ORIGINAL_ID");// 替换成小程序原始id
        sp.setWxPath(path);
        sp.setTitle(title);
        sp.setText("测试一下内容  蛰伏");
        // A non-empty image URL wins. Otherwise the drawable resource id passed by the caller is
        // decoded into a Bitmap and sent as raw image data, so drawable must name a bitmap
        // resource whenever imgUrl is null or empty.
        if (imgUrl != null && !imgUrl.equals("")) {
            sp.setImageUrl(imgUrl);
        } else {
            Bitmap resource = BitmapFactory.decodeResource(context.getResources(), drawable);
            sp.setImageData(resource);
        }
        sp.setUrl(webUrl);
        platform.share(sp);
    }

    /**
     * 网页链接
     */
    public void shareWebLink(Context context, ShareInfo shareInfo) {
        dismiss();
        String webUrl = shareInfo.getWebUrl();
        // The logo copy lives in the directory returned by FileUtils.getVideoBmpPath() plus
        // "/share/image", and icon is the full path of that copy.
        String iconString = FileUtils.getVideoBmpPath() + "/share/image";
        String icon = iconString + File.separatorChar + "icon_wu_tong_logo.png";
        // The copy must happen before the existence check below; it is skipped when the file is
        // already there.
        copyImgToSD(context, iconString, "icon_wu_tong_logo.png");

        OnekeyShare oks = new OnekeyShare();
        oks.setPlatform(WechatMoments.NAME);
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        oks.setTitle("物通网配货经纪人");
        oks.setTitleUrl(webUrl);
        File inFile = new File(icon);
        // If the copy failed, copyImgToSD has deleted the file, so no image path is set and the
        // post carries only text and link.
        if (inFile.exists()) {
            oks.setImagePath(icon);
        }
        // 这里的text是分享的文本内容
        oks.setText("我在用免费的配货软件，货源信息多，找货发车很方便，你可以试试: " + webUrl);
        oks.setUrl(webUrl);
        oks.setSite("示例网络科技有限公司");
        oks.setSiteUrl(webUrl);
        oks.show(context);
    }

    /**
     * 复制图片到sd卡
     */
    private void copyImgToSD(Context context, String localUrl, String wantUrl) {
        // Copies the asset named wantUrl into directory localUrl under the same file name,
        // creating the directory if needed. Nothing is done when the target already exists, so an
        // existing copy is never refreshed.
        AssetManager am = context.getAssets();
        File file = new File(localUrl + "/" + wantUrl);
        if (!file.exists()) {
            File dir = new File(localUrl);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            try (InputStream is = am.open(wantUrl);
                 FileOutputStream fos = new FileOutputStream(file)) {
                byte[] buffer = new byte[1024];
                int count = 0;
                // read returns -1 at end of stream, which ends the loop; each pass writes only the
                // count bytes actually read into the 1024-byte buffer.
                while ((count = is.read(buffer)) > 0) {
                    fos.write(buffer, 0, count);
                }
                fos.flush();
                fos.close();
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
                // On any I/O failure the partly written file is removed, so a later call retries
                // the copy instead of treating a truncated image as present.
                file.delete();
            }
        }
    }

    /**
     * Neither callback dismisses the dialog; the two share methods above do call dismiss.
     */
    public interface shareListerner {
        void shareToWeiChat();

        void shareToWeiSpace();
    }

    public void setListerner(shareListerner listerner) {
        this.listerner = listerner;
    }

}
