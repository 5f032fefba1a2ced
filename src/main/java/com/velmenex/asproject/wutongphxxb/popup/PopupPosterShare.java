/*
 * Shows a full-screen singleton popup that previews a poster image and offers two share targets
 * through ShareUtils plus a save-only action. setImgPath must come before create, because create
 * loads the preview from imgPath, and create must come before show. Each action logs a StatService
 * event and asks for storage permission. It then copies the image to Const.PICTURE_PATH on a
 * worker thread through RunOnThreadSwitchUtils. Back on the UI thread it calls noticeFlushImage,
 * shares or shows a toast, and reports the share through sendShare. The close button and a tap on
 * the backdrop both dismiss the window, which restores the background alpha.
 */
package com.velmenex.asproject.wutongphxxb.popup;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.baidu.mobstat.StatService;
import com.makeramen.roundedimageview.RoundedImageView;
import com.velmenex.asproject.wutongphxxb.BaseActivity;
import com.velmenex.asproject.wutongphxxb.Const;
import com.velmenex.asproject.wutongphxxb.R;
import com.velmenex.asproject.wutongphxxb.WTUserManager;
import com.velmenex.asproject.wutongphxxb.httpfactory.HttpUtilNew;
import com.velmenex.asproject.wutongphxxb.httpfactory.response.BaseCallback;
import com.velmenex.asproject.wutongphxxb.httpfactory.response.BaseResult;
import com.velmenex.asproject.wutongphxxb.utils.FileUtils;
import com.velmenex.asproject.wutongphxxb.utils.ImgUtils;
import com.velmenex.asproject.wutongphxxb.utils.PermissionUtils;
import com.velmenex.asproject.wutongphxxb.utils.RunOnThreadSwitchUtils;
import com.velmenex.asproject.wutongphxxb.utils.ShareUtils;
import com.velmenex.asproject.wutongphxxb.utils.ToastUtils;

import java.io.File;
import java.util.HashMap;

public class PopupPosterShare extends BasePopup
{
    /**
     * One object serves every caller, so an imgPath set by one caller stays until the next
     * setImgPath.
     */
    private static PopupPosterShare instance;

    private Activity mContext;

    /**
     * Holds the inflated main-activity layout, not the popup content; the content view in create
     * is a local variable with the same name.
     */
    private View view;
    private RoundedImageView iv_pic;

    private String imgPath;

    public PopupPosterShare setImgPath(String path)
    {
        this.imgPath = path;
        return this;
    }

    public static PopupPosterShare getInstance()
    {
        if (instance == null)
        {
            instance = new PopupPosterShare();
        }
        return instance;
    }

    /**
     * The local view, which shadows the field, gets the click listeners and becomes the
     * PopupWindow content, while the field is kept only for show. imgPath must be set beforehand,
     * because new File(null) throws a NullPointerException.
     */
    public PopupPosterShare create(final Activity mContext)
    {
        dismiss();
        this.mContext = mContext;
        // Only used as the anchor view for showAtLocation
        view = View.inflate(mContext, R.layout.activity_wtmain, null);
        View view = View.inflate(mContext, R.layout.item_pop_poster_share, null);

        view.findViewById(R.id.tv_close).setOnClickListener(this);
        view.findViewById(R.id.ll_wx).setOnClickListener(this);
        view.findViewById(R.id.ll_pyq).setOnClickListener(this);
        view.findViewById(R.id.ll_save).setOnClickListener(this);
        // fl_bg is wired the same as the close button, so a tap on the backdrop of this
        // full-screen window closes it.
        view.findViewById(R.id.fl_bg).setOnClickListener(this);

        iv_pic = view.findViewById(R.id.iv_pic);
        ImgUtils.loaderSquare(new File(imgPath),iv_pic);

        w = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        w.setFocusable(true);
        w.setBackgroundDrawable(new ColorDrawable());
        w.setAnimationStyle(R.style.pop_anim_center_map);
        w.setOutsideTouchable(true);
        w.setOnDismissListener(new PopupWindow.OnDismissListener()
        {
            @Override
            public void onDismiss()
            {
                backgroundAlpha(mContext, 1f);
            }
        });

        return this;
    }

