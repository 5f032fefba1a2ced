// Stand-in for Tencent VasSonic (not served): engine-wide settings (none are used by this stand-in).
package com.tencent.sonic.sdk;

public class SonicConfig {

    private SonicConfig() {
    }

    public static class Builder {
        public SonicConfig build() {
            return new SonicConfig();
        }
    }
}
