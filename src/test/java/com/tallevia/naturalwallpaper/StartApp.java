package com.tallevia.naturalwallpaper;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * The app's start, as the README gives it, not a test: the launcher under Robolectric against the
 * wallpaper API stand-in. It takes the steps in -Dactions, split by ';' (a text to tap, or scroll,
 * refresh, back), and after the start and each step prints what the screen shows and saves it as
 * target/screen-N.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTest {

    @Test
    public void start() throws Exception {
        AppDriver app = new AppDriver();
        show(app, 0);
        String[] actions = System.getProperty("actions", "").split(";");
        for (int step = 1; step <= actions.length; step++) {
            String action = actions[step - 1].trim();
            if (action.equals("scroll")) {
                app.scroll();
            } else if (action.equals("refresh")) {
                app.refresh();
            } else if (action.equals("back")) {
                app.back();
            } else if (!action.isEmpty()) {
                app.tap(action);
            }
            show(app, step);
        }
    }

    static void show(AppDriver app, int step) throws IOException {
        View root = app.activity().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        String file = "target/screen-" + step + ".png";
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        String toast = ShadowToast.getTextOfLatestToast();
        ShadowToast.reset();
        System.out.println(app.activity().getTitle() + ": " + app.texts()
                + (toast == null ? "" : ", message: " + toast) + " -> " + file);
    }
}
