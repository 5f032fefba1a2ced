// Stand-in for the FastDFS upload client module (com.lee.testuploadpictures, not served): an upload the server refused.
package com.lee.testuploadpictures.common;

public class MyException extends Exception {

    public MyException(String message) {
        super(message);
    }
}
