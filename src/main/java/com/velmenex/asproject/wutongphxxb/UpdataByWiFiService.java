/*
 * Runs an app download each time the service is started. It sets the "updating" preference,
 * attaches listeners to a LookingForUpdate instance and calls downFile("4"). On finish, "updating"
 * becomes false, "downLoadFinished" becomes true and the service stops. On failure only "updating"
 * is cleared before stopping. Progress values are logged only when they change.
 */
package com.velmenex.asproject.wutongphxxb;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.velmenex.asproject.wutongphxxb.biz.LookingForUpdate;
import com.velmenex.asproject.wutongphxxb.utils.LogUtils;
import com.velmenex.asproject.wutongphxxb.utils.PreferenceUtils;

public class UpdataByWiFiService extends Service {

    /**
     * Holds the last progress value that was logged, starting at 0.
     */
    private float flag = 0;
    private LookingForUpdate lookingForUpdate;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtils.LogEInfo("zhefu_updata_progress", "onStartCommand");
        PreferenceUtils.setPrefBoolean(MyApplication.getContext(), "downLoadApp", "updating", true);


        // The instance is kept across start commands, but both listeners are replaced on each one.
        if(null==lookingForUpdate){
            lookingForUpdate=new LookingForUpdate(MyApplication.getContext());
        }
        lookingForUpdate.setDownLoadFinishListener(new LookingForUpdate.DownLoadFinishListener() {
            @Override
            public void downLoadFinish() {
                PreferenceUtils.setPrefBoolean(MyApplication.getContext(), "downLoadApp", "updating", false);
                PreferenceUtils.setPrefBoolean(MyApplication.getContext(), "downLoadApp", "downLoadFinished", true);
                LogUtils.LogEInfo("zhefu_updata_progress", "downLoadFinish");

                UpdataByWiFiService.this.stopSelf();
            }

            @Override
            public void downLoadFailed() {
                PreferenceUtils.setPrefBoolean(MyApplication.getContext(), "downLoadApp", "updating", false);
                UpdataByWiFiService.this.stopSelf();
            }
        });
        lookingForUpdate.setDownLoadInfoListener(new LookingForUpdate.DownLoadInfoListener() {
            @Override
            public void totalSize(long total) {

            }

            @Override
            public void currentProgress(float current) {
                // Consecutive equal progress values are skipped, so each distinct value is logged
                // only once.
                if(flag!=current){
                    flag=current;
                    LogUtils.LogEInfo("zhefu_updata_progress", "currentProgress = "+current);
                }
            }
        });
        lookingForUpdate.downFile("4");

        // Returns whatever the base Service class chooses for the restart mode.
        return super.onStartCommand(intent, flags, startId);
    }
}
