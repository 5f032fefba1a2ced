// Stand-in for JPush's JPushMessage: a tag/alias operation result; the stand-in never produces one.
package cn.jpush.android.api;

public class JPushMessage {

    public String alias;
    public int sequence;
    public int errorCode;

    public JPushMessage() {
    }
}
