// Stand-in for Mob ShareSDK's ShareSDK: hands out a Platform by name; no platform is connected.
package cn.sharesdk.framework;

public class ShareSDK {

    private ShareSDK() {
    }

    public static Platform getPlatform(String name) {
        return new Platform(name);
    }
}
