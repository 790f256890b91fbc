package com.elrilor.view;

import android.app.Activity;
import android.view.View;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start: Robolectric stands for Android. Creates CustomApplication from the manifest, starts the launcher,
 * follows each Activity the app starts, then prints the texts on screen and writes target/start.png.
 * Run: mvn -B test -Dtest=AppStart (surefire counts no class of this name as a test).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    /**
     * Runs before the application is made, so the app sees the server address on its first start.
     */
    @BeforeClass
    public static void servers() throws Exception {
        AppHost.startServers();
    }

    @Test
    public void start() throws Exception {
        Activity activity = AppHost.launch();
        View window = activity.getWindow().getDecorView();
        System.out.println("== " + activity.getClass().getSimpleName());
        for (String text : AppHost.texts(window)) {
            System.out.println(text);
        }
        // Native graphics mode makes draw produce real pixels in the PNG.
        AppHost.writePng(window, "target/start.png");
    }
}