    @Override
    public void show()
    {
        try
        {
            backgroundAlpha(mContext, .5f);
            // With MATCH_PARENT in both directions the window covers the whole screen, so BOTTOM
            // gravity has no room to move it.
            w.showAtLocation(view, Gravity.BOTTOM, 0, 0);

        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            // Both ids fall through to the same dismiss.
            case R.id.fl_bg:
            case R.id.tv_close:
                dismiss();
                break;
            case R.id.ll_wx:
                StatService.onEvent(mContext, "poster_share", "分享海报微信", 1);
                // savePic type codes: 0 and 1 select the two share targets, and 2 only saves and
                // shows a toast.
                savePic(0);
                break;
            case R.id.ll_pyq:
                StatService.onEvent(mContext, "poster_share", "分享海报朋友圈", 1);
                savePic(1);
                break;
            case R.id.ll_save:
                StatService.onEvent(mContext, "poster_share", "分享海报保存", 1);
                savePic(2);
                break;
        }
    }

    /**
     * If permission is refused nothing happens: no message and no dismiss. The copy runs on a
     * worker thread so file I/O stays off the UI thread. The UI half reads data.msg, which is the
     * value that copyFile returned and ThreadData.create wrapped.
     */
    private void savePic(final int type)
    {
        PermissionUtils.getInstance().permissionCall(mContext, PermissionUtils.Storage, PermissionUtils.StorageMsg2, new PermissionUtils.PermissionCallBack()
        {
            @Override
            public void permissionChange(boolean result)
            {
                // mContext is cast to BaseActivity here and again in onUiThread to show and hide
                // the progress dialog, so this popup must be created from a BaseActivity.
                if (result)
                {
                    ((BaseActivity) mContext).showProgressDialog();

                    RunOnThreadSwitchUtils.getInstance()
                            .onSingleSwitchRun(new RunOnThreadSwitchUtils.CallBack() {
                                @Override
                                public RunOnThreadSwitchUtils.ThreadData runOnThread()
                                {
                                    String path = FileUtils.copyFile(imgPath, Const.PICTURE_PATH);
                                    return RunOnThreadSwitchUtils.ThreadData.create(path);
                                }

                                @Override
                                public void onUiThread(RunOnThreadSwitchUtils.ThreadData data)
                                {
                                    ((BaseActivity) mContext).dismissProgressDialog();
                                    ImgUtils.noticeFlushImage(data.msg);
                                    if (type == 0)
                                    {
                                        ShareUtils.toWeChatImage(data.msg);
                                    }
                                    else if (type == 1)
                                    {
                                        ShareUtils.toWeChatPyqImage(data.msg);
                                    }
                                    else if (type==2)
                                    {
                                        ToastUtils.showToast("已保存到相册，去分享吧");
                                    }
                                    // The share record is sent for all three types, including
                                    // plain save, and only after the copy has finished.
                                    sendShare();
                                }
                            });
                }
            }
        });
    }

    /**
     * Posts the current user's id and a fixed page path to addShareRecordsData. Both callbacks are
     * empty, so success and failure have no visible effect. A current user must be set in
     * WTUserManager, because getUserId is called on it directly.
     */
    private void sendShare()
    {
        HashMap<String, String> map = new HashMap<>();
        map.put("custid", String.valueOf(WTUserManager.INSTANCE.getCurrentUser().getUserId()));
        map.put("page", "pages/wlcx/tempIndex/tempIndex");
        HttpUtilNew.Companion.getInstance()
                .getService()
                .addShareRecordsData(map)
                .enqueue(new BaseCallback<BaseResult<String>>()
                {
                    @Override
                    protected void onSuccess(BaseResult<String> response)
                    {

                    }

                    @Override
                    protected void onFail(int code, String msg)
                    {

                    }
                });
    }
}
