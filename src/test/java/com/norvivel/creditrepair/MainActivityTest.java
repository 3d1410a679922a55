package com.norvivel.creditrepair;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.norvivel.creditrepair.task.TaskFour;
import com.norvivel.creditrepair.task.TaskOne;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

public class MainActivityTest extends BackendTest {

    @Test
    public void homeShowsFirstAndOpensTabsAndTasks() {
        registerUser("Asha", "device-1", "");
        MainActivity main = startApp(MainActivity.class);

        assertTrue(((ViewGroup) main.findViewById(R.id.adViewtwo)).getChildAt(0) instanceof AdView);
        click(main, R.id.teamTab);
        assertNull(main.findViewById(R.id.taskOneButton));
        assertEquals("0", text(main, R.id.member1));
        click(main, R.id.homeTab);

        click(main, R.id.taskOneButton);
        assertEquals("18", text(next(main, TaskOne.class), R.id.remainingImp));
        click(main, R.id.taskFourButton);
        goOffline();
        TaskFour four = next(main, TaskFour.class);
        assertEquals("17", text(four, R.id.remainingImp));
        click(four, R.id.startBtn);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertTrue("no ad loaded: Start again", four.findViewById(R.id.startBtn).isEnabled());
    }

    @Test
    public void teamCountsMembersOnThreeLevels() {
        registerUser("Asha", "device-1", "");
        registerUser("Ravi", "device-2", "1");
        registerUser("Mina", "device-3", "2");
        registerUser("Dev", "device-4", "3");
        registerUser("Lal", "device-5", "1");
        MainActivity main = startApp(MainActivity.class);

        click(main, R.id.teamTab);
        assertEquals("2", text(main, R.id.member1));
        assertEquals("1", text(main, R.id.member2));
        assertEquals("1", text(main, R.id.member3));
        AlertDialog ad = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(ad.isShowing());
        assertEquals("Ad", ((TextView) shadowOf(ad).getView()).getText().toString());
    }

    @Test
    public void alertsListNotificationsNewestFirst() {
        registerUser("Asha", "device-1", "");
        MainActivity main = startApp(MainActivity.class);

        click(main, R.id.alertTab);
        assertEquals(View.VISIBLE, main.findViewById(R.id.noData).getVisibility());

        post("noti.php", "title", "Welcome", "message", "Start with Task 1");
        post("noti.php", "title", "Payout", "message", "Transfers go out on Monday");
        click(main, R.id.alertTab);
        ListView list = (ListView) main.findViewById(R.id.listView);
        assertEquals(2, list.getAdapter().getCount());
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("Payout", ((TextView) first.findViewById(R.id.title)).getText().toString());
        assertEquals("Transfers go out on Monday", ((TextView) first.findViewById(R.id.message)).getText().toString());

        ActivityController<MainActivity> rotating = Robolectric.buildActivity(MainActivity.class).setup();
        List<Runnable> loading = new ArrayList<>();
        ShadowPausedAsyncTask.overrideExecutor(loading::add);
        click(rotating.get(), R.id.alertTab);
        rotating.recreate();
        new ArrayList<>(loading).forEach(Runnable::run);
        shadowOf(getMainLooper()).idle();
        assertEquals(2, ((ListView) rotating.get().findViewById(R.id.listView)).getAdapter().getCount());
    }
}
