/*
 * Extracts every entry of a zip file into a target directory, streaming each file through a 4 KB
 * buffer. Failures are printed rather than thrown: one bad entry is skipped and extraction goes on
 * with the next, while a failure to open the archive ends the call with nothing extracted.
 */
package com.velmenex.asproject.wutongphxxb.utils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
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
        try (FileInputStream fileInputStream = new FileInputStream(zipFileString); // 压缩文件流
             ZipInputStream zipInputStream = new ZipInputStream(new BufferedInputStream(fileInputStream))) {// 解压流

            ZipEntry zipEntry;
            String szName = "";
            while ((zipEntry = zipInputStream.getNextEntry()) != null) {
                try {
                    LogUtils.LogIInfo("Unzip: ", "=" + zipEntry);
                    byte[] buffer = new byte[4 * 1024]; // 每次读取的缓存区

                    szName = zipEntry.getName();

                    // Plain concatenation, so outPathString needs a trailing separator:
                    // "/data/out/" plus "a/b.txt" gives "/data/out/a/b.txt".
                    File file = new File(outPathString + szName);
                    // 跳过解压到目标目录之外的条目
                    if (!file.getCanonicalPath().startsWith(new File(outPathString).getCanonicalPath() + File.separator)) {
                        continue;
                    }
                    if (zipEntry.isDirectory()) {
                        file.mkdirs();
                        continue;
                    }
                    // Parent directories are created here too, since an archive need not list
                    // directory entries for every file.
                    File parent = new File(file.getParent());
                    if (!parent.exists()) {
                        parent.mkdirs();
                    }

                    FileOutputStream fileOutputStream = new FileOutputStream(file);
                    try (BufferedOutputStream out = new BufferedOutputStream(
                            fileOutputStream, 4 * 1024)) {//解压缓存流
                        int nOneByte;
                        // read returns -1 at the end of the current entry, not of the archive, so
                        // each file receives only its own bytes.
                        while ((nOneByte = zipInputStream
                                .read(buffer, 0, 4 * 1024)) != -1) {//写入文件
                            out.write(buffer, 0, nOneByte);
                        }
                        out.flush();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            zipInputStream.close();  // 关闭流

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
