/*
 * Serializable holder pairing a list of LineInfo records with two int counts and an unread flag;
 * absent values read as 0 and false, and lineList stays null until set, so callers must check it
 * before iterating.
 */
package com.velmenex.asproject.wutongphxxb.bean;

import java.io.Serializable;
import java.util.List;

public class LineInfoBean implements Serializable {
    private int sendCount;//发货数
    private int verifylinecount;

    public int getSendCount() {
        return sendCount;
    }

    public void setSendCount(int sendCount) {
        this.sendCount = sendCount;
    }

    public int getVerifylinecount() {
        return verifylinecount;
    }

    public void setVerifylinecount(int verifylinecount) {
        this.verifylinecount = verifylinecount;
    }

    private boolean hasUnread;
    public boolean isHasUnread() {
        return hasUnread;
    }

    public void setHasUnread(boolean hasUnread) {
        this.hasUnread = hasUnread;
    }
    private List<LineInfo> lineList;

    public List<LineInfo> getLineList() {
        return lineList;
    }

    public void setLineList(List<LineInfo> lineList) {
        this.lineList = lineList;
    }
}
