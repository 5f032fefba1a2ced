// Stand-in for the FastDFS upload client module (com.lee.testuploadpictures, not served): uploads file bytes and returns the stored file id.
package com.lee.testuploadpictures.fastdfs;

import com.lee.testuploadpictures.common.MyException;
import com.lee.testuploadpictures.common.NameValuePair;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * upload_file1 POSTs the bytes to http://<host>/fastdfs/upload?group=<group>&ext=<ext>; the
 * answer body is the file id, such as "group1/M00/00/00/abc.jpg".
 */
public class StorageClient1 {

    private static final MediaType OCTET_STREAM = MediaType.parse("application/octet-stream");

    private final TrackerServer trackerServer;
    private final StorageServer storageServer;

    public StorageClient1(TrackerServer trackerServer, StorageServer storageServer) {
        this.trackerServer = trackerServer;
        this.storageServer = storageServer;
    }

    /** meta is not sent: the upload service takes only the bytes. */
    public String upload_file1(String group_name, byte[] file_buff, String file_ext_name, NameValuePair[] meta_list)
            throws IOException, MyException {
        String host = storageServer != null ? storageServer.hostName : trackerServer.address.getHostString();
        HttpUrl url = new HttpUrl.Builder()
                .scheme("http")
                .host(host)
                .addPathSegments("fastdfs/upload")
                .addQueryParameter("group", group_name)
                .addQueryParameter("ext", file_ext_name)
                .build();
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(ClientGlobal.g_connect_timeout, TimeUnit.MILLISECONDS)
                .readTimeout(ClientGlobal.g_network_timeout, TimeUnit.MILLISECONDS)
                .writeTimeout(ClientGlobal.g_network_timeout, TimeUnit.MILLISECONDS)
                .build();
        Request request = new Request.Builder().url(url).post(RequestBody.create(OCTET_STREAM, file_buff)).build();
        try (Response response = client.newCall(request).execute()) {
            ResponseBody body = response.body();
            String text = body == null ? "" : body.string().trim();
            // A refused upload throws here, whereas the library's upload_file1 returns null on
            // failure and leaves the server's error code for getErrorCode.
            if (!response.isSuccessful()) {
                throw new MyException("upload failed, HTTP " + response.code() + ": " + text);
            }
            return text;
        }
    }
}
