package com.norvivel.creditrepair;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.widget.TextView;

import backend.Backend;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.util.HashMap;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** Runs the app against a fresh backend stand-in, reached as apps.example through the HTTP proxy setting. */
@RunWith(RobolectricTestRunner.class)
public abstract class BackendTest {

    private HttpServer server;

    @Before
    public void startBackend() throws IOException {
        server = Backend.start(0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        useDevice("device-1");
    }

    @After
    public void stopBackend() {
        server.stop(0);
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    protected static void useDevice(String deviceId) {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, deviceId);
    }

    protected static String post(String file, String... keysAndValues) {
        HashMap<String, String> params = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            params.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return new HttpPoster().sendPostRequest("http://apps.example/12MyApps/creditrepair/" + file, params);
    }

    protected static String registerUser(String name, String deviceId, String refer) {
        return post("register.php", "name", name, "email", name + "@example.com", "mobile", "9876543210",
                "refer", refer, "deviceid", deviceId);
    }

    /** Earns count impressions of Task 1 for the first user, on device-1. */
    protected static void postImpressions(int count) {
        for (int i = 0; i < count; i++) {
            post("taskimpclick.php", "userid", "1", "deviceid", "device-1", "task", "1", "type", "impression");
        }
    }

    protected static void goOffline() {
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    /** Starts the app at Welcome and returns the screen that it opens. */
    protected static <T extends Activity> T startApp(Class<T> expected) {
        return next(Robolectric.buildActivity(Welcome.class).setup().get(), expected);
    }

    /** Builds the screen that the given one started last. */
    protected static <T extends Activity> T next(Activity from, Class<T> expected) {
        shadowOf(getMainLooper()).idle();
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(expected, intent).setup().get();
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(getMainLooper()).idle();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static void setText(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }
}
