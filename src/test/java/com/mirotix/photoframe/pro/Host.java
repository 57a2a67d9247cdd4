/*
 * Test helpers shared by both test classes: one local HTTP server for the app's fetches, a wait
 * that drives the main looper, and a way to make an intent resolve to a chosen package.
 */
package com.mirotix.photoframe.pro;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import java.io.File;
import java.util.concurrent.Callable;

import org.robolectric.RuntimeEnvironment;

import stubserver.AdsServer;

/** What the tests and the start share: the server stand-in on this machine, and waiting. */
final class Host {
    private Host() {
    }

    /** Starts the server stand-in once and points the app's setting at it, before Constant loads. */
    static synchronized void startServer() throws Exception {
        // The property doubles as the started-once flag, and Constant reads it only when it loads,
        // so this must run before any test touches Constant.
        if (System.getProperty("photoframe.server") == null) {
            // Asks for port 0 and builds the url from the port the returned server reports,
            // serving the files of the data folder.
            int port = AdsServer.start(new File("stubs/server/data"), 0).getAddress().getPort();
            System.setProperty("photoframe.server", "http://127.0.0.1:" + port + "/");
        }
    }

    /** Runs the main looper until the condition holds, for work on background threads. */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        // Checks the condition first, then fails once 10 seconds have passed, else idles the main
        // looper so that posted callbacks run, and sleeps 20 ms before checking again.
        for (long end = System.currentTimeMillis() + 10000; !condition.call(); Thread.sleep(20)) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Makes an app of the given package answer the intent, as if it were installed. */
    static void install(Intent intent, String packageName) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = packageName;
        info.activityInfo.name = packageName + ".Main";
        // With checkActivities(true), starting an intent that has no such entry throws
        // ActivityNotFoundException, which lets a test leave an app out.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(intent, info);
    }
}
