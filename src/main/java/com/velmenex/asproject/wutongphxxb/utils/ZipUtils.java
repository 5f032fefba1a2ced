package com.velmenex.asproject.wutongphxxb.utils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ZipUtils {
    private static final String TAG = "ZipUtils";

    /**
     * 解压
     *
     * @param zipFileString 解压的文件
     * @param outPathString 解压到哪里
     */

    public static void unZip(String zipFileString, String outPathString) {
        FileInputStream fileInputStream = null;
        ZipInputStream zipInputStream = null;
        try {
            fileInputStream = new FileInputStream(zipFileString); // 压缩文件流
            zipInputStream = new ZipInputStream(new BufferedInputStream(fileInputStream));// 解压流

            ZipEntry zipEntry;
            String szName = "";
            while ((zipEntry = zipInputStream.getNextEntry()) != null) {
                try {
                    LogUtils.LogIInfo("Unzip: ", "=" + zipEntry);
                    byte[] buffer = new byte[4 * 1024]; // 每次读取的缓存区

                    szName = zipEntry.getName();

                    // The path is joined by plain concatenation, so outPathString must end with a
                    // separator. For example, "out/" + "a.txt" gives "out/a.txt".
                    File file = new File(outPathString + szName);
                    // 跳过解压到目标目录之外的条目
                    if (!file.getCanonicalPath().startsWith(new File(outPathString).getCanonicalPath() + File.separator)) {
                        continue;
                    }
                    if (zipEntry.isDirectory()) {
                        file.mkdirs();
                        continue;
                    }
                    // Creates any missing parent folders for nested entry names.
                    File parent = new File(file.getParent());
                    if (!parent.exists()) {
                        parent.mkdirs();
                    }

                    FileOutputStream fileOutputStream = new FileOutputStream(file);
                    BufferedOutputStream out = new BufferedOutputStream(
                            fileOutputStream, 4 * 1024);//解压缓存流
                    try {
                    int nOneByte;
                    // Copies the current entry in 4 KB chunks. Here read returns -1 at the end of
                    // this entry, not at the end of the archive.
                    while ((nOneByte = zipInputStream
                            .read(buffer, 0, 4 * 1024)) != -1) {//写入文件
                        out.write(buffer, 0, nOneByte);
                    }
                    out.flush();
                    out.close();
                    } finally {
                        closeQuietly(out);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            zipInputStream.close();  // 关闭流

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeQuietly(zipInputStream);
            closeQuietly(fileInputStream);
        }
    }

    private static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }
}
