/*
 * Talks to the update endpoint for three jobs: a version check, the splash advert, and downloading
 * and installing an installer package. checkUpdate and checkAdvert each send one GET through
 * HttpRequest and pass the result or an error code to the caller's listener. downFile stores the
 * target path in apkFile before the download starts, and startInstall opens that same path later,
 * so startInstall acts only after a downFile whose file now exists. Progress and completion go to
 * the two optional listeners set through the setters, and each callback reads them again when it
 * fires.
 */
package com.velmenex.asproject.wutongphxxb.biz;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import com.alibaba.fastjson.JSON;
import com.downloader.OnDownloadListener;
import com.downloader.OnProgressListener;
import com.downloader.PRDownloader;
import com.downloader.Progress;
import com.tencent.bugly.crashreport.CrashReport;
import com.velmenex.asproject.wutongphxxb.WTUserManager;
import com.velmenex.asproject.wutongphxxb.bean.LoadingNewAdvert;
import com.velmenex.asproject.wutongphxxb.bean.WtUser;
import com.velmenex.asproject.wutongphxxb.httpfactory.HttpRequest;
import com.velmenex.asproject.wutongphxxb.httpfactory.callback.StringCallBack;
import com.velmenex.asproject.wutongphxxb.main.WtHeader;
import com.velmenex.asproject.wutongphxxb.utils.LogUtils;
import com.velmenex.asproject.wutongphxxb.utils.PhoneUtils;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import io.dcloud.uniplugin.utils.FileUtils;

public class LookingForUpdate {
    /**
     * Needed for the version code and screen density in checkUpdate, and for the FileProvider URI
     * and startActivity in startInstall.
     */
    private Context context;
    public static final int REQUESTCODE = 111;
    /**
     * The installer package; appType 1 车主版, 2 货主版, 3 物流公司版, 4 this app.
     */
    private static final String APK_URL = "https://apk.download.example/app/release.apk";
    /**
     * Both listeners are optional: every callback checks for null first, so a download with no
     * listeners still runs, just silently.
     */
    private DownLoadFinishListener downLoadFinishListener;
    private DownLoadInfoListener downLoadInfoListener;
    /**
     * The file the last downFile wrote; startInstall opens it.
     */
    private File apkFile;
    public LookingForUpdate(Context context) {
        this.context=context;
    }

    //检查新版本
    public void checkUpdate(final VersionCheckUpdateListener listener){
        // user.userId is read without a check, so a user must be logged in before checkUpdate is
        // called.
        WtUser user= WTUserManager.INSTANCE.getCurrentUser();
        HashMap<String,String> params=new HashMap<>();
        // The current time in milliseconds goes with every request, so no two check URLs are the
        // same.
        params.put("endTime",""+System.currentTimeMillis());
        params.put("version",""+ WtHeader.getVersionCode(context));
        params.put("custID",""+user.userId);
        // Buckets screen density into three kinds: below 480 is 1, 480 to 720 inclusive is 2,
        // above 720 is 3. For example, 640 dpi gives 2 and 800 dpi gives 3. The starting value of
        // 1 is overwritten by whichever branch runs.
        int currentdpi=PhoneUtils.getDensityDpi(context);
        int deviceKind=1;
        if(currentdpi<480){//小
            deviceKind=1;
        }else if(480<=currentdpi&&currentdpi<=720){//中
            deviceKind=2;
        }else{
            deviceKind=3;
        }
        params.put("deviceKind",""+deviceKind);
        //表明是android用户
        HttpRequest.instance().sendGet("https://android.freight-app.example/update.ashx?type=android", params, LookingForUpdate.class, new StringCallBack() {
            @Override
            public void onError(int errorRet, String errorMsg) {
                listener.versionErrorRet(errorRet,errorMsg);
            }
            @Override
            public void onResponse(String response) {
                // Code 0 marks success, and the body is passed unparsed, so the listener decodes
                // the JSON itself.
                listener.versionErrorRet(0,response);//成功
                LogUtils.LogEInfo("devtrace",response);
            }
            @Override
            public void onNetError(Exception e) {
                // A network failure is also sent to the crash reporter with the endpoint in the
                // message before it becomes code 5.
                CrashReport.postCatchedException(new Exception("https://android.freight-app.example/update.ashx?type=android"+e.toString()));
                //报数据异常
                listener.versionErrorRet(5,"网络错误");
            }
        });
    }

    /**
     * setnum is 0 on success, with the raw reply as jsonString. It is 5 on a network failure, and
     * otherwise the server's error code with its message.
     */
    public interface VersionCheckUpdateListener{
        public void versionErrorRet(int setnum,String jsonString);
    }

