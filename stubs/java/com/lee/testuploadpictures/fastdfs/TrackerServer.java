// Stand-in for the FastDFS upload client module (com.lee.testuploadpictures, not served): a tracker whose host name has been resolved.
package com.lee.testuploadpictures.fastdfs;

import java.net.InetSocketAddress;

public class TrackerServer {

    final InetSocketAddress address;

    TrackerServer(InetSocketAddress address) {
        this.address = address;
    }
}
