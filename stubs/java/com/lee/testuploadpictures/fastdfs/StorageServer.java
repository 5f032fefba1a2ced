// Stand-in for the FastDFS upload client module (com.lee.testuploadpictures, not served): the storage that receives uploads.
package com.lee.testuploadpictures.fastdfs;

/** Uploads go over HTTP (port 80) to the tracker's host name. */
public class StorageServer {

    final String hostName;

    StorageServer(String hostName) {
        this.hostName = hostName;
    }
}
