package com.norvivel.creditrepair;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class WelcomeTest extends BackendTest {

    @Test
    public void knownDeviceLogsInAndUnknownDeviceRegisters() {
        registerUser("Asha", "device-1", "");

        MainActivity main = startApp(MainActivity.class);
        SharedPreferences prefs = main.getSharedPreferences("loginSession", Context.MODE_PRIVATE);
        assertEquals("1", prefs.getString("ID", null));
        assertEquals("Asha", prefs.getString("NAME", null));
        assertEquals("Asha@example.com", prefs.getString("EMAIL", null));
        assertEquals("banner-ad-unit", prefs.getString("BANNER", null));
        assertEquals("http://apps.example/12MyApps/creditrepair/myteam.php", Welcome.teamUrl);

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
