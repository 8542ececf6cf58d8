/*
 * A command-line tool: main starts StandInServer on a free port, points the plug-in's server
 * setting at it, and runs the single test show through JUnitCore in the same JVM. show builds the
 * Intent from system properties, drives HostActivity through its lifecycle under Robolectric, lets
 * queued work run, and prints the visible view tree. The exit status is 0 only when the test
 * passed.
 */
package com.vivo.sdkplugin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.vivo.unionsdk.ui.HostActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;

import standin.StandInServer;

/**
 * Starts the stand-in server, opens one page in the host Activity under Robolectric and prints what
 * its screen shows: -Dpage=(page class) -Dpkg=(client package) -Dparams=key=value,key=value.
 * Run by the README's command; the test run leaves it out by its name.
 */
@RunWith(RobolectricTestRunner.class)
public class PageShow {
    public static void main(String[] args) throws IOException {
        // Port 0 lets the system choose a free port, which getPort then reports.
        StandInServer server = StandInServer.start(0);
        System.setProperty("plugin.server", "http://127.0.0.1:" + server.getPort());
        // The property is set before the tests run, so the plug-in sees this server's address.
        Result result = JUnitCore.runClasses(PageShow.class);
        // Failures are printed as traces here, since the run does not print them otherwise.
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        server.stop();
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void show() throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HostActivity.class)
                .putExtra("page", System.getProperty("page")).putExtra("pkgName", System.getProperty("pkg"));
        // The default "" splits into one empty item, which the contains check skips.
        for (String pair : System.getProperty("params", "").split(",")) {
            if (pair.contains("=")) {
                // Splits at the first '=', so "a=b=c" gives key "a" and value "b=c"; a value
                // cannot hold a comma.
                intent.putExtra(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
            }
        }
        ActivityController<HostActivity> host = Robolectric.buildActivity(HostActivity.class, intent).create();
        // When onCreate found no page and finished, the rest of the lifecycle is skipped and the
        // report says the page closed.
        if (!host.get().isFinishing()) {
            host.start().postCreate(null).resume().visible();
        }
        Activity activity = host.get();
        // Fifty rounds of a 10 ms sleep and a main-looper idle give background work about half a
        // second to post its results.
        for (int i = 0; i < 50; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        System.out.println(activity.isFinishing() ? "The page closed." : "The page shows:");
        print(activity.getWindow().getDecorView(), "");
    }

    private static void print(View view, String indent) {
        // Views that are invisible or gone are left out together with their children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String line = indent + view.getClass().getSimpleName();
        // Only positive ids whose top byte is 0x7f, the app package's resources, are named;
        // framework and generated ids are left bare.
        if (view.getId() > 0 && (view.getId() >>> 24) == 0x7f) {
            line += " " + view.getResources().getResourceEntryName(view.getId());
        }
        if (view instanceof WebView) {
            line += " showing " + shadowOf((WebView) view).getLastLoadedUrl();
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // An empty text prints as "" and is then followed by the hint, if there is one.
            line += " \"" + (text.getText().length() > 0 ? text.getText() : "") + "\"";
            if (text.getText().length() == 0 && text.getHint() != null) {
                line += " hint \"" + text.getHint() + "\"";
            }
            line += view.isEnabled() ? "" : " (disabled)";
        }
        System.out.println(line);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
