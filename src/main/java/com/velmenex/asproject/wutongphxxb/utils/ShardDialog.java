/*
 * Bottom-anchored share sheet that sends an app download link to WeChat friends, WeChat Moments,
 * QQ or QZone through the ShareSDK OnekeyShare helper. showDialog picks one of four audiences,
 * stores its link, icon, title and blurb in fields, then shows the sheet. Each platform button
 * calls shard, which maps the button to a platform name, calls showShare and then dismisses the
 * sheet. showShare first writes the chosen icon to local storage so it can pass the file path as
 * the share image. It reads the fields set by showDialog, so showDialog must run before any button
 * is tapped.
 */
package com.velmenex.asproject.wutongphxxb.utils;

import android.app.Dialog;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.FragmentActivity;

import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.mob.MobSDK;
import com.velmenex.asproject.wutongphxxb.Const;
import com.velmenex.asproject.wutongphxxb.R;
import com.velmenex.asproject.wutongphxxb.utils.onekeyshare.OnekeyShare;

public class ShardDialog extends Dialog {
    /**
     * One landing link per audience; they differ only in the kind query value, and showDialog
     * copies one of them into url.
     */
    private static final String BROKER = "http://m.freight-app.example/Mobile/mdefault.aspx?kind=androidZC";
    private static final String OWNER = "http://m.freight-app.example/Mobile/mdefault.aspx?kind=androidWT";
    private static final String CARGO = "http://m.freight-app.example/Mobile/mdefault.aspx?kind=androidHZ";
    private static final String COMPANY = "http://m.freight-app.example/Mobile/mdefault.aspx?kind=androidWLGS";

    private FragmentActivity context;
    /**
     * Null until showDialog receives a type from 1 to 4, so a share started before that carries no
     * link.
     */
    private String url ;

    /**
     * Folder and file name the icon bitmap is saved to before sharing; mIconName changes with the
     * audience, so each icon gets its own file.
     */
    private String mPath = Const.SDCARD_PATH + "share/image";
    private String mIconName = "ic_company.png";
    /**
     * Drawable decoded as the share image; it starts as the broker icon, matching the broker
     * defaults of appName and introduction.
     */
    private int imgId = DEFAULT_ICON;

    /* 默认分享图标 */
    private final static int DEFAULT_ICON = R.drawable.ic_shard_broker;

    private String appName = "示例网配货经纪人";
    private String introduction = "找车、找货、一键配货，百万车辆，千万货源，快速赚钱。专注物流十年，满足300万客户需求。";

    /**
     * The layout is set and the listeners are wired in the constructor, so initView's findViewById
     * calls find the views before the dialog is first shown.
     */
    public ShardDialog(FragmentActivity context) {
        super(context, R.style.ios_bottom_dialog);
        this.context = context;
        setContentView(R.layout.shard_dialog_layout);
        initView();
    }

    /**
     * Type 1 is owner, 2 cargo, 3 broker and 4 logistics company; any other value leaves every
     * share field as it was (url stays null if never set) and still shows the dialog.
     */
    public void showDialog(int type) {
        switch (type) {
            case 1://车主
                url=OWNER;
                imgId = R.drawable.ic_shard_owner;
                mIconName = "ic_shard_owner.png";
                appName = "示例网配货车主版";
                introduction = "在线接单，全国货源即时推送；一键配货，返程车找附近货单。专注物流十年，满足300万客户需求。";
                break;
            case 2://货主
                url=CARGO;
                imgId = R.drawable.ic_shard_goods;
                mIconName = "ic_shard_goods.png";
                appName = "示例网货主版";
                introduction = "在线发货、找车、找物流，快速响应，系统推荐，自动匹配。专注物流十年，满足300万客户需求。";
                break;
            case 3://经纪人
                url = BROKER;
                imgId = R.drawable.ic_shard_broker;
                mIconName = "ic_shard_broker.png";
                appName = "示例网配货经纪人";
                introduction = "找车、找货、一键配货，百万车辆，千万货源，快速赚钱。专注物流十年，满足300万客户需求。";
                break;
            case 4://物流公司
                url = COMPANY;
                imgId = R.drawable.ic_shard_company;
                mIconName = "ic_shard_company.png";
                appName = "示例网物流公司版";
                introduction = "在线接单，发布网点、专线，精准推广，货物跟踪。专注物流十年，满足300万客户需求。";
                break;
            default:
                break;
        }
        show();
    }

    /**
     * Tapping outside or pressing back dismisses the sheet; the window sits at the bottom, spans
     * the full width and is only as tall as its content.
     */
    private void initView() {
        this.setCanceledOnTouchOutside(true);
        this.setCancelable(true);
        Window window = getWindow();
        if (null != window) {
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.dialog_animation);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShardDialog.this.dismiss();
            }
        });
        // The four platform buttons pass ids 1 to 4, which shard maps in that order to WeChat
        // friends, Moments, QQ and QZone.
        findViewById(R.id.tv_wechart).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shard(1);
            }
        });
        findViewById(R.id.tv_friends).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shard(2);
            }
        });
        findViewById(R.id.tv_qq).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shard(3);
            }
        });
        findViewById(R.id.tv_qzone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shard(4);
            }
        });
    }

    /**
     * The share is launched with the activity held in context, and the sheet is closed only after
     * showShare returns.
     */
    private void shard(int id) {
        String platform = null;
        switch (id) {
            case 1:
                //微信好友
                platform = Wechat.NAME;
                break;
            case 2:
                //微信朋友圈
                platform = WechatMoments.NAME;
                break;
            case 3:
                //QQ好友
                platform = QQ.NAME;
                break;
            case 4:
                //QQ空间
                platform = QZone.NAME;
                break;
        }
        showShare(platform);
        dismiss();
    }

    /**
     * 分享到指定平台
     *
     * @param plat 要分享的平台名称
     */
    private void showShare(String plat) {
        //创建图标
        BitmapUtils.saveImage(BitmapFactory.decodeResource(context.getResources(), imgId), mIconName, mPath);
        MobSDK.init(context);
        final OnekeyShare oks = new OnekeyShare();
        // 关闭sso授权
        oks.disableSSOWhenAuthorize();
        // 指定要显示分享的平台，直接分享。
        oks.setPlatform(plat);
        // 标题
        oks.setTitle(appName);
        // 标题跳转链接
        oks.setTitleUrl(url);
        // 本地的图片路径
        String path = BitmapUtils.getImagePath(mPath, mIconName);
        // When getImagePath returns an empty or null path, no image is attached and the share
        // still goes ahead with text and link.
        if (!TextUtils.isEmpty(path)) {
            oks.setImagePath(path);
        }
        // 分享文本
        oks.setText(introduction+url);
        oks.setUrl(url);
        // 分享此内容的网站名称
        oks.setSite("示例科技有限公司");
        // 分享此内容的网站地址
        oks.setSiteUrl(url);
        // 启动分享GUI
        oks.show(context);
    }
}
