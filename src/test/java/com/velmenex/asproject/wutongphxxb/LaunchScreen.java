package com.velmenex.asproject.wutongphxxb;

import android.app.Activity;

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
        Activity shown = driver.run(Long.getLong("start.millis", 15000));
        System.out.println("== " + shown.getPackageName() + " started: " + shown.getClass().getName()
                + " (\"" + shown.getTitle() + "\")");
        for (String line : AppDriver.texts(shown.getWindow().getDecorView())) {
            System.out.println("    " + line);
        }
        AppDriver.png(shown, "target/start-screen.png");
        System.out.println("== screen written to target/start-screen.png");
    }
}
