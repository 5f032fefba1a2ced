// Stand-in for PRDownloader (not served): why a download failed.
package com.downloader;

/** Either the server answered with a failure status, or the connection or the file write failed. */
public class Error {

    private final boolean serverError;
    private final boolean connectionError;

    Error(boolean serverError, boolean connectionError) {
        this.serverError = serverError;
        this.connectionError = connectionError;
    }

    public boolean isServerError() {
        return serverError;
    }

    public boolean isConnectionError() {
        return connectionError;
    }
}
