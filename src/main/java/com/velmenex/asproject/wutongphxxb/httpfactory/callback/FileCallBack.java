/*
 * Streams an OkHttp response body into a named file under a given directory, reporting progress
 * while writing, and returns that file as the parsed result. parseNetworkResponse delegates to
 * save. save returns null when reading or writing throws, or when the written length falls short
 * of the Content-Length header. Subclasses override inProgress to receive progress.
 */
package com.velmenex.asproject.wutongphxxb.httpfactory.callback;

import com.velmenex.asproject.wutongphxxb.utils.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Response;

public abstract class FileCallBack extends ResultCallBack<File> {
    private String dirName;
    private String fileName;
    private long finalSum;

    public FileCallBack(String dirName, String fileName) {
        this.dirName = dirName;
        this.fileName = fileName;
    }

    @Override
    public File parseNetworkResponse(Response response) throws IOException {
        return save(response);
    }

    public File save(Response response) {
        InputStream is = null;
        byte[] buf = new byte[2048];
        int len;
        FileOutputStream fos = null;
        File file = null;
        long sum;
        long total = 0;
        float progress;

        try {
            is = response.body().byteStream();

            File dir = new File(dirName);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            file = new File(dir, fileName);

            String contentLength = response.header("Content-Length");
            // Without the header, total is -1, so the length check in finally never deletes the
            // file.
            total = contentLength != null ? Long.parseLong(contentLength) : -1;

            sum = 0;
            fos = new FileOutputStream(file);
            while ((len = is.read(buf)) != -1) {
                fos.write(buf, 0, len);
                sum += len;
                finalSum = sum;
                // Percent of bytes received so far: 1024 of 4096 gives 25.0. The int cast
                // truncates before widening back to float, so 25.6 is reported as 25.0.
                progress = finalSum * 100f / total;
                inProgress(total, (int) progress * 1f);
            }
            fos.flush();
        } catch (IOException e) {
            // The finally block still runs after this return, closing the streams and possibly
            // deleting the partial file.
            return null;
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            // incomplete download: remove the partial file
            if (file != null && file.length() < total) {
                FileUtils.deleteFiles(file);
                return null;
            }
        }

        return file;
    }

    public void inProgress(long total, float progress) {
        return;
    }
}
