package com.norvivel.creditrepair.task;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.widget.Button;

import com.norvivel.creditrepair.BackendTest;
import com.norvivel.creditrepair.MainActivity;
import com.norvivel.creditrepair.R;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class TaskOneTest extends BackendTest {

    private static TaskOne openTaskOne(MainActivity main) {
        click(main, R.id.taskOneButton);
        return next(main, TaskOne.class);
    }

    /** Presses Start and waits out the countdown; returns the interstitial it shows. */
    private static AlertDialog playAd(Activity task) {
        click(task, R.id.startBtn);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(6));
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static void close(AlertDialog ad) {
        ad.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void closingTheAdEarnsAnImpression() {
        registerUser("Asha", "device-1", "");
        MainActivity main = startApp(MainActivity.class);
        TaskOne task = openTaskOne(main);

        close(playAd(task));
        assertEquals("Impression SuccessFul", ShadowToast.getTextOfLatestToast());
        task = next(task, TaskOne.class);
        assertEquals("1", text(task, R.id.completeImp));
        assertEquals("17", text(task, R.id.remainingImp));
        assertTrue(post("balance.php", "userid", "1").contains("\"amount\":\"0.50\""));

        useDevice("device-2");
        close(playAd(openTaskOne(main)));
        assertEquals("Something wrong", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void installingAnAppFromTheAdAtTheTargetEarnsTheClick() {
        registerUser("Asha", "device-1", "");
        postImpressions(18);
        MainActivity main = startApp(MainActivity.class);
        TaskOne task = openTaskOne(main);
        assertEquals("0", text(task, R.id.remainingImp));

        close(playAd(task));
        task = next(task, TaskOne.class);
        assertEquals("0", text(task, R.id.completeClick));

        AlertDialog ad = playAd(task);
        shadowOf(ad).getView().performClick();
        PackageInfo advertised = new PackageInfo();
        advertised.packageName = "com.example.advertised";
        advertised.applicationInfo = new ApplicationInfo();
        advertised.applicationInfo.packageName = advertised.packageName;
        shadowOf(task.getPackageManager()).installPackage(advertised);
        close(ad);

        assertEquals("Install SuccessFul", ShadowToast.getTextOfLatestToast());
        Button start = (Button) next(task, TaskOne.class).findViewById(R.id.startBtn);
        assertEquals("Task Finish", start.getText().toString());
        assertFalse(start.isEnabled());
    }
}
