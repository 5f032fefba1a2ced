// Stand-in for Mob ShareSDK's Wechat platform: only its name, for ShareSDK.getPlatform.
package cn.sharesdk.wechat.friends;

public final class Wechat {

    public static final String NAME = "Wechat";

    private Wechat() {
    }
}
