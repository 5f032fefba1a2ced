// Stand-in for the FastDFS upload client module (com.lee.testuploadpictures, not served): finds the tracker and the storage to upload to.
package com.lee.testuploadpictures.fastdfs;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.UnknownHostException;

public class TrackerClient {

    private final TrackerGroup trackerGroup;

    public TrackerClient(TrackerGroup trackerGroup) {
        this.trackerGroup = trackerGroup;
    }

    /** The first tracker whose host name resolves; UnknownHostException when none does. */
    public TrackerServer getConnection() throws IOException {
        UnknownHostException last = null;
        for (InetSocketAddress server : trackerGroup.tracker_servers) {
            try {
                InetAddress address = InetAddress.getByName(server.getHostString());
                return new TrackerServer(new InetSocketAddress(address, server.getPort()));
            } catch (UnknownHostException e) {
                last = e;
            }
        }
        throw last != null ? last : new UnknownHostException("no tracker server");
    }

    /** The storage for uploads: the HTTP service on the tracker's host. */
    public StorageServer getStoreStorage(TrackerServer trackerServer) throws IOException {
        return new StorageServer(trackerServer.address.getHostString());
    }
}
