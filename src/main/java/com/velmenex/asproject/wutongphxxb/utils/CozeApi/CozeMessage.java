package com.velmenex.asproject.wutongphxxb.utils.CozeApi;

/**
 * Data of a "conversation.message.delta" stream event (Gson): one chunk of the bot's reply.
 */
public class CozeMessage {
    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
