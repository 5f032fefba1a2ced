/*
 * Runs an app-update download as a started service and shows its progress in an ongoing
 * notification with id 111123. Each start reads an appType extra, marks the update as in progress
 * in preferences, and builds a custom RemoteViews notification whose icon depends on appType. It
 * then registers finish and progress listeners on a LookingForUpdate helper and calls downFile.
 * Progress callbacks change the shared views and re-post the shared notification. Finish or
 * failure cancels the notification and stops the service, and finish also starts installation.
 */
package com.velmenex.asproject.wutongphxxb;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.velmenex.asproject.wutongphxxb.biz.LookingForUpdate;
import com.velmenex.asproject.wutongphxxb.utils.LogUtils;
import com.velmenex.asproject.wutongphxxb.utils.PreferenceUtils;

/**
 * 下载app更新文件
 */

public class UpdataService extends Service {
    public UpdataService() {
    }
    NotificationManager notificationManager;
    RemoteViews views;
    LookingForUpdate lookingForUpdate;
    /**
     * Rebuilt on every start and re-posted by the progress callback after it changes views, which
     * this notification was built from.
     */
    Notification notification=null;

    String strProgress="";
    /**
     * Holds the last progress value shown, so a repeated value does not re-post the notification;
     * it is not reset when the service starts again.
     */
    float lastProgress=0;
    private int appType = 0;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // When the intent is null, appType keeps the value from the previous start.
        if( intent != null) {
            appType = intent.getIntExtra("appType", 0);
        }

        LogUtils.LogEInfo("zhefu_updata_progress","onStartCommand");
        // The "updating" flag is set before the download and is cleared in the finish or the
        // failure callback.
        PreferenceUtils.setPrefBoolean(MyApplication.getContext(), "downLoadApp", "updating",true);
        // The helper and the manager are created once and reused by later starts of the same
        // service instance.
        if(lookingForUpdate==null){
            lookingForUpdate=new LookingForUpdate(MyApplication.getContext());
        }
        if(notificationManager==null){
            notificationManager=(NotificationManager)this.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        // A fresh layout on each start, so no earlier progress text or bar value is carried into
        // the new notification.
        views = new RemoteViews(getPackageName(), R.layout.notify_updata);

        // icon depends on which app variant is being updated
        switch (appType){
            case 1:
                views.setImageViewResource(R.id.img_icon, R.drawable.icon_app_driver);
                break;

            case 2:
                views.setImageViewResource(R.id.img_icon, R.drawable.icon_app_huozhu);
                break;

            case 3:
                views.setImageViewResource(R.id.img_icon, R.drawable.icon_app_wlgs);
                break;
                
            case 4:
                views.setImageViewResource(R.id.img_icon, R.drawable.icon_app);
                break;
        }

        // From Android O a notification must name an existing channel, so channel "2" is created
        // before it is used; creating it again with the same id does not add a second channel.
        if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("2",
                    "更新", NotificationManager.IMPORTANCE_DEFAULT);

            LogUtils.LogIInfo("zhefu_updata_",""+channel.toString());
            notificationManager.createNotificationChannel(channel);

            Notification.Builder builder = new Notification.Builder(this)
                    .setChannelId("2")
                    .setOngoing(true)
                    .setOnlyAlertOnce(true)
                    .setContent(views)
                    .setSmallIcon(R.drawable.icon_app);

            notification = builder.build();
        } else {
            notification = new NotificationCompat.Builder(this)
                    .setContent(views)//设置通知栏视图
                    .setSmallIcon(R.drawable.icon_app)//设置通知图标
                    .setOngoing(true)
                    .setAutoCancel(false)
                    .setOnlyAlertOnce(true)
                    .setPriority(5)
                    .setChannelId("2")
                    .build();
        }
        // The same id 111123 must be used by the progress re-posts and by both cancel calls, or
        // they would address a different notification.
        notificationManager.notify((111123), notification);

        new Thread(() -> {
            lookingForUpdate.setDownLoadFinishListener(new LookingForUpdate.DownLoadFinishListener() {
                @Override
                public void downLoadFinish() {
                    PreferenceUtils.setPrefBoolean(MyApplication.getContext(), "downLoadApp","updating", false);
                    LogUtils.LogEInfo("zhefu_updata_progress","downLoadFinish");

                    // The flag is cleared before installation starts, so the update no longer
                    // reads as in progress once the file is complete.
                    lookingForUpdate.startInstall();
                    notificationManager.cancel((111123));
                    stopSelf();
                }

                @Override
                public void downLoadFailed() {
                    PreferenceUtils.setPrefBoolean(MyApplication.getContext(), "downLoadApp","updating", false);
                    notificationManager.cancel((111123));
                    stopSelf();
                }
            });

            lookingForUpdate.setDownLoadInfoListener(new LookingForUpdate.DownLoadInfoListener() {
                @Override
                public void currentProgress(float progress) {
                    // Example: 42.7 is stored in lastProgress and shown as 42 on the bar, whose
                    // maximum of 100 expects progress from 0 to 100.
                    if(lastProgress!=progress){
                        lastProgress=progress;

                        views.setProgressBar(R.id.pbProgress,100, (int) progress,false);
                        strProgress=(int) progress+"";
                        // This keeps the whole-number part, so 42.0 becomes
                        // "42%" and 100.0 becomes "100%".
                        strProgress=strProgress+"%";
                        LogUtils.LogEInfo("zhefu_updata_progress","strProgress = "+strProgress);

                        views.setTextViewText(R.id.tv_progress,strProgress);
                        // Posts the same notification again so the changed views are shown;
                        // setOnlyAlertOnce keeps these updates silent.
                        notificationManager.notify((111123), notification);
                    }
                }

                @Override
                public void totalSize(long fileSize) {

                }
            });

            // A missing or zero appType downloads with "4", while a non-zero value is passed on as
            // its decimal text.
            if (appType != 0) {
                lookingForUpdate.downFile(appType+"");
            }
            else {
                lookingForUpdate.downFile("4");
            }

        }).run();
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }
}
