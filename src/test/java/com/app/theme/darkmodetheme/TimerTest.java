/*
 * Robolectric tests of the on/off timer. They pick times through the TimePickerDialog and check
 * that they are stored as epoch-millisecond strings under StartTime and EndTime and armed as
 * AlarmManager alarms. They also check that Alarm flips the filter when an alarm fires. The two
 * alarms are told apart by their PendingIntent request code, and they are read and fired through
 * the shadow AlarmManager.
 */
package com.app.theme.darkmodetheme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class TimerTest {
    /**
     * One day in milliseconds: 24 × 60 × 60 × 1000 = 86,400,000. As a long it adds safely to epoch
     * times and doubles as 2 * DAY.
     */
    private static final long DAY = 24 * 60 * 60 * 1000L;
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences pref = app.getSharedPreferences("sharedPreferences", 0);
    private final ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));

    private static void pick(TextView label, Calendar time) {
        label.performClick();
        // Clicking the label is expected to open a TimePickerDialog, which is then the latest
        // dialog.
        TimePickerDialog dialog = (TimePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateTime(time.get(Calendar.HOUR_OF_DAY), time.get(Calendar.MINUTE));
        // The positive button stands in for the user's OK, after updateTime has set the hour and
        // minute.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** The alarm armed with this request code: 0 for the on time, 1 for the off time. */
    private ShadowAlarmManager.ScheduledAlarm alarm(int requestCode) {
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            // The shadow gives back the request code the PendingIntent was created with.
            if (shadowOf(alarm.operation).getRequestCode() == requestCode) {
                return alarm;
            }
        }
        return null;
    }

    @Test
    public void pickedTimesAreLabelledStoredAndArmed() {
        ActivityFilter filter = Robolectric.setupActivity(ActivityFilter.class);
        long now = System.currentTimeMillis();
        Calendar hourAgo = Calendar.getInstance();
        // An hour ago has already passed today, so the armed time is expected tomorrow: after now
        // and less than a day away.
        hourAgo.add(Calendar.HOUR_OF_DAY, -1);
        pick(filter.start, hourAgo);
        // The label pattern is two spaces, 12-hour time, two spaces and the AM/PM marker in the US
        // locale; for 14:30 the label is "On time  02:30  PM".
        assertEquals("On time  " + new SimpleDateFormat("hh:mm  aa", Locale.US).format(hourAgo.getTime()),
                filter.start.getText().toString());
        // The empty default would make parseLong throw, so this also checks that a time was saved.
        long on = Long.parseLong(pref.getString("StartTime", ""));
        assertTrue(on > now && on < now + DAY);
        assertEquals(on, alarm(0).triggerAtTime);
        Calendar later = Calendar.getInstance();
        later.add(Calendar.HOUR_OF_DAY, 2);
        pick(filter.end, later);
        assertTrue(filter.end.getText().toString().startsWith("Off time  "));
        assertEquals(Long.parseLong(pref.getString("EndTime", "")), alarm(1).triggerAtTime);
    }

    @Test
    public void theSameTimeForOnAndOffIsRefused() {
        ActivityFilter filter = Robolectric.setupActivity(ActivityFilter.class);
        Calendar time = Calendar.getInstance();
        time.add(Calendar.HOUR_OF_DAY, 3);
        pick(filter.start, time);
        // An off time equal to the on time is refused with a toast, and neither EndTime nor alarm
        // 1 is written.
        pick(filter.end, time);
        assertEquals("Please select valid Time.", ShadowToast.getTextOfLatestToast());
        assertEquals("", pref.getString("EndTime", ""));
        assertNull(alarm(1));
    }

    @Test
    public void timerSwitchArmsBothAlarmsAndIsRestoredWhenTheScreenOpens() {
        // Two days ago plus one minute: arming is expected to move the time forward by whole days
        // to its first future moment, here now − 2·DAY + 60000 + 2·DAY = now + 60000.
        long twoDaysAgo = System.currentTimeMillis() - 2 * DAY + 60000;
        pref.edit().putString("StartTime", String.valueOf(twoDaysAgo)).apply();
        ActivityFilter filter = Robolectric.setupActivity(ActivityFilter.class);
        long now = System.currentTimeMillis();
        filter.timeswitch.performClick();
        assertTrue(pref.getBoolean("isTimer", false));
        assertEquals(twoDaysAgo + 2 * DAY, alarm(0).triggerAtTime);
        long off = alarm(1).triggerAtTime;
        // No EndTime was saved, so the off alarm is expected 600000 ms (ten minutes) after now,
        // with ten seconds allowed for the test to run.
        assertTrue(off >= now + 600000 && off < now + 610000);
        assertTrue(filter.end.getText().toString().startsWith("Off time  "));

        // Every alarm is cancelled, so the count of 2 afterwards shows that opening a new screen
        // armed both again.
        alarms.getScheduledAlarms().forEach(alarm -> app.getSystemService(AlarmManager.class).cancel(alarm.operation));
        assertTrue(Robolectric.setupActivity(ActivityFilter.class).timeswitch.isChecked());
        assertEquals(2, alarms.getScheduledAlarms().size());
    }

    @Test
    public void eachAlarmFlipsTheFilterWhileTheTimerIsOn() {
        ShadowSettings.setCanDrawOverlays(true);
        // isTimer true makes Alarm act, and isDim starts out false, so the first alarm turns the
        // filter on.
        pref.edit().putBoolean("isTimer", true).apply();
        ActivityFilter filter = Robolectric.setupActivity(ActivityFilter.class);
        // fireAlarm sends the PendingIntent's broadcast; idling the main looper delivers it to
        // Alarm, whose EventBus post reaches the screen.
        alarms.fireAlarm(alarm(0));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(pref.getBoolean("isDim", false));
        assertTrue(filter.nightswitch.isChecked());
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(DimService.class.getName(), started.getComponent().getClassName());
        // The recorded Intent is made into a running service by hand, so the second alarm's stop
        // event has a subscriber.
        DimService service = Robolectric.buildService(DimService.class, started).create().startCommand(0, 1).get();

        alarms.fireAlarm(alarm(1));
        shadowOf(Looper.getMainLooper()).idle();
        // The default here is true, so false proves that isDim was written false and is not just
        // absent.
        assertFalse(pref.getBoolean("isDim", true));
        assertFalse(filter.nightswitch.isChecked());
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void withTheTimerOffAnAlarmChangesNothing() {
        ShadowSettings.setCanDrawOverlays(true);
        // A broadcast sent straight to Alarm with isTimer never set.
        app.sendBroadcast(new Intent(app, Alarm.class));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(pref.getBoolean("isDim", false));
        assertNull(shadowOf(app).getNextStartedService());
    }
}
