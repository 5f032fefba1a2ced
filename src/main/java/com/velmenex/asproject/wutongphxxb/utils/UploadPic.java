/*
 * Uploads image bytes to a FastDFS storage server through one shared tracker connection. The
 * constructor initialises the client globals and starts a background thread that opens the tracker
 * connection; upload then asks the tracker for a storage server and stores the bytes under the
 * file's extension, returning the file id with a leading slash. Because the connection opens
 * asynchronously, an upload made right after instance() can find no connection yet and return
 * null.
 */
package com.velmenex.asproject.wutongphxxb.utils;

import android.text.TextUtils;

import com.lee.testuploadpictures.common.MyException;
import com.lee.testuploadpictures.fastdfs.ClientGlobal;
import com.lee.testuploadpictures.fastdfs.StorageClient1;
import com.lee.testuploadpictures.fastdfs.StorageServer;
import com.lee.testuploadpictures.fastdfs.TrackerClient;
import com.lee.testuploadpictures.fastdfs.TrackerGroup;
import com.lee.testuploadpictures.fastdfs.TrackerServer;

import java.io.IOException;
import java.net.InetSocketAddress;

public class UploadPic {

    /**
     * Double-checked lazy singleton; volatile so another thread never sees a half-built instance.
     */
    public static volatile UploadPic uploadPic;

    private final String IMAGE_ON_FastDFS_GROUP = "group1";
    private final String IMAGE_ON_FastDFS_HOST = "img.upload.example";   //外网
    private final int IMAGE_ON_FastDFS_PORT = 22122;
    /**
     * Written by the background thread in init and read by upload on the caller's thread, hence
     * volatile.
     */
    private volatile TrackerClient tc;
    private volatile TrackerServer ts;
    /**
     * Cleared by upload when it starts a reconnect and set again by init when the attempt leaves
     * ts null, so a failed attempt lets the next upload try again.
     */
    private volatile boolean isFirst = true;

    public UploadPic() {
        try {
            ClientGlobal.init();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (MyException e) {
            e.printStackTrace();
        }
        init();
    }

    private void init() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The lookup and connect run on a new thread because Android forbids network work
                // on the main thread.
                InetSocketAddress[] trackerServers = new InetSocketAddress[1];
                trackerServers[0] = new InetSocketAddress(IMAGE_ON_FastDFS_HOST, IMAGE_ON_FastDFS_PORT);
                TrackerGroup tg = new TrackerGroup(trackerServers);
                tc = new TrackerClient(tg);
                try {
                    ts = tc.getConnection();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (ts == null) {
                    isFirst = true;
                }
            }
        }).start();
    }

    public static UploadPic instance() {
        if (uploadPic == null) {
            synchronized (UploadPic.class) {
                if (uploadPic == null) {
                    uploadPic = new UploadPic();
                }
            }
        }
        return uploadPic;
    }


    public String upload(String picName, byte[] bytes) {
        String fileId = "";
        try {
            LogUtils.LogEInfo("====UploadPic", "network_timeout=" + ClientGlobal.g_network_timeout + "ms");
            LogUtils.LogEInfo("====UploadPic", "charset=" + ClientGlobal.g_charset);

            // With no connection, a failed upload starts one background reconnect unless one is
            // already running. This call returns null, and later calls also return null until a
            // reconnect sets ts.
            if (ts == null) {
                LogUtils.LogEInfo("====UploadPic", "getConnection return null");
                if (isFirst) {
                    isFirst = false;
                    init();
                }
                return null;
            }
            StorageServer ss = tc.getStoreStorage(ts);
            if (ss == null) {
                LogUtils.LogEInfo("====UploadPic", "getStoreStorage return null");
            }
            StorageClient1 client = new StorageClient1(ts, ss);
            // The extension is the text after the last dot, so "photo.v2.jpg" gives "jpg"; a name
            // with no dot passes the whole name.
            String[] names = picName.split("\\.");
            fileId = client.upload_file1(IMAGE_ON_FastDFS_GROUP, bytes, names[names.length - 1], null); //上传
            // An empty or null id is returned as it came; an exception before the id is obtained
            // leaves the initial empty string.
            if (!TextUtils.isEmpty(fileId))
                fileId = "/" + fileId;
            LogUtils.LogEInfo("====UploadPic", "Upload local file " + picName + " ok, fileid=" + fileId);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return fileId;
    }

}
