/*
 * Exercises the alarm path end to end. ScheduleAlarms writes each ScheduleModel to
 * ScheduleDatabase and books an AlarmManager alarm whose request code is the schedule's alarm
 * code. fire() sends that PendingIntent and idles the main looper, and the receiver then places an
 * ACTION_CALL, opens ScheduleAskCallActivity, or records an error status. Repeating schedules are
 * renewed in place with the next call date, one less repeat and a new alarm under the same code.
 * The boot broadcast rebooks future rows, flags missed one-offs and moves missed repeats forward.
 * Status is always read back by alarm code, so codes must be unique within a test.
 */
package allelia.covayurt.com.allelia.receivers;

import static allelia.covayurt.com.allelia.activities.ScheduleListActivityTest.schedule;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.media.RingtoneManager;
import android.os.Looper;
import android.os.Vibrator;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import allelia.covayurt.com.allelia.R;
import allelia.covayurt.com.allelia.activities.ScheduleAskCallActivity;

import app.schedule.CallerPhotoUtil;
import app.schedule.ScheduleDatabase;
import app.schedule.alarm.ScheduleAlarms;
import app.schedule.model.RepeatUnit;
import app.schedule.model.ScheduleStatus;
import app.schedule.model2.ScheduleModel;

import java.time.Duration;
import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/** The alarms ScheduleAlarms books, fired through their PendingIntents, and the boot broadcast. */
@RunWith(RobolectricTestRunner.class)
public class AlarmReceiverTest {

