package com.mimevex.street;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mimevex.street.testing.Backend;
import com.mimevex.street.testing.Screenshots;

import java.io.File;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * "Start the app" (README): the backend stand-in, then App and the manifest's launcher activity; agrees to the
 * first-run consent, follows the app to MainActivity, prints the view tree and writes target/screenshots/launch.png.
 * Not matched by surefire's default includes, so it only runs when asked for: mvn -q test -Dtest=LaunchApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LaunchApp {
    /**
     * Runs once for the class, before the test calls Backend.startApp(), which needs the backend
     * running.
     */
    @BeforeClass
    public static void backend() throws Exception {
        Backend.start();
    }

    @Test
    public void launch() throws Exception {
        Activity main = Backend.startApp();
        System.out.println("Started " + main.getClass().getName() + ":");
        dump(main.getWindow().getDecorView(), "");
        // The screenshot is taken from the same decor view that was just dumped, so the printed
        // sizes match the image.
        File png = Screenshots.save(main.getWindow().getDecorView(), "launch");
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }

    /**
     * Prints the tree depth first, two more spaces per level. A view that is not VISIBLE is
     * skipped together with all of its children.
     */
    private static void dump(View v, String indent) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        // Only a view with an id set has a resource entry name to look up, so NO_ID prints nothing
        // here.
        String id = v.getId() == View.NO_ID ? "" : " #" + v.getResources().getResourceEntryName(v.getId());
        String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
        System.out.println(indent + v.getClass().getSimpleName() + id + text
                + " [" + v.getWidth() + "x" + v.getHeight() + "]");
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                dump(g.getChildAt(i), indent + "  ");
            }
        }
    }
}
