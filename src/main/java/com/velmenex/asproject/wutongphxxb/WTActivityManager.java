package com.velmenex.asproject.wutongphxxb;

import android.app.Activity;

import com.velmenex.asproject.wutongphxxb.aboutmine.PosterActivity;
import com.velmenex.asproject.wutongphxxb.aboutmine.PosterEditActivity;
import com.velmenex.asproject.wutongphxxb.aboutmine.PosterStyleActivity;
import com.velmenex.asproject.wutongphxxb.main.PhxxbMainViewActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Stack of the open activities: BaseActivity pushes itself in onCreate and pops itself in
 * onDestroy.
 */
public enum WTActivityManager {
    INSTANCE;

    private final List<Activity> activities = new ArrayList<>();

    public synchronized void pushOneActivity(Activity activity) {
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    /**
     * Removes the activity from the stack and finishes it if it is still running (not when called
     * from its own onDestroy).
     */
    public synchronized void popOneActivity(Activity activity) {
        activities.remove(activity);
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            activity.finish();
        }
    }

    public synchronized void finishAllActivity() {
        List<Activity> copy = new ArrayList<>(activities);
        activities.clear();
        for (Activity activity : copy) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /**
     * Closes the poster screens (style list, editor, poster).
     */
    public synchronized void removePoster() {
        List<Activity> copy = new ArrayList<>(activities);
        for (Activity activity : copy) {
            if (activity instanceof PosterActivity || activity instanceof PosterEditActivity
                    || activity instanceof PosterStyleActivity) {
                activities.remove(activity);
                if (!activity.isFinishing()) {
                    activity.finish();
                }
            }
        }
    }

    /**
     * Whether a main screen is open.
     */
    public synchronized boolean existMain() {
        for (Activity activity : activities) {
            if (activity instanceof PhxxbMainViewActivity && !activity.isFinishing()) {
                return true;
            }
        }
        return false;
    }
}