    private static final long MINUTE = 60_000L;

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The test and the receiver both reach the rows over the same test application, so statuses
     * the receiver writes are visible to status().
     */
    private final ScheduleDatabase db = new ScheduleDatabase(app);
    private final AlarmManager alarmManager = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);

    /**
     * The alarm code doubles as the PendingIntent request code, so it must parse as an int for
     * alarm() to find it.
     */
    private ScheduleModel book(String code, String number, long callDate, int askBefore) {
        ScheduleModel model = schedule("Ann", number, callDate);
        model.setScheduleAlarmCode(code);
        model.setAskBeforeCall(askBefore);
        return model;
    }

    /**
     * setRepeat(1) turns repetition on, and the unit, the step (stored as a string) and the limit
     * set the next date. A limit of 2 allows two calls, and -1 is used below for open-ended
     * repeats.
     */
    private ScheduleModel repeating(ScheduleModel model, RepeatUnit unit, int step, int limit) {
        model.setRepeat(1);
        model.setRepeatTimeType(unit.getValue());
        model.setRepeatData(String.valueOf(step));
        model.setRepeatLimit(limit);
        return model;
    }

    /**
     * Returns the first booked alarm with this request code, or null when none is booked, for
     * example when boot skipped a missed one-off.
     */
    private ShadowAlarmManager.ScheduledAlarm alarm(String code) {
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarmManager).getScheduledAlarms()) {
            if (shadowOf(alarm.operation).getRequestCode() == Integer.parseInt(code)) return alarm;
        }
        return null;
    }

    private void fire(String code) throws Exception {
        alarm(code).operation.send();
        // Idling runs the broadcast queued by send(), so the receiver has finished before any
        // assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private int status(String code) {
        return db.getScheduleByAlarmCode(code).getScheduleStatus();
    }

    /**
     * Adds step units of field, then truncates to the whole minute. For example, from 37,250 ms
     * past some minute with MINUTE and 15, it returns the start of the minute 15 later. Renewal is
     * expected to land exactly on that value.
     */
    private long nextMinute(long from, int field, int step) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(from);
        c.add(field, step);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    /**
     * Ask-first schedules open a screen instead of calling, so this asserts that screen was
     * started and builds it from the same intent.
     */
    private ScheduleAskCallActivity askScreen(String code) throws Exception {
        fire(code);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(ScheduleAskCallActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(ScheduleAskCallActivity.class, started).setup().get();
    }

    @Test
    public void directCallPlacesCallAndRenewsRepeats() throws Exception {
        // A call date one minute in the past makes the alarm already due when booked.
        long due = System.currentTimeMillis() - MINUTE;
        ScheduleAlarms alarms = new ScheduleAlarms();
        alarms.scheduleAlarm(book("11", "5551234", due, CallerPhotoUtil.ASK_BEFORE_CALL_DEFAULT), db, app);
        alarms.scheduleAlarm(repeating(book("12", "5559876", due, CallerPhotoUtil.ASK_BEFORE_CALL_DEFAULT),
                RepeatUnit.MINUTE, 15, 2), db, app);

        // A one-off with the default ask setting calls at once and is marked done.
        fire("11");
        Intent call = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:5551234", call.getDataString());
        assertEquals(ScheduleStatus.SCHEDULE_STATUS_DONE.getCode(), status("11"));

        fire("12");
        assertEquals("tel:5559876", shadowOf(app).getNextStartedActivity().getDataString());
        ScheduleModel renewed = db.getScheduleByAlarmCode("12");
        // Expected renewal: due plus 15 minutes, truncated to the minute.
        long next = nextMinute(due, Calendar.MINUTE, 15);
        assertEquals(next, (long) renewed.getScheduleCallDate());
        // The repeat limit drops from 2 to 1 after the first call.
        assertEquals(1, (int) renewed.getRepeatLimit());
        assertEquals(ScheduleStatus.SCHEDULE_STATUS_ACTIVE.getCode(), (int) renewed.getScheduleStatus());
        // The same code is rebooked at the renewed time, so the next fire reaches the same row.
        assertEquals(next, alarm("12").getTriggerAtMs());

        // With the last repeat used up, this call ends the schedule as done and it is not renewed.
        fire("12");
        assertEquals("tel:5559876", shadowOf(app).getNextStartedActivity().getDataString());
        assertEquals(ScheduleStatus.SCHEDULE_STATUS_DONE.getCode(), status("12"));
    }

    @Test
    public void askFirstShowsScheduleThenCallNoAndBackSetStatus() throws Exception {
        // Vibration is only checked with the VIBRATE permission granted.
        shadowOf(app).grantPermissions(Manifest.permission.VIBRATE);
        long due = System.currentTimeMillis() - MINUTE;
        ScheduleAlarms alarms = new ScheduleAlarms();
        ScheduleModel oneOff = book("21", "5551234", due, CallerPhotoUtil.ASK_BEFORE_CALL_ENABLED);
        oneOff.setScheduleKey("Happy birthday");
        oneOff.setRingBeforeCall(CallerPhotoUtil.RING_BEFORE_CALL);
        alarms.scheduleAlarm(oneOff, db, app);
        alarms.scheduleAlarm(book("22", "5552222", due, CallerPhotoUtil.ASK_BEFORE_CALL_ENABLED), db, app);
        alarms.scheduleAlarm(repeating(book("23", "5553333", due, CallerPhotoUtil.ASK_BEFORE_CALL_ENABLED),
                RepeatUnit.DAY, 1, -1), db, app);

        ScheduleAskCallActivity screen = askScreen("21");
        assertEquals("Ann", ((TextView) screen.findViewById(R.id.call_info_name_tv)).getText().toString());
        assertEquals("5551234", ((TextView) screen.findViewById(R.id.call_info_phone_tv)).getText().toString());
        assertEquals("Happy birthday", ((TextView) screen.findViewById(R.id.call_explanation_tv)).getText().toString());
        assertEquals(app.getString(R.string.ask_call_info), ((TextView) screen.findViewById(R.id.call_info_tv)).getText().toString());
        // With no caller photo, the contact button falls back to the default account icon.
        assertEquals(R.drawable.ic_account_circle, shadowOf(((android.widget.ImageButton)
                screen.findViewById(R.id.call_contact_image_button)).getDrawable()).getCreatedFromResId());
        Vibrator vibrator = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);
        assertTrue(shadowOf(vibrator).isVibrating());

        // OK places the call, marks the schedule done, closes the screen and stops the vibration.
        screen.findViewById(R.id.call_ok_image_button).performClick();
        assertEquals("tel:5551234", shadowOf(app).getNextStartedActivity().getDataString());
        assertEquals(ScheduleStatus.SCHEDULE_STATUS_DONE.getCode(), status("21"));
        assertTrue(screen.isFinishing());
        assertFalse(shadowOf(vibrator).isVibrating());

        // No places no call and marks the schedule canceled.
        askScreen("22").findViewById(R.id.call_no_image_button).performClick();
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(ScheduleStatus.SCHEDULE_STATUS_CANCELED.getCode(), status("22"));

        // Leaving a repeating schedule with back neither cancels nor completes it: it stays active
        // and moves one day on.
        askScreen("23").onBackPressed();
        ScheduleModel renewed = db.getScheduleByAlarmCode("23");
        assertEquals(ScheduleStatus.SCHEDULE_STATUS_ACTIVE.getCode(), (int) renewed.getScheduleStatus());
        assertEquals(nextMinute(due, Calendar.DAY_OF_MONTH, 1), (long) renewed.getScheduleCallDate());
    }

    @Test
    public void unansweredRingingStopsAfter45Seconds() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.VIBRATE);
        // Robolectric's media player opens only sources it is told about: give it the ringtone.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE)),
                new ShadowMediaPlayer.MediaInfo());
        // A ring-first ask schedule; the ringtone registration above lets its media player start.
        ScheduleModel model = book("24", "5551234", System.currentTimeMillis() - MINUTE, CallerPhotoUtil.ASK_BEFORE_CALL_ENABLED);
        model.setRingBeforeCall(CallerPhotoUtil.RING_BEFORE_CALL);
        new ScheduleAlarms().scheduleAlarm(model, db, app);
        ScheduleAskCallActivity screen = askScreen("24");
        Vibrator vibrator = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);

        // At 44 s of simulated time the screen is still ringing; the 45th second closes it and
        // stops vibrating. An unanswered call leaves the status active.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(44));
        assertFalse(screen.isFinishing());
        assertTrue(shadowOf(vibrator).isVibrating());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(screen.isFinishing());
        assertFalse(shadowOf(vibrator).isVibrating());
        assertEquals(ScheduleStatus.SCHEDULE_STATUS_ACTIVE.getCode(), status("24"));
    }

    @Test
    public void offHookSchedulesHangupThatEndsWithHangUpFalse() throws Exception {
        TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        // A device reports "" for a number it does not show; the shadow passes null (on listen, and in
        // setCallState for any state but RINGING), so the OFFHOOK below goes to the listener itself.
        ReflectionHelpers.setField(shadowOf(tm), "incomingPhoneNumber", "");
        // The hang-up mode carries a hang-up time, which reaches the call intent as the
        // "hangup_time" extra.
        ScheduleModel model = book("31", "5551234", System.currentTimeMillis() - MINUTE, CallerPhotoUtil.ASK_BEFORE_CALL_HANGUP);
        model.setHangupTime(1L);
        new ScheduleAlarms().scheduleAlarm(model, db, app);

        fire("31");
        Intent call = shadowOf(app).getNextStartedActivity();
        assertEquals("tel:5551234", call.getDataString());
        assertEquals(1L, call.getLongExtra("hangup_time", -1));
        // Placing the call registers a PhoneStateHandler with TelephonyManager, which is how the
        // hang-up waits for OFFHOOK.
        PhoneStateListener handler = shadowOf(tm).getListener();
        assertTrue(handler instanceof PhoneStateHandler);
        // Nothing is logged yet: hanging up only starts once the call goes off hook.
        assertTrue(ShadowLog.getLogsForTag("CallUtils").isEmpty());

        // The device reports the call state; HangupTask runs 1 s after OFFHOOK.
        handler.onCallStateChanged(TelephonyManager.CALL_STATE_OFFHOOK, "5551234");
        // Polls in real time for up to 5 s in 50 ms steps, because the hang-up runs outside the
        // idled main looper.
        long end = System.currentTimeMillis() + 5000;
        while (ShadowLog.getLogsForTag("CallUtils").isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }
        // Under Robolectric the hang-up attempt throws and its message is logged. The schedule is
        // still marked done, because the call itself went out.
        assertTrue(ShadowLog.getLogsForTag("CallUtils").get(0).msg.startsWith("Exception occured while hanging up"));
        assertEquals(ScheduleStatus.SCHEDULE_STATUS_DONE.getCode(), status("31"));
    }

    @Test
    public void bootBooksFutureMarksMissedOneOffAndMovesMissedWeekly() {
        long now = System.currentTimeMillis();
        // insertSchedule writes rows without booking alarms, which is the state the boot broadcast
        // has to rebuild from.
        db.insertSchedule(book("41", "5551234", now + 60 * MINUTE, CallerPhotoUtil.ASK_BEFORE_CALL_DEFAULT));
        db.insertSchedule(book("42", "5552222", now - 60 * MINUTE, CallerPhotoUtil.ASK_BEFORE_CALL_DEFAULT));
        // Three days missed on a weekly repeat puts the next call four days ahead.
        long missed = now - 3 * 24 * 60 * MINUTE;
        db.insertSchedule(repeating(book("43", "5553333", missed, CallerPhotoUtil.ASK_BEFORE_CALL_DEFAULT), RepeatUnit.WEEK, 1, -1));

        // Idling after the broadcast lets the boot receiver finish before the checks.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(now + 60 * MINUTE, alarm("41").getTriggerAtMs());
        assertEquals(ScheduleStatus.SCHEDULE_STATUS_ACTIVE.getCode(), status("41"));
        // A one-off whose time passed while the phone was off gets the powered-off error and no
        // alarm.
        assertEquals(ScheduleStatus.SCHEDULE_STATUS_PHONE_POWERED_OFF_ERROR.getCode(), status("42"));
        assertNull(alarm("42"));
        // Only the seconds are zeroed here and the milliseconds are kept, so this expectation is
        // not the same as nextMinute's whole-minute renewal.
        Calendar nextWeek = Calendar.getInstance();
        nextWeek.setTimeInMillis(missed);
        nextWeek.add(Calendar.WEEK_OF_MONTH, 1);
        nextWeek.set(Calendar.SECOND, 0);
        assertEquals(nextWeek.getTimeInMillis(), (long) db.getScheduleByAlarmCode("43").getScheduleCallDate());
        assertEquals(nextWeek.getTimeInMillis(), alarm("43").getTriggerAtMs());
    }

    @Test
    public void emptyNumberStaleCodeAndFailedCallsSetErrorStatus() throws Exception {
        long due = System.currentTimeMillis() - MINUTE;
        ScheduleAlarms alarms = new ScheduleAlarms();
        // An empty number places no call and sets the call error.
        alarms.scheduleAlarm(book("51", "", due, CallerPhotoUtil.ASK_BEFORE_CALL_DEFAULT), db, app);
        alarms.scheduleAlarm(book("52", "5552222", due, CallerPhotoUtil.ASK_BEFORE_CALL_DEFAULT), db, app);
        alarms.scheduleAlarm(book("53", "5553333", due, CallerPhotoUtil.ASK_BEFORE_CALL_DEFAULT), db, app);

        fire("51");
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(ScheduleStatus.SCHEDULE_STATUS_CALL_ERROR.getCode(), status("51"));

        // Deleting the row before firing leaves the receiver nothing to call, so no activity
        // starts.
        db.deleteByAlarmCode("52");
        fire("52");
        assertNull(shadowOf(app).getNextStartedActivity());

        // The wrapper throws SecurityException on any start, so onReceive, called directly with
        // the alarm's saved intent, takes its permission-error branch.
        Context noCallPermission = new ContextWrapper(app) {
            @Override
            public void startActivity(Intent intent) {
                throw new SecurityException("CALL_PHONE not granted");
            }
        };
        new AlarmReceiver().onReceive(noCallPermission, shadowOf(alarm("53").operation).getSavedIntent());
        assertEquals(ScheduleStatus.SCHEDULE_STATUS_PERMISSION_ERROR.getCode(), status("53"));

        // checkActivities(true) makes Robolectric throw when no activity resolves the intent, so
        // the call fails and the status becomes the call error.
        shadowOf(app).checkActivities(true);
        fire("53");
        assertEquals(ScheduleStatus.SCHEDULE_STATUS_CALL_ERROR.getCode(), status("53"));
    }
}
