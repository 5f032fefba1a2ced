/*
 * Holds a logistics record: a status, mailNo and cpCode as strings, plus an ordered list of
 * LogisticsInfo entries, each pairing a time with a status, all through plain accessors.
 */
package com.velmenex.asproject.wutongphxxb.bean;

import java.io.Serializable;
import java.util.List;

public class LogisticsInfoBean implements Serializable {
    private String logisticsStatus;
    private String mailNo;
    private String cpCode;
    /**
     * Stays null until set. The getter hands back this same list object, so changes a caller makes
     * to it show up in the bean.
     */
    private List<LogisticsInfo> fullTraceDetail;

    public String getLogisticsStatus() {
        return logisticsStatus;
    }

    public void setLogisticsStatus(String logisticsStatus) {
        this.logisticsStatus = logisticsStatus;
    }

    public String getMailNo() {
        return mailNo;
    }

    public void setMailNo(String mailNo) {
        this.mailNo = mailNo;
    }

    public String getCpCode() {
        return cpCode;
    }

    public void setCpCode(String cpCode) {
        this.cpCode = cpCode;
    }

    public List<LogisticsInfo> getFullTraceDetail() {
        return fullTraceDetail;
    }

    public void setFullTraceDetail(List<LogisticsInfo> fullTraceDetail) {
        this.fullTraceDetail = fullTraceDetail;
    }

    /**
     * LogisticsInfo is an inner class, not a static one. Each instance holds a reference to its
     * enclosing LogisticsInfoBean, so code outside must create it as outer.new LogisticsInfo().
     * Java serialization of an entry also writes that enclosing bean.
     */
    public class LogisticsInfo implements Serializable {
        private String time;
        private String status;

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }
}
