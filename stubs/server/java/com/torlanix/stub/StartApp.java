/*
 * The README's start command (not a test; surefire runs it only when asked with -Dtest=StartApp):
 * starts the stand-in shop server, lets Robolectric create the app and run its launcher
 * activity, opens the link given with -Dlink=..., prints the screen's texts and, where
 * Robolectric's native graphics run, saves a screenshot to -Dscreenshot=... (target/screen.png).
 */
package com.torlanix.stub;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.config.ConfigurationRegistry;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

@RunWith(RobolectricTestRunner.class)
public class StartApp extends ShopServerTest {
    @Test
    public void start() throws IOException {
        AppDriver app = new AppDriver().launch(System.getProperty("link"));
        app.settle(Long.getLong("settle", 5000));
        Activity screen = app.current();
        System.out.println("== " + screen.getClass().getName());
        for (String text : app.visibleTexts()) {
            System.out.println(text);
        }
        String file = System.getProperty("screenshot", "target/screen.png");
        if (ConfigurationRegistry.get(GraphicsMode.Mode.class) == GraphicsMode.Mode.NATIVE) {
            View root = screen.getWindow().getDecorView();
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (OutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("== screenshot: " + file);
        } else {
            System.out.println("== no screenshot: Robolectric's native graphics are off (-Drobolectric.graphicsMode=NATIVE)");
        }
    }
}
