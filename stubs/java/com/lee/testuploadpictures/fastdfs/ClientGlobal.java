// Stand-in for the FastDFS upload client module (com.lee.testuploadpictures, not served): client-wide timeouts and charset.
package com.lee.testuploadpictures.fastdfs;

import com.lee.testuploadpictures.common.MyException;

import java.io.IOException;

public class ClientGlobal {

    public static int g_connect_timeout;
    public static int g_network_timeout;
    public static String g_charset;

    private ClientGlobal() {
    }

    /** Sets the defaults: 5 s to connect, 30 s for network reads and writes, UTF-8. */
    public static void init() throws IOException, MyException {
        g_connect_timeout = 5 * 1000;
        g_network_timeout = 30 * 1000;
        g_charset = "UTF-8";
    }
}
