/*
 * Launches the app for a look rather than checking it: it starts the stub server and asks the
 * package manager which activity answers MAIN with LAUNCHER in this package. It then builds that
 * activity and saves a screenshot, with the latest dialog drawn over it. The server is stopped in
 * the finally block even when the launch or the screenshot fails.
 */
package com.altero.huaxiu;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.StubServer;

/**
 * Starts the app: the backend stand-in on a free loopback port, then the launcher activity that
 * the manifest names, and a screenshot of it in target/start.png. Run with: mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        StubServer server = TestBackend.start();
        try {
            Application app = RuntimeEnvironment.getApplication();
            Intent launcher = new Intent(Intent.ACTION_MAIN)
                    .addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(app.getPackageName());
            List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(launcher, 0);
            // A package whose manifest has no launcher entry fails with a message instead of an
            // index error.
            if (found.isEmpty()) {
                throw new AssertionError("no launcher activity in the manifest");
            }
            // If several activities answer the launcher intent, the first one is used.
            String name = found.get(0).activityInfo.name;
            Class<? extends Activity> cls = Class.forName(name).asSubclass(Activity.class);

            Activity activity = Robolectric.buildActivity(cls, launcher).setup().get();
            // Idling runs work posted during start-up, such as a dialog, before the capture.
            shadowOf(Looper.getMainLooper()).idle();

            // Only the most recent dialog is drawn; with none, the screenshot shows the bare
            // window.
            Dialog dialog = ShadowDialog.getLatestDialog();
            View[] dialogs = dialog == null ? new View[0] : new View[] {dialog.getWindow().getDecorView()};
            File png = TestBackend.screenshot(activity.getWindow().getDecorView(), "start", dialogs);
            // Prints the launched class, the server's port and where the PNG was written.
            System.out.println("Started " + name + " against the stand-in on port " + server.port()
                    + ", screenshot: " + png.getAbsolutePath());
        } finally {
            server.stop();
        }
    }
}
