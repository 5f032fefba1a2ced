package com.velmenex.asproject.wutongphxxb.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Moves work between a background thread and the main thread.
 */
public class RunOnThreadSwitchUtils {
    private static RunOnThreadSwitchUtils instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ExecutorService executor = Executors.newCachedThreadPool();

    public static synchronized RunOnThreadSwitchUtils getInstance() {
        if (instance == null) {
            instance = new RunOnThreadSwitchUtils();
        }
        return instance;
    }

    /**
     * Runs cb.runOnThread() on a background thread and hands its result to cb.onUiThread() on the
     * main thread. If runOnThread throws, the exception is printed and onUiThread gets null.
     */
    public void onSingleSwitchRun(CallBack cb) {
        if (cb == null) return;
        executor.execute(() -> {
            ThreadData data;
            try {
                data = cb.runOnThread();
            } catch (Exception e) {
                e.printStackTrace();
                data = null;
            }
            final ThreadData result = data;
            mainHandler.post(() -> cb.onUiThread(result));
        });
    }

    /** Runs r on the main thread: at once when already there, otherwise posted. */
    public void onMainRun(Runnable r) {
        if (r == null) return;
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            mainHandler.post(r);
        }
    }

    /** Runs r on the main thread after delayMillis. */
    public void postDelayed(Runnable r, long delayMillis) {
        if (r == null) return;
        mainHandler.postDelayed(r, delayMillis);
    }

    public interface CallBack {
        ThreadData runOnThread() throws Exception;

        void onUiThread(ThreadData data);
    }

    /** Text result carried from the background work to the main thread. */
    public static class ThreadData {
        public String msg;

        public static ThreadData create(String msg) {
            ThreadData data = new ThreadData();
            data.msg = msg;
            return data;
        }
    }
}
