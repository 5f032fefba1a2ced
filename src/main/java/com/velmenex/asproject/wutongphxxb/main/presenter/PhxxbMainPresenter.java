/*
 * Runs three jobs for the main screen. The first reads a stored crash report and uploads it,
 * clearing it afterwards. The second refreshes the last-login time when TimeUtils allows it. The
 * third compares the server's database version with the local one and downloads and unpacks a
 * replacement. Every message to mHandler only dismisses the progress dialog, and the download path
 * uses it as its completion signal.
 */
package com.velmenex.asproject.wutongphxxb.main.presenter;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.velmenex.asproject.wutongphxxb.MyApplication;
import com.velmenex.asproject.wutongphxxb.WTBasePresenter;
import com.velmenex.asproject.wutongphxxb.WTDataBaseManager;
import com.velmenex.asproject.wutongphxxb.biz.IWtUserModule;
import com.velmenex.asproject.wutongphxxb.biz.WtUserImpl;
import com.velmenex.asproject.wutongphxxb.crash.bean.ErrorMsg;
import com.velmenex.asproject.wutongphxxb.crash.biz.ErrorMsgBiz;
import com.velmenex.asproject.wutongphxxb.crash.biz.IErrorMsgBiz;
import com.velmenex.asproject.wutongphxxb.db.DaoManager;
import com.velmenex.asproject.wutongphxxb.httpfactory.HttpRequest;
import com.velmenex.asproject.wutongphxxb.main.WtHeader;
import com.velmenex.asproject.wutongphxxb.main.view.IPhxxbMainView;
import com.velmenex.asproject.wutongphxxb.utils.HttpUtils;
import com.velmenex.asproject.wutongphxxb.utils.LogUtils;
import com.velmenex.asproject.wutongphxxb.utils.TimeUtils;
import com.velmenex.asproject.wutongphxxb.utils.ZipUtils;

import io.dcloud.uniplugin.utils.FileUtils;
import io.dcloud.uniplugin.utils.LuBanUtils;

import java.io.File;
import java.util.HashMap;

import org.json.JSONObject;

public class PhxxbMainPresenter extends WTBasePresenter<IPhxxbMainView> {
    private IErrorMsgBiz errorMsgBiz;
    private TimeUtils timeUtils;
    /**
     * The message code is ignored: sendEmptyMessage(0) and any other message both just close the
     * progress dialog.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            iPhxxbMainView.dismissProgressDialog();
        }
    };
    private IWtUserModule wtUserModule;
    private Activity context;
    private IPhxxbMainView iPhxxbMainView;
    public PhxxbMainPresenter(Activity context, IPhxxbMainView iPhxxbMainView) {
        errorMsgBiz = new ErrorMsgBiz(context);
        timeUtils = new TimeUtils(context);
        wtUserModule = new WtUserImpl(context);
        this.context = context;
        this.iPhxxbMainView = iPhxxbMainView;
    }
    public void sendEx()
    {
        // Reading the stored report is asynchronous; only a successful read leads to an upload,
        // and a failed read leaves storage untouched.
        errorMsgBiz.getErrorFromShare(new ErrorMsgBiz.OnReadErrorFromShareListener() {
            @Override
            public void onReadErrorFromShareSuccess(ErrorMsg errorMsg) {
                sendToServer(errorMsg);
            }
            @Override
            public void onReadErrorFromShareFailed() {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {

                    }
                });
            }
        });
    }
    /**
     * The stored report is cleared whether the upload succeeds or fails, so each report gets
     * exactly one upload attempt and is not sent again on the next launch.
     */
    private void sendToServer(ErrorMsg errorMsg){
        errorMsgBiz.sendErrorToWTServer(errorMsg, new ErrorMsgBiz.OnSendErrorMsgListener() {
            @Override
            public void onSendErrorMsgSuccess() {
                errorMsgBiz.clearErrorFromShare();
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {

                    }
                });
            }
            @Override
            public void onSendErrorMsgFailed() {
                errorMsgBiz.clearErrorFromShare();
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {

                    }
                });
            }
        });
    }
    /**更新最后登陆时间*/
    public void updateLoginTime(){
        // The update runs only when TimeUtils says it is due; the location is whatever the
        // application object currently holds in bdLocation.
        if (timeUtils.ifShouldUpdateLoginTime()){
            BDLocation bdLocation = ((MyApplication) context.getApplicationContext()).bdLocation;
            IWtUserModule wtUserModule = new WtUserImpl(context);
            wtUserModule.updateLoginTime(bdLocation);
        }
    }
    /**检查数据库版本*/
    public void checkUpdateDataBase() {
        // The version request carries only source=android.
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("source", "android");
        HttpUtils.loadUrlNew("https://webapi.logistics.example/aegisapi/api/Banner/GetDBVersion", hashMap, response -> {
            JSONObject object = new JSONObject(response);
            // When the response lacks these fields, the version falls back to "1.6.1" and the url
            // to empty, and an empty url skips the download entirely.
            String dbversion = object.optString("dbversion", "1.6.1");
            String fileUrl = object.optString("url", "");
            // The progress dialog is shown only when WtHeader reports that the versions differ and
            // a url is present.
            if (WtHeader.versionDbDif(context, dbversion) && !TextUtils.isEmpty(fileUrl)) {
                iPhxxbMainView.showProgressDialog();
                try {
                    if (!TextUtils.isEmpty(fileUrl)) {
                        // The archive is saved as db_peihuo.zip under the cache path from
                        // FileUtils, and completion arrives through the LuBanUtils callback with
                        // the downloaded file.
                        HttpRequest.instance().downFile(fileUrl, FileUtils.getVideoCachePath(), "db_peihuo.zip", new LuBanUtils.CallBack() {
                            @Override
                            public void onCompressEnd(File compressionFile) {
                                // The dialog is closed before the checks below, so it closes even
                                // when the file is null or rejected as too small.
                                mHandler.sendEmptyMessage(0);
                                if (null != compressionFile) {
                                    LogUtils.LogEInfo("dev_user", "数据库大小=>" + compressionFile.length());
                                    // 1024 * 100 = 102400 bytes. A download of, say, 50000 bytes
                                    // is ignored: nothing is unzipped, the version is not
                                    // recorded, and the zip is not deleted.
                                    if (compressionFile.length() > 1024 * 100) {
                                        // Steps in order: unpack into the database directory,
                                        // record the new version so the next check matches, delete
                                        // the archive, then close the DAO connection.
                                        ZipUtils.unZip(compressionFile.getAbsolutePath(), WTDataBaseManager.getsInstance().pathStr);
                                        WtHeader.writeVersionDbToShare(context, dbversion);
                                        compressionFile.delete();
                                        DaoManager.getInstance().closeConnection();
                                        LogUtils.LogEInfo("dev_user", "数据库更新成功");
                                    }

                                }
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // This covers only exceptions thrown while starting the download, and it
                    // closes the dialog the same way the callback does.
                    mHandler.sendEmptyMessage(0);
                }
            }
        });
    }
}
