/*
 * Tests the weekly work schedule screen end to end against the server that TestSupport.server()
 * sets up. tapScheduleRow goes from SplashActivity to HomeActivity and taps the schedule row to
 * capture the Intent for JobScheduleActivity; other tests post OpenSetupSchedule on the EventBus
 * and take the intent that follows. Helpers find a DayItemList by view id, read its hour rows as
 * begin-end text, and answer the latest TimePickerDialog. Tests check loading, adding a slot,
 * switching a day on, removing slots, that the changes persist on reopening, and that two removals
 * tapped in quick succession both take effect.
 */
package com.dornero.psitech.controller.ui.schedule;

import static com.zaldevex.v3.psi_home.TestSupport.await;
import static com.zaldevex.v3.psi_home.TestSupport.context;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dornero.psitech.R;
import com.zaldevex.moudle.network.Open401Event;
import com.zaldevex.moudle.network.UserService;
import com.zaldevex.v3.psi_home.HomeActivity;
import com.zaldevex.v3.psi_home.SplashActivity;
import com.zaldevex.v3.psi_home.TestSupport;
import com.zaldevex.v3.psi_home.events.OpenSetupSchedule;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.CopyOnWriteArrayList;
import java.time.Duration;
import java.util.List;

/** The work schedule: Profile tab's row → AppController → JobScheduleActivity, against the API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class JobScheduleTest {
    /**
     * Copy-on-write, because the subscriber may add from another thread while await reads the
     * list.
     */
    private final List<Open401Event> open401 = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        TestSupport.server();
    }

    /**
     * Receives events only after a test registers this instance with the default EventBus.
     */
    @Subscribe
    public void on(Open401Event event) {
        open401.add(event);
    }

    /** From the launcher to home, taps the Profile tab's schedule row and follows what AppController starts. */
    private Intent tapScheduleRow() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        // Advancing the main looper's clock 500 ms lets the splash's delayed work run, so it has
        // started the next activity, whose intent is taken below.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Intent toHome = shadowOf((Application) context()).getNextStartedActivity();
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class, toHome).setup();
        // The row's id comes from the psi_home module's R class, not the app's.
        home.get().findViewById(com.zaldevex.v3.psi_home.R.id.llSchedule).performClick();
        Intent intent = shadowOf((Application) context()).getNextStartedActivity();
        assertEquals(JobScheduleActivity.class.getName(), intent.getComponent().getClassName());
        // Takes the home out of the resumed state before the schedule activity is built from the
        // captured intent.
        home.pause().stop();
        return intent;
    }

    private static DayItemList day(JobScheduleActivity activity, int id) {
        return activity.findViewById(id);
    }

    private static LinearLayout hours(DayItemList day) {
        return day.findViewById(R.id.llContainerHour);
    }

    private static String hour(DayItemList day, int row) {
        View item = hours(day).getChildAt(row);
        // Joins the begin and end texts with a dash, e.g. 08:00:00-12:00:00 for Monday's first
        // slot.
        return ((TextView) item.findViewById(R.id.tvHourBegin)).getText() + "-" + ((TextView) item.findViewById(R.id.tvHourEnd)).getText();
    }

    /**
     * Answers one dialog. Adding a slot opens a picker for the start and then another for the end,
     * so two calls in a row add one slot: pick(18, 0) then pick(20, 30) gives 18:00:00-20:30:00.
     */
    private static void pick(int hour, int minute) {
        TimePickerDialog dialog = (TimePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateTime(hour, minute);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void theWeekLoadsAndHoursAreAddedSwitchedAndRemoved() throws Exception {
        TestSupport.storeLogin();
        Intent intent = tapScheduleRow();
        JobScheduleActivity activity = Robolectric.buildActivity(JobScheduleActivity.class, intent).setup().get();
        DayItemList monday = day(activity, R.id.viewMonday);
        DayItemList tuesday = day(activity, R.id.viewTuesday);
        DayItemList thursday = day(activity, R.id.viewThurday);
        // The server's week gives Monday two slots and leaves Thursday unchecked, with its rest
        // panel shown.
        await(() -> hours(monday).getChildCount() == 2);
        assertEquals("08:00:00-12:00:00", hour(monday, 0));
        assertEquals("13:30:00-17:30:00", hour(monday, 1));
        assertFalse(((CheckBox) thursday.findViewById(R.id.iconImageView)).isChecked());
        assertEquals(View.VISIBLE, thursday.findViewById(R.id.llRest).getVisibility());

        tuesday.findViewById(R.id.llAddDay).performClick();
        pick(18, 0);
        pick(20, 30);
        await(() -> hours(tuesday).getChildCount() == 2);
        // The new slot follows Tuesday's existing one, so it is row 1 of 2.
        assertEquals("18:00:00-20:30:00", hour(tuesday, 1));
        assertEquals("Thêm giờ thành công", ShadowToast.getTextOfLatestToast());

        // Checking Thursday makes it a working day, which shows its add-hour control.
        thursday.findViewById(R.id.llIconCheck).performClick();
        await(() -> ((CheckBox) thursday.findViewById(R.id.iconImageView)).isChecked());
        assertEquals(View.VISIBLE, thursday.findViewById(R.id.llAddDay).getVisibility());

        // Tapping a slot removes it; Monday's afternoon slot moves up to row 0.
        hours(monday).getChildAt(0).performClick();
        await(() -> hours(monday).getChildCount() == 1);
        assertEquals("13:30:00-17:30:00", hour(monday, 0));

        // The stand-in kept the changes: the screen opened again shows them.
        JobScheduleActivity again = Robolectric.buildActivity(JobScheduleActivity.class, intent).setup().get();
        await(() -> hours(day(again, R.id.viewTuesday)).getChildCount() == 2);
        assertEquals("13:30:00-17:30:00", hour(day(again, R.id.viewMonday), 0));
        assertEquals(1, hours(day(again, R.id.viewMonday)).getChildCount());
        assertTrue(((CheckBox) day(again, R.id.viewThurday).findViewById(R.id.iconImageView)).isChecked());
    }

    @Test
    public void withoutATokenTheWeekIsRefusedAndOpen401EventPosted() throws Exception {
        EventBus.getDefault().register(this);
        // The row's event with the stored token, here none (no login stored).
        EventBus.getDefault().post(new OpenSetupSchedule(UserService.INSTANCE.getUser(context()).accesstoken));
        // Posting the event is expected to start JobScheduleActivity; the shadow application holds
        // the intent it used.
        Intent intent = shadowOf((Application) context()).getNextStartedActivity();
        JobScheduleActivity activity = Robolectric.buildActivity(JobScheduleActivity.class, intent).setup().get();

        // The week request without a token must end in an Open401Event reaching on().
        await(() -> !open401.isEmpty());

        // The refused week leaves Monday with no hour rows.
        assertEquals(0, hours(day(activity, R.id.viewMonday)).getChildCount());
    }

    @Test
    public void twoHoursTappedBeforeTheFirstRemovalAnswersAreBothRemoved() throws Exception {
        TestSupport.storeLogin();
        EventBus.getDefault().post(new OpenSetupSchedule(UserService.INSTANCE.getUser(context()).accesstoken));
        JobScheduleActivity activity = Robolectric.buildActivity(JobScheduleActivity.class, shadowOf((Application) context()).getNextStartedActivity()).setup().get();
        DayItemList monday = day(activity, R.id.viewMonday);
        await(() -> hours(monday).getChildCount() == 2);
        // Kept before any removal, because once the first row goes this view moves to index 0.
        View second = hours(monday).getChildAt(1);

        // The first removal's answer is then queued on the main looper; the loop below waits for
        // it, and the second row is tapped before it runs. Both rows must still end up removed.
        hours(monday).getChildAt(0).performClick();
        while (shadowOf(Looper.getMainLooper()).isIdle()) Thread.sleep(10); // the first answer waits on the main thread
        second.performClick();

        await(() -> hours(monday).getChildCount() == 0);
    }
}
