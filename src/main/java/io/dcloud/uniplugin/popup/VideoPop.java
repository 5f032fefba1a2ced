package io.dcloud.uniplugin.popup;

import android.app.Activity;

/**
 * Video popup of a detail page, one page at a time. init binds it to the page and to the owner and resource
 * whose video it is for; destroy lets go of them. No caller opens the popup, so hideScreen has nothing to close.
 */
public class VideoPop {

    private static VideoPop instance;

    private Activity activity;
    private String custId;
    private int type;
    private String resourceId;

    private VideoPop() {
    }

    public static synchronized VideoPop getInstance() {
        if (instance == null) {
            instance = new VideoPop();
        }
        return instance;
    }

    /** The ids are kept as text, whatever number or text type the caller has them in. */
    public void init(Activity activity, Object custId, int type, Object resourceId) {
        this.activity = activity;
        this.custId = custId == null ? null : String.valueOf(custId);
        this.type = type;
        this.resourceId = resourceId == null ? null : String.valueOf(resourceId);
    }

    /** @return true if an open popup was closed, which uses up the back press */
    public boolean hideScreen() {
        return false;
    }

    public void destroy() {
        activity = null;
        custId = null;
        resourceId = null;
    }
}
