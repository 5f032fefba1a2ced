/*
 * Holds a single int status; left unset it reads 0, which is not the open value 1.
 */
package com.velmenex.asproject.wutongphxxb.bean;

import java.io.Serializable;

/**
 * 意向线索的状态，status 1 表示开启。
 */
public class IntentClueStateBean implements Serializable {
    private int status;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
