// Stand-in for the FastDFS upload client module (com.lee.testuploadpictures, not served): the tracker addresses to use.
package com.lee.testuploadpictures.fastdfs;

import java.net.InetSocketAddress;

public class TrackerGroup {

    final InetSocketAddress[] tracker_servers;

    public TrackerGroup(InetSocketAddress[] tracker_servers) {
        this.tracker_servers = tracker_servers;
    }
}