    /**
     * 获取开屏广告
     */
    public void checkAdvert(final AdvertListener listener){

        HashMap<String,String> params=new HashMap<>();
        params.put("type","android");
        params.put("endTime",""+System.currentTimeMillis());
        params.put("remindType","getImg");
        //表明是android用户
        HttpRequest.instance().sendGet("https://android.freight-app.example/update.ashx?", params, LookingForUpdate.class, new StringCallBack() {
            @Override
            public void onError(int errorRet, String errorMsg) {
                listener.onError(errorRet,errorMsg);
            }
            @Override
            public void onResponse(String response) {
                LogUtils.LogEInfo("devtrace",response);
                try {
                    // fastjson parses the body as an array of adverts, and only the first entry is
                    // delivered.
                    List<LoadingNewAdvert> loadingNewAdvertList= JSON.parseArray(response,LoadingNewAdvert.class);
                    if(loadingNewAdvertList!=null&&loadingNewAdvertList.size()>0){
                        LoadingNewAdvert loadingNewAdvert=loadingNewAdvertList.get(0);
                        listener.onLoadingAdvert(loadingNewAdvert);
                    }else {
                        // The error codes let callers tell the cases apart: an empty or null list
                        // is 102, a parse exception is 101, and a network failure is 5.
                        listener.onError(102,"data为空");
                    }
                }catch (Exception e){
                    listener.onError(101,"json解析异常");
                    e.printStackTrace();
                }
            }
            @Override
            public void onNetError(Exception e) {
                CrashReport.postCatchedException(new Exception("https://android.freight-app.example/update.ashx?"+e.toString()));
                //报数据异常
                listener.onError(5,"网络错误");
            }
        });

    }
    /**
     * 获取广告回调
     */
    public interface AdvertListener{
        public void onLoadingAdvert(LoadingNewAdvert loadingNewAdvert);
        public void onError(int errCode,String msg);
    }

    public void setDownLoadFinishListener(DownLoadFinishListener listener) {
        this.downLoadFinishListener = listener;
    }

    public void setDownLoadInfoListener(DownLoadInfoListener listener) {
        this.downLoadInfoListener = listener;
    }

    /**
     * Downloads the installer of the given app type into the download folder. Progress goes to the
     * info listener as a percentage; the finish listener hears a completed or a failed download.
     */
    public void downFile(String appType) {
        // The file name depends on appType. Type 4 gets the fixed name wtphxxb.apk; any other type
        // gets wtapp plus the type, so appType 2 gives wtapp2.apk.
        final String dir = FileUtils.getVideoCachePath();
        final String name = "4".equals(appType) ? "wtphxxb.apk" : "wtapp" + appType + ".apk";
        // apkFile is set before the download starts, so it points at this path even if the
        // download fails. startInstall then checks that a file really exists there.
        apkFile = new File(dir, name);
        // The random number appended to the URL, such as r=41235.77, makes each request URL
        // different. appType reaches the server as a query parameter.
        PRDownloader.download(APK_URL + "?appType=" + appType + "&r=" + Math.random() * 100000, dir, name)
                .build()
                .setOnProgressListener(new OnProgressListener() {
                    @Override
                    public void onProgress(Progress progress) {
                        // Updates are skipped while the total size is unknown (0 or less), which
                        // also avoids dividing by zero. For example, 2500 of 10000 bytes reports
                        // 25.0.
                        if (downLoadInfoListener != null && progress.totalBytes > 0) {
                            downLoadInfoListener.totalSize(progress.totalBytes);
                            downLoadInfoListener.currentProgress(progress.currentBytes * 100f / progress.totalBytes);
                        }
                    }
                })
                .start(new OnDownloadListener() {
                    @Override
                    public void onDownloadComplete() {
                        if (downLoadFinishListener != null) {
                            downLoadFinishListener.downLoadFinish();
                        }
                    }

                    @Override
                    public void onError(com.downloader.Error error) {
                        LogUtils.LogEInfo("devtrace", "下载失败");
                        if (downLoadFinishListener != null) {
                            downLoadFinishListener.downLoadFailed();
                        }
                    }
                });
    }

    /**
     * Opens the system installer for the last downloaded file.
     */
    public void startInstall() {
        // Does nothing if no download was started or the file is not on disk.
        if (apkFile == null || !apkFile.exists()) return;
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // NEW_TASK is needed because context may not be an Activity, and starting an
                // activity from a non-Activity context requires that flag.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setDataAndType(FileProvider.getUriForFile(context, "com.velmenex.asproject.wutongphxxb.fileProvider", apkFile), "application/vnd.android.package-archive");
            } else {
                intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * downFile calls downLoadFinish from the downloader's completion callback and downLoadFailed
     * from its error callback.
     */
    public interface DownLoadFinishListener {
        void downLoadFinish();

        void downLoadFailed();
    }

    /**
     * totalSize receives the byte count and currentProgress a percentage from 0 to 100. Both are
     * called on every progress event whose total size is known.
     */
    public interface DownLoadInfoListener {
        void totalSize(long totalSize);

        void currentProgress(float currentProgress);
    }
}
