/*
 * Drives ScheduleListActivity over the app's ScheduleDatabase under Robolectric. schedule builds
 * an active, non-repeating call schedule that other test classes reuse, and each test changes only
 * the fields it checks. The first test reads rows through the adapter to check labels, colours,
 * repeat lines and weekday marks, and the second checks the empty view. The last test clicks a
 * row's button once to stop its alarm and again to delete it, then reads the rows the list
 * actually shows after laying itself out again.
 */
package allelia.covayurt.com.allelia.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import allelia.covayurt.com.allelia.R;

import app.schedule.CallerPhotoUtil;
import app.schedule.ScheduleDatabase;
import app.schedule.alarm.ScheduleAlarms;
import app.schedule.model.RepeatUnit;
import app.schedule.model.ScheduleStatus;
import app.schedule.model2.ScheduleModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The list, and a row's stop, then delete, through the launcher. */
@RunWith(RobolectricTestRunner.class)
public class ScheduleListActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Public and static so ScheduleHistoryListActivityTest stores schedules with the same
     * defaults: repeat 0 with -1 for repeat type, limit and count, a hang-up time of -1, speaker
     * off, the CallerPhotoUtil defaults for asking and ringing, and the current time as schedule
     * date.
     */
    public static ScheduleModel schedule(String name, String number, long callDate) {
        ScheduleModel model = new ScheduleModel();
        model.setContactName(name);
        model.setContactPhoneNumber(number);
        model.setScheduleStatus(ScheduleStatus.SCHEDULE_STATUS_ACTIVE.getCode());
        model.setScheduleCallDate(callDate);
        model.setScheduleDate(System.currentTimeMillis());
        model.setScheduleType(CallerPhotoUtil.SCHEDULE_TYPE_CALL);
        model.setHangupTime(-1L);
        model.setAskBeforeCall(CallerPhotoUtil.ASK_BEFORE_CALL_DEFAULT);
        model.setRingBeforeCall(CallerPhotoUtil.RING_BEFORE_CALL_DEFAULT);
        model.setRepeat(0);
        model.setRepeatData("");
        model.setRepeatTimeType(-1);
        model.setRepeatLimit(-1);
        model.setRepeatCount(-1);
        model.setSpeakerOn(0);
        return model;
    }

    private View row(ListView list, int position) {
        // A fresh view from the adapter, built without convertView and never attached to the list,
        // so its content depends only on the data.
        return list.getAdapter().getView(position, null, list);
    }

    @Test
    public void listShowsStoredSchedulesWithStatusColours() {
        ScheduleDatabase db = new ScheduleDatabase(context);
        // Due in eight days (8 × 86 400 000 ms).
        ScheduleModel done = schedule("Ann", "5551234", System.currentTimeMillis() + 8 * 86_400_000L);
        done.setScheduleStatus(ScheduleStatus.SCHEDULE_STATUS_DONE.getCode());
        // The row is stored directly with an alarm code set by hand; no alarm is booked for it.
        done.setScheduleAlarmCode("77");
        db.insertSchedule(done);
        // Due in one hour, repeating on Monday and Wednesday, with limit and count both 3.
        ScheduleModel weekly = schedule("Bob", "5559876", System.currentTimeMillis() + 3_600_000L);
        weekly.setRepeat(1);
        weekly.setRepeatTimeType(RepeatUnit.DAYS_OF_WEEK.getValue());
        weekly.setRepeatData("Mon;Wed");
        weekly.setRepeatLimit(3);
        weekly.setRepeatCount(3);
        // The list's count of 2 shows that scheduleDaysOfWeek stores the row as well as booking
        // its alarm.
        new ScheduleAlarms().scheduleDaysOfWeek(weekly, db, context);

        ListView list = Robolectric.buildActivity(ScheduleListActivity.class).setup().get()
                .findViewById(R.id.schedule_list);
        assertEquals(2, list.getAdapter().getCount());

        // Ann, stored first, sits at position 0 and Bob at 1, even though Bob is due sooner.
        View first = row(list, 1);
        assertEquals("Bob - 5559876", ((TextView) first.findViewById(R.id.contact_name_tv)).getText().toString());
        TextView status = first.findViewById(R.id.schedule_status);
        assertEquals("Active", status.getText().toString());
        // Active is green and Done, below, red, both at alpha 220; any change of colour breaks
        // these exact comparisons.
        assertEquals(Color.argb(220, 0, 220, 0), status.getCurrentTextColor());
        // A remaining count of 3 on a days-of-week schedule is shown in weeks.
        assertEquals("3 week(s) left", ((TextView) first.findViewById(R.id.schedule_max_repeat_count_info)).getText().toString());
        // The strip is the FrameLayout's first child, with one TextView per weekday from Monday.
        // Children 0 and 2, Mon and Wed, are green, while Tue at 1 is not.
        LinearLayout days = (LinearLayout) ((android.widget.FrameLayout) first.findViewById(R.id.fl_days_of_week_short)).getChildAt(0);
        assertEquals(Color.GREEN, ((TextView) days.getChildAt(0)).getCurrentTextColor());
        assertEquals(Color.GREEN, ((TextView) days.getChildAt(2)).getCurrentTextColor());
        assertTrue(((TextView) days.getChildAt(1)).getCurrentTextColor() != Color.GREEN);
        assertEquals(View.VISIBLE, first.findViewById(R.id.fl_days_of_week_short).getVisibility());

        View second = row(list, 0);
        assertEquals("Ann - 5551234", ((TextView) second.findViewById(R.id.contact_name_tv)).getText().toString());
        TextView doneStatus = second.findViewById(R.id.schedule_status);
        assertEquals("Done", doneStatus.getText().toString());
        assertEquals(Color.argb(220, 220, 0, 0), doneStatus.getCurrentTextColor());
        // The time line shows the call date, not the schedule date, through the same formatter.
        assertEquals(CallerPhotoUtil.formatDate(done.getScheduleCallDate(), context),
                ((TextView) second.findViewById(R.id.schedule_time_tv)).getText().toString());
    }

    @Test
    public void emptyListShowsEmptyView() {
        // Nothing is stored, so the adapter is empty.
        ScheduleListActivity activity = Robolectric.buildActivity(ScheduleListActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.schedule_list);
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(View.VISIBLE, activity.findViewById(android.R.id.empty).getVisibility());
    }

    /** The row view the list shows at a position, once the list has laid itself out again. */
    private View shown(ListView list, int position) {
        // Clicks change the data and the list lays itself out later on the main looper; idling
        // first makes getChildAt return current rows, indexed by position minus the first visible
        // position.
        shadowOf(Looper.getMainLooper()).idle();
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    @Test
    public void stopCancelsAlarmThenDeleteRemovesRowAndOthersKeepRepeatLines() {
        ScheduleDatabase db = new ScheduleDatabase(context);
        long now = System.currentTimeMillis();
        // Booking through scheduleAlarm stores Ann and sets one AlarmManager alarm, which
        // Robolectric's shadow lets the test count.
        new ScheduleAlarms().scheduleAlarm(schedule("Ann", "5551234", now + 3 * 3_600_000L), db, context);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        assertEquals(1, shadowOf(alarmManager).getScheduledAlarms().size());
        // Bob and Cid are only inserted, so Ann's alarm stays the only one. Bob repeats on Mon,
        // Wed and Fri with 4 left, and Cid repeats every 2 hours.
        ScheduleModel weekly = schedule("Bob", "5559876", now + 2 * 3_600_000L);
        weekly.setRepeat(1);
        weekly.setRepeatTimeType(RepeatUnit.DAYS_OF_WEEK.getValue());
        weekly.setRepeatData("Mon;Wed;Fri");
        weekly.setRepeatLimit(4);
        weekly.setRepeatCount(4);
        db.insertSchedule(weekly);
        ScheduleModel hourly = schedule("Cid", "5550000", now + 3_600_000L);
        hourly.setRepeat(1);
        hourly.setRepeatTimeType(RepeatUnit.HOUR.getValue());
        hourly.setRepeatData("2");
        db.insertSchedule(hourly);

        ListView list = Robolectric.buildActivity(ScheduleListActivity.class).setup().get()
                .findViewById(R.id.schedule_list);
        // Ann is the first row; an active row's button shows the stop icon, checked through the
        // drawable's resource id.
        ImageButton button = shown(list, 0).findViewById(R.id.remove_stop_image_button);
        assertEquals(R.drawable.ic_stop, shadowOf(button.getDrawable()).getCreatedFromResId());

        // The first click stops Ann: her alarm is cancelled, her stored status becomes PASSIVE,
        // and her row then reads Stopped with a delete icon.
        button.performClick();
        assertEquals(0, shadowOf(alarmManager).getScheduledAlarms().size());
        assertEquals(ScheduleStatus.SCHEDULE_STATUS_PASSIVE.getCode(), (int) db.getAllSchedules().get(0).getScheduleStatus());
        View row = shown(list, 0);
        assertEquals(R.drawable.ic_delete, shadowOf(((ImageButton) row.findViewById(R.id.remove_stop_image_button))
                .getDrawable()).getCreatedFromResId());
        assertEquals("Stopped", ((TextView) row.findViewById(R.id.schedule_status)).getText().toString());

        // A second click on the same button deletes Ann, leaving Bob and Cid in both the database
        // and the adapter.
        row.findViewById(R.id.remove_stop_image_button).performClick();
        assertEquals(2, db.getAllSchedules().size());
        assertEquals(2, list.getAdapter().getCount());
        // Bob moves to position 0; his weekday strip and "4 week(s) left" line must still show on
        // the reused row, and Cid's hourly data "2" reads "Every 2 hour(s)".
        View weekdays = shown(list, 0);
        assertEquals(View.VISIBLE, weekdays.findViewById(R.id.fl_days_of_week_short).getVisibility());
        assertEquals("4 week(s) left", ((TextView) weekdays.findViewById(R.id.schedule_max_repeat_count_info)).getText().toString());
        assertEquals("Every 2 hour(s)", ((TextView) shown(list, 1).findViewById(R.id.list_repeat_schedule_info_tv)).getText().toString());
    }
}
