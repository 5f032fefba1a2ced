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
        long millis = Long.getLong("start.millis", 15000);
        Activity shown = driver.run(3000);
        // The person at the screen accepts the privacy terms on first start and skips the guide pages.
        if (AppDriver.click(R.id.tv_yes)) {
            System.out.println("== privacy terms accepted");
            shown = driver.run(3000);
        }
        if (AppDriver.click(R.id.tvJump)) {
            System.out.println("== guide pages skipped");
        }
        shown = driver.run(millis);
        System.out.println("== " + shown.getPackageName() + " started: " + shown.getClass().getName()
                + " (\"" + shown.getTitle() + "\")");
        for (View root : AppDriver.windows()) {
            for (String line : AppDriver.texts(root)) {
                System.out.println("    " + line);
            }
        }
        AppDriver.png(shown, "target/start-screen.png");
        System.out.println("== screen written to target/start-screen.png");
    }
}
