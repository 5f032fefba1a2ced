// Stand-in for Tencent VasSonic (not served): creates sessions for URLs.
package com.tencent.sonic.sdk;

/**
 * createInstance keeps the app's runtime (asked whether a URL is for Sonic); getInstance also
 * works without it. Configs carry no settings here.
 */
public class SonicEngine {

    private static SonicEngine sInstance;

    private final SonicRuntime runtime;

    private SonicEngine(SonicRuntime runtime) {
        this.runtime = runtime;
    }

    public static synchronized SonicEngine createInstance(SonicRuntime runtime, SonicConfig config) {
        if (sInstance == null) {
            sInstance = new SonicEngine(runtime);
        }
        return sInstance;
    }

    public static synchronized SonicEngine getInstance() {
        if (sInstance == null) {
            sInstance = new SonicEngine(null);
        }
        return sInstance;
    }

    /** A session for the url; null when the runtime says the url is not for Sonic. */
    public synchronized SonicSession createSession(String url, SonicSessionConfig sessionConfig) {
        if (url == null || (runtime != null && !runtime.isSonicUrl(url))) {
            return null;
        }
        return new SonicSession(url);
    }
}
