package com.mimevex.street.testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;

import com.mimevex.street.MainActivity;
import com.mimevex.street.R;
import com.google.android.material.tabs.TabLayout;

import backend.BackendServer;

import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Starts the backend stand-in once per JVM, points the app at it, and waits on the app's async work. */
public final class Backend {
    public static synchronized void start() throws java.io.IOException {
        if (System.getProperty("street.baseUrl") == null) {
            int port = BackendServer.start(0);
            System.setProperty("street.baseUrl", "http://127.0.0.1:" + port);
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(port));
        }
    }

    /** Runs the main looper until the condition holds (the network thread posts back to it). */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Starts the app from its launcher as a user would: agrees to the first-run consent when it shows. */
    public static MainActivity startApp() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Dialog before = ShadowDialog.getLatestDialog();
        Activity start = Robolectric.buildActivity(activityClass(launch), launch).setup().get();
        Dialog consent = ShadowDialog.getLatestDialog();
        if (consent != before && consent.isShowing()) {
            consent.findViewById(R.id.tv_comfirm).performClick();
        }
        await(start::isFinishing);
        MainActivity main = follow(MainActivity.class);
        // the AR tab's first loads: cities as tabs, and its loading dialog gone
        TabLayout cities = main.findViewById(R.id.tl_home_travel);
        await(() -> cities.getTabCount() > 0 && ShadowDialog.getShownDialogs().stream()
                .noneMatch(d -> d instanceof ProgressDialog && d.isShowing()));
        return main;
    }

    /** The newest showing dialog that holds the view. */
    public static Dialog dialogWith(int viewId) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing() && shown.get(i).findViewById(viewId) != null) {
                return shown.get(i);
            }
        }
        throw new AssertionError("no dialog shows " + RuntimeEnvironment.getApplication().getResources().getResourceEntryName(viewId));
    }

    public static void clickInDialog(int viewId) {
        dialogWith(viewId).findViewById(viewId).performClick();
    }

    /** Builds and shows the activity the app started last, which must be of the given class. */
    public static <T extends Activity> T follow(Class<T> expected) {
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (activityClass(intent) != expected) {
            throw new AssertionError("started " + intent.getComponent().getClassName());
        }
        T activity = expected.cast(Robolectric.buildActivity(expected, intent).setup().get());
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            return Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private Backend() {
    }
}
