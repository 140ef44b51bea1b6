/*
 * Starts the app's launcher screen in Robolectric with native graphics and reports what it shows,
 * as a run rather than a check. The launcher class comes from the package manager's launch intent,
 * so no screen is named in code. It waits for a known word, prints the title and every visible
 * text from a walk of the view tree, then draws the window into a PNG. Neither a missed wait nor a
 * failed drawing fails the run; each prints a note instead.
 */
package com.teldelio;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * The start command (see README): starts the app in Robolectric, its host, opens the launcher
 * screen, prints the texts it shows and saves a picture of it to target/start-screen.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch extends AppTestBase {

    @Test
    public void startScreen() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // asSubclass throws ClassCastException if the launcher entry is not an Activity.
        Class<? extends Activity> screen = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() takes the activity through create, start and resume and makes it visible, so the
        // decor view has a size to draw.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen, launcher).setup();
        View root = controller.get().getWindow().getDecorView();
        try {
            // A timeout is caught, and its message is printed in brackets, so the run still prints
            // whatever did load.
            waitFor("the news", () -> texts(root).contains("मानसून"));
        } catch (AssertionError e) {
            System.out.println("(" + e.getMessage() + ")");
        }
        System.out.println("== " + controller.get().getTitle() + " ==");
        System.out.print(texts(root));
        // The target directory must already exist; otherwise the stream fails with an IOException,
        // which the catch below does not take, and the test fails.
        try (OutputStream out = new FileOutputStream("target/start-screen.png")) {
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            System.out.println("picture: target/start-screen.png");
        } catch (RuntimeException | LinkageError e) {
            System.out.println("no picture: native graphics don't run here (" + e + ")");
        }
    }

    /**
     * Depth-first, in child order, only views that are shown; a TextView gives its text, or its
     * hint when the text is empty, one per line. For example, an empty field with hint "Search"
     * adds "Search\n", and a field with neither adds nothing.
     */
    private static String texts(View view) {
        StringBuilder texts = new StringBuilder();
        if (view.isShown() && view instanceof TextView) {
            TextView textView = (TextView) view;
            CharSequence shown = textView.getText().length() > 0 ? textView.getText() : textView.getHint();
            if (shown != null && shown.length() > 0) {
                texts.append(shown).append('\n');
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts.toString();
    }
}
