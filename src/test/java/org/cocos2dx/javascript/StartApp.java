/*
 * Boots the app the way a launcher would: it reads the launch intent from the manifest, builds and
 * starts that activity under Robolectric, and prints the content view tree and every request the
 * local Backend took. One backend serves the class; it starts before the test and stops after it.
 * Printing waits until at least one request has arrived, so the startup network calls have time to
 * land.
 */
package org.cocos2dx.javascript;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.zw.backend.Backend;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app under Robolectric from its manifest, with the backend stand-in, and prints the
 * launcher screen and the requests the server took. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    private static Backend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = AppTestSupport.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // If the manifest's launcher is not an Activity, asSubclass throws ClassCastException; if
        // there is no launcher at all, launch is null and this line fails first.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        System.out.println("Application: " + app.getClass().getName());
        System.out.println("Screen: " + activity.getClass().getName());
        print(activity.findViewById(android.R.id.content), "  ");
        // The test waits only for the first request, so posts still in flight may be missing from
        // the snapshot printed below.
        AppTestSupport.await(() -> !backend.requests().isEmpty());
        System.out.println("Requests the server took:");
        for (Backend.Request request : backend.requests()) {
            System.out.println("  " + request);
        }
    }

    /**
     * Prints one line per view, depth first, with two more spaces per level; for example, a
     * FrameLayout root holding a TextView prints the root at two spaces and the TextView at four.
     */
    private static void print(View view, String indent) {
        // A view without an id prints none, because looking up NO_ID would throw
        // Resources.NotFoundException.
        String id = view.getId() == View.NO_ID ? "" : " id=" + view.getResources().getResourceEntryName(view.getId());
        String text = view instanceof TextView ? " text=\"" + ((TextView) view).getText() + "\"" : "";
        // The shadow records the last URL a WebView was asked to load, since no real web engine
        // runs here.
        String url = view instanceof WebView ? " url=" + shadowOf((WebView) view).getLastLoadedUrl() : "";
        System.out.println(indent + view.getClass().getSimpleName() + id + text + url);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
