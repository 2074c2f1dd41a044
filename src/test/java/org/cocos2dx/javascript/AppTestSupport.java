/*
 * Shared fixtures for the Robolectric tests. A subclass gets a new Backend on PORT before each
 * test, with DEVICE_ID as the device's ANDROID_ID, and the backend is stopped after the test.
 * await and recorder are static, so tests use them without extending the class.
 */
package org.cocos2dx.javascript;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.provider.Settings;

import com.zw.backend.Backend;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.lang.reflect.Proxy;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Helpers shared by the tests: the backend stand-in on the port zw.server names, waiting for the
 * app's background requests, and callbacks that record their events. A test class that extends it
 * gets the backend running and the device id DEVICE_ID for each test.
 */
public class AppTestSupport {
    /**
     * A fixed port that the app's requests must reach. Only one Backend can hold it at a time, so
     * a test that restarts the backend stops the old one first.
     */
    public static final int PORT = 18080;
    public static final String DEVICE_ID = "device-1";
    protected Backend backend;
    protected Application app;

    @Before
    public void setUpBackend() throws IOException {
        app = RuntimeEnvironment.getApplication();
        // Set before the backend starts, so every report sent during the test carries DEVICE_ID.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, DEVICE_ID);
        backend = startBackend();
    }

    @After
    public void stopBackend() {
        // Some tests stop the backend and null the field themselves; the null check skips those.
        if (backend != null) {
            backend.stop();
        }
    }

    /** Starts the backend with the game key of zwsdk_params.properties. */
    public static Backend startBackend() throws IOException {
        // The key must equal the app's game key, or assertSigned fails on every request.
        return new Backend(PORT, "zw_game_key");
    }

    /** Runs the main looper until condition holds, for at most ten seconds. */
    public static void await(Callable<Boolean> condition) throws Exception {
        // The deadline is checked only after a poll, so the condition is always tried at least
        // once.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Runs the main-looper tasks that background request threads have posted; under
            // Robolectric these wait until the looper is idled.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            // Sleeps 20 ms between polls so background threads can make progress.
            Thread.sleep(20);
        }
    }

    /** A callback of type type that adds "method[args]" to events for each call. */
    public static <T> T recorder(Class<T> type, final List<String> events) {
        // The handler returns null for every method, which suits the void callback methods
        // recorded here.
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            // A call with no arguments records only the name, such as onExit. A call with
            // arguments adds them in brackets, such as onSuccess[user-9].
            events.add(method.getName() + (args == null ? "" : java.util.Arrays.toString(args)));
            return null;
        }));
    }
}
