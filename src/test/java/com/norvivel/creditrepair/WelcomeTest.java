package com.norvivel.creditrepair;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

public class WelcomeTest extends BackendTest {

    @Test
    public void knownDeviceLogsInAndUnknownDeviceRegisters() {
        registerUser("Asha", "device-1", "");
        Welcome.teamUrl = null;

        List<Runnable> requests = new ArrayList<>();
        ShadowPausedAsyncTask.overrideExecutor(requests::add);
        Activity welcome = Robolectric.buildActivity(Welcome.class).setup().get();
        for (Runnable request : requests) { // in turn, as AsyncTask's serial executor runs them
            request.run();
            shadowOf(getMainLooper()).idle();
            if (shadowOf(welcome).peekNextStartedActivity() != null) {
                assertEquals("settings load before the main screen opens",
                        "http://apps.example/12MyApps/creditrepair/myteam.php", Welcome.teamUrl);
            }
        }
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        MainActivity main = next(welcome, MainActivity.class);
        SharedPreferences prefs = main.getSharedPreferences("loginSession", Context.MODE_PRIVATE);
        assertEquals("1", prefs.getString("ID", null));
        assertEquals("Asha", prefs.getString("NAME", null));
        assertEquals("Asha@example.com", prefs.getString("EMAIL", null));
        assertEquals("banner-ad-unit", prefs.getString("BANNER", null));

        useDevice("device-2");
        startApp(Register.class);
    }

    @Test
    public void noNetworkShowsToast() {
        goOffline();

        Activity welcome = Robolectric.buildActivity(Welcome.class).setup().get();
        assertEquals("No internet Connection", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(welcome).getNextStartedActivity());
    }
}
