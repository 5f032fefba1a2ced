package com.velmenex.asproject.wutongphxxb;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/**
 * Plays the host's part under Robolectric: starts the stand-in server, launches activities, runs the main
 * looper (with real time for the network), and starts each activity the app's own code asks for.
 */
public class AppDriver {
    public Activity current;
    private final List<ActivityController<? extends Activity>> controllers = new ArrayList<>();

    static {
        // As on a device: Retrofit then delivers its callbacks on the main thread.
        System.setProperty("java.vm.name", "Dalvik");
    }

    public AppDriver() {
        StubServer.ensureStarted();
        newProcess();
        // The person has granted the permissions the app asks for.
        shadowOf(app()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.CALL_PHONE,
                android.Manifest.permission.READ_PHONE_STATE, android.Manifest.permission.CAMERA,
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Robolectric gives each test a new application but keeps the app's singletons: the user manager starts
     * again as in a new process, with no user in memory and its storage on this application.
     */
    private static void newProcess() {
        try {
            java.lang.reflect.Field user = WTUserManager.class.getDeclaredField("currentUser");
            user.setAccessible(true);
            user.set(WTUserManager.INSTANCE, null);
            // the double-tap guard's last tap, which Robolectric's clock (reset per test) would otherwise fall behind
            java.lang.reflect.Field lastTap = com.velmenex.asproject.wutongphxxb.utils.ClickUtils.class.getDeclaredField("lastClickTime");
            lastTap.setAccessible(true);
            lastTap.setLong(null, 0L);
            // the sign-in popup, a singleton that would still count as shown on the last test's screen
            java.lang.reflect.Field sign = com.velmenex.asproject.wutongphxxb.popup.PopupSign.class.getDeclaredField("instance");
            sign.setAccessible(true);
            sign.set(null, null);
            // the coin balance the app keeps in memory
            java.lang.reflect.Field coins = com.velmenex.asproject.wutongphxxb.biz.WtPxImpl.class.getDeclaredField("instance");
            coins.setAccessible(true);
            coins.set(null, null);
            com.velmenex.asproject.wutongphxxb.utils.MyHttpUtils.isShowType = 0;
            com.velmenex.asproject.wutongphxxb.fragment.main.UpdateHomeFragment.isNoteClosed = false;
            // the search areas last chosen
            com.velmenex.asproject.wutongphxxb.utils.AreaUtils.setHomeFromArea(null);
            com.velmenex.asproject.wutongphxxb.utils.AreaUtils.setHomeToArea(null);
            // the session on an earlier test's area database
            com.velmenex.asproject.wutongphxxb.db.DaoManager.getInstance().closeConnection();
            // FileProvider's roots, kept from the folders of an earlier test's application
            java.lang.reflect.Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
            roots.setAccessible(true);
            ((java.util.Map<?, ?>) roots.get(null)).clear();
            // the device's shared storage: the one folder whose paths Const kept in the first test
            org.robolectric.shadows.ShadowEnvironment.setExternalStorageDirectory(java.nio.file.Paths.get(Const.SDCARD_PATH).getParent());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        WTUserManager.INSTANCE.wtUserBiz = new com.velmenex.asproject.wutongphxxb.biz.WtUserImpl();
    }

    /** The device's position fix, from the settings stub.location.lat / stub.location.lng (none if unset). */
    private void locate() {
        String lat = System.getProperty("stub.location.lat");
        String lng = System.getProperty("stub.location.lng");
        if (lat == null || lng == null) {
            return;
        }
        LocationManager lm = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
        for (String provider : new String[] {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            Location fix = new Location(provider);
            fix.setLatitude(Double.parseDouble(lat));
            fix.setLongitude(Double.parseDouble(lng));
            fix.setAccuracy(20);
            fix.setTime(System.currentTimeMillis());
            shadowOf(lm).simulateLocation(fix);
        }
    }

    public Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Destroys every activity started, as when the app's process ends; call it after each test. */
    public void close() {
        for (int i = controllers.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> c = controllers.get(i);
            if (!c.get().isDestroyed()) {
                try {
                    c.pause();
                    c.stop();
                } catch (RuntimeException notStarted) {
                    // already paused or stopped by the app
                }
                c.destroy();
            }
        }
        controllers.clear();
        awaitCalls();
        newProcess();
    }

    /**
     * Waits (10 s at most) until no OkHttp call of this test is in flight, so that no late reply reaches the next test.
     * OkHttp runs each enqueued call (Retrofit's, the app's own, the stand-ins') on a thread it names "OkHttp " + the
     * URL until the call's callback has returned, i.e. until its reply is posted to the main looper. The looper is not
     * run here, so those replies stay queued, and Robolectric empties the queue when the test ends. The quiet must last
     * 100 ms, for a call waiting its turn that a thread has been handed but not yet named itself for.
     */
    private static void awaitCalls() {
        long end = System.currentTimeMillis() + 10000;
        for (int quiet = 0; quiet < 5 && System.currentTimeMillis() < end; ) {
            boolean busy = false;
            for (Thread t : Thread.getAllStackTraces().keySet()) {
                busy |= t.getName().startsWith("OkHttp http");
            }
            quiet = busy ? 0 : quiet + 1;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    /** Starts the package's launcher activity, as the launcher would. */
    public Activity launch() {
        Intent intent = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        return start(intent);
    }

    public Activity start(Intent intent) {
        try {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
            controllers.add(controller);
            current = controller.get();
            return current;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper for ms milliseconds, its clock kept with real time, following started activities. */
    public Activity run(long ms) {
        locate();
        long last = System.currentTimeMillis();
        long end = last + ms;
        while (last < end) {
            long now = System.currentTimeMillis();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.max(20, now - last)));
            last = now;
            Intent next = shadowOf(app()).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                start(next);
                continue;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                break;
            }
        }
        return current;
    }

    /** Runs until the current activity is of the given class, or the time is up. */
    public Activity runUntil(Class<?> cls, long ms) {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end && (current == null || !cls.isInstance(current))) {
            run(200);
        }
        return current;
    }

    /**
     * Logs a user in through the app's own login screen (name + password, terms agreed), as a person would,
     * and runs until the main screen shows. Seed users: zhangwei / 123456, lihua / 654321.
     */
    public Activity login(String name, String password) {
        Activity login = start(new Intent(app(), com.velmenex.asproject.wutongphxxb.main.LoginNewActivity.class));
        login.findViewById(R.id.rb_login_username).performClick();
        run(1200);
        ((TextView) login.findViewById(R.id.et_login_username)).setText(name);
        ((TextView) login.findViewById(R.id.et_login_password)).setText(password);
        run(1200);
        login.findViewById(R.id.img_agree).performClick();
        run(1200);
        login.findViewById(R.id.btn_login).performClick();
        return runUntil(com.velmenex.asproject.wutongphxxb.main.PhxxbMainViewActivity.class, 10000);
    }

    /** The root views of every window shown (activities, dialogs, popups), oldest first. */
    @SuppressWarnings("unchecked")
    public static List<View> windows() {
        try {
            Class<?> global = Class.forName("android.view.WindowManagerGlobal");
            Object instance = global.getMethod("getInstance").invoke(null);
            java.lang.reflect.Field views = global.getDeclaredField("mViews");
            views.setAccessible(true);
            return new ArrayList<>((List<View>) views.get(instance));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Taps the shown view with this id in the newest window that has one, as a person would; false if none.
     * A view with no width or height is out of a finger's reach.
     */
    public static boolean click(int id) {
        List<View> roots = windows();
        for (int i = roots.size() - 1; i >= 0; i--) {
            View v = roots.get(i).findViewById(id);
            if (v != null && v.isShown() && v.getWidth() > 0 && v.getHeight() > 0) {
                v.performClick();
                return true;
            }
        }
        return false;
    }

    /**
     * Touches the middle of this view through its window, as a finger does, after scrolling it into view: the view
     * under the finger takes the tap.
     */
    public void touch(View v) {
        v.requestRectangleOnScreen(new android.graphics.Rect(0, 0, v.getWidth(), v.getHeight()), true);
        run(300);
        int[] at = new int[2];
        v.getLocationInWindow(at);
        long t = android.os.SystemClock.uptimeMillis();
        for (int action : new int[] {android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP}) {
            android.view.MotionEvent e = android.view.MotionEvent.obtain(t, t, action, at[0] + v.getWidth() / 2f, at[1] + v.getHeight() / 2f, 0);
            v.getRootView().dispatchTouchEvent(e);
            e.recycle();
        }
    }

    /** Runs the app until a view with this id is shown, then taps it; false if it never shows within ms. */
    public boolean clickWhenShown(int id, long ms) {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            if (click(id)) {
                return true;
            }
            run(200);
        }
        return false;
    }

    /** The texts of the shown TextViews (buttons and edit fields included), in screen order. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.toString().trim().length() > 0) {
                out.add(v.getClass().getSimpleName() + ": " + t.toString().trim());
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), out);
            }
        }
    }

    /** Draws the activity's window into a PNG file. */
    public static void png(Activity activity, String path) throws Exception {
        View root = activity.getWindow().getDecorView();
        int w = root.getWidth() > 0 ? root.getWidth() : 480;
        int h = root.getHeight() > 0 ? root.getHeight() : 800;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
