package com.velmenex.asproject.wutongphxxb;

import android.app.Activity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The start command's launcher (not a test: surefire runs only *Test classes). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchScreen {
    @Test
    public void launch() throws Exception {
        AppDriver driver = new AppDriver();
        driver.launch();
        long end = System.currentTimeMillis() + Long.getLong("start.millis", 20000);
        Activity shown = driver.current;
        boolean skipped = false;
        while (System.currentTimeMillis() < end) {
            shown = driver.run(500);
            // The person at the screen accepts the privacy terms on first start and skips the guide pages.
            if (AppDriver.click(R.id.tv_yes)) {
                System.out.println("== privacy terms accepted");
            }
            if (!skipped && AppDriver.click(R.id.tvJump)) {
                skipped = true;
                System.out.println("== guide pages skipped");
            }
        }
        System.out.println("== " + shown.getPackageName() + " started: " + shown.getClass().getName()
                + " (\"" + shown.getTitle() + "\")");
        // The activity's window and the dialogs or popups shown over it.
        java.util.List<View> roots = AppDriver.windows();
        int first = Math.max(0, roots.indexOf(shown.getWindow().getDecorView()));
        for (View root : roots.subList(first, roots.size())) {
            for (String line : AppDriver.texts(root)) {
                System.out.println("    " + line);
            }
        }
        AppDriver.png(shown, "target/start-screen.png");
        System.out.println("== screen written to target/start-screen.png");
    }
}
