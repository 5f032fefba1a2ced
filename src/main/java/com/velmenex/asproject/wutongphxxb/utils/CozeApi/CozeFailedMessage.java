package com.velmenex.asproject.wutongphxxb.utils.CozeApi;

/**
 * Data of a "conversation.chat.failed" stream event (Gson): the chat's last error.
 */
public class CozeFailedMessage {
    private LastError last_error;

    public LastError getLast_error() {
        return last_error;
    }

    public void setLast_error(LastError last_error) {
        this.last_error = last_error;
    }

    public static class LastError {
        private int code;
        private String msg;

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }
    }
}
