// Stand-in for the FastDFS upload client module (com.lee.testuploadpictures, not served): one metadata pair of an uploaded file.
package com.lee.testuploadpictures.common;

public class NameValuePair {

    private final String name;
    private final String value;

    public NameValuePair(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
