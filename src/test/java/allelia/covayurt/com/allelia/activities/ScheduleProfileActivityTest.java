/*
 * Tests the add-schedule screen end to end under Robolectric. A fake contacts provider answers the
 * contact pick, the date and time dialogs set tomorrow at 10:00, and saving writes a row to
 * ScheduleDatabase and books one AlarmManager alarm whose PendingIntent extras are checked. The
 * helpers chain in order: openProfile starts the screen from the list's add action, pickContact
 * returns a picked data URI as an activity result, pickDateTime fills the dialogs, and
 * saveAndReadRow presses confirm and reads the single stored row. The repeat tests start
 * RepeatScheduleProfileActivity from the profile, close it with a button or with back, and hand
 * its result to the profile through receiveResult.
 */
package allelia.covayurt.com.allelia.activities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static java.util.Calendar.DAY_OF_MONTH;
import static java.util.Calendar.MONTH;
import static java.util.Calendar.YEAR;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.support.v4.content.ContextCompat;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import allelia.covayurt.com.allelia.R;

import app.schedule.CallUtils;
import app.schedule.CallerPhotoUtil;
import app.schedule.ScheduleDatabase;
import app.schedule.model.RepeatUnit;
import app.schedule.model.ScheduleStatus;
import app.schedule.model2.ScheduleModel;

import java.io.ByteArrayOutputStream;
import java.util.Calendar;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** A new schedule from the launcher's add action, and the repeat settings from its repeat control. */
@RunWith(RobolectricTestRunner.class)
public class ScheduleProfileActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /** The device's contacts: Ann (contact 7) with the numbers set by the test, data rows from 10 (and a photo). */
    public static class Contacts extends ContentProvider {
        /**
         * Static because Robolectric builds the provider itself; pickContact sets it before each
         * pick.
         */
        static String[] numbers;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // A real PNG, so the stored contact image can be decoded, which
            // addActionSavesScheduleAndBooksAlarm checks.
            if (uri.getPath().endsWith("/photo")) {
                MatrixCursor photo = new MatrixCursor(new String[]{"photo"});
                ByteArrayOutputStream png = new ByteArrayOutputStream();
                Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
                photo.addRow(new Object[]{png.toByteArray()});
                return photo;
            }
            MatrixCursor cursor = new MatrixCursor(new String[]{Phone._ID, Phone.CONTACT_ID, Phone.DISPLAY_NAME, Phone.HAS_PHONE_NUMBER, Phone.NUMBER, Phone.TYPE});
            // The picked row, or with a selection every number row of the contact.
            for (int i = 0; i < (selection == null ? 1 : numbers.length); i++) {
                // Ids start at 10 to match the picked URI data/10; the contact id 7 is what the
                // saved row keeps as its lookup key.
                cursor.addRow(new Object[]{10 + i, 7, "Ann", numbers.length > 0 ? "1" : "0",
                        numbers.length > 0 ? numbers[i] : null, i == 0 ? Phone.TYPE_MOBILE : Phone.TYPE_WORK});
            }
            return cursor;
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Before
    public void registerContacts() {
        // Runs before every test, since each test gets a fresh application without the provider.
        Robolectric.buildContentProvider(Contacts.class).create("com.android.contacts");
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Dialog buttons post their click to the main looper. */
    private static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Runs the posted click before the caller asserts on its effects.
        ShadowLooper.idleMainLooper();
    }

    private ScheduleProfileActivity openProfile() {
        ScheduleListActivity list = Robolectric.buildActivity(ScheduleListActivity.class).setup().get();
        // The add action must start ScheduleProfileActivity; that captured intent then starts the
        // real activity, so its extras carry over.
        assertTrue(shadowOf(list).clickMenuItem(R.id.action_add_schedule));
        Intent started = shadowOf(list).getNextStartedActivity();
        assertEquals(ScheduleProfileActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(ScheduleProfileActivity.class, started).setup().get();
    }

    private void pickContact(ScheduleProfileActivity profile, String... numbers) {
        // Set before the click, so the provider answers this pick with these numbers.
        Contacts.numbers = numbers;
        profile.findViewById(R.id.profile_image_button).performClick();
        // The screen starts an ACTION_PICK for a result; the test answers it with data row 10 in
        // place of a picker screen.
        Intent pick = shadowOf(profile).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(profile).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://com.android.contacts/data/10")));
    }

    /** A contact with one number, then tomorrow at 10:00 through the date and time dialogs. */
    private ScheduleProfileActivity readyProfile() {
        ScheduleProfileActivity profile = openProfile();
        pickContact(profile, "5551234");
        pickDateTime(profile);
        return profile;
    }

    /** Tomorrow at 10:00 through the date and time dialogs. */
    private Calendar pickDateTime(ScheduleProfileActivity profile) {
        Calendar when = Calendar.getInstance();
        when.add(DAY_OF_MONTH, 1);
        // Seconds are zeroed but milliseconds keep their current value, which is why call dates
        // are compared in whole minutes.
        when.set(when.get(YEAR), when.get(MONTH), when.get(DAY_OF_MONTH), 10, 0, 0);
        profile.findViewById(R.id.date_info_tv).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // updateDate only moves the picker; the positive button then delivers the date to the
        // profile.
        date.updateDate(when.get(YEAR), when.get(MONTH), when.get(DAY_OF_MONTH));
        click(date, DialogInterface.BUTTON_POSITIVE);
        profile.findViewById(R.id.time_info_tv).performClick();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(10, 0);
        click(time, DialogInterface.BUTTON_POSITIVE);
        return when;
    }

    private ScheduleModel saveAndReadRow(ScheduleProfileActivity profile) {
        // Outside ask mode confirm stores the row at once; the count of 1 fails on a double
        // insert.
        profile.findViewById(R.id.confirm_button).performClick();
        List<ScheduleModel> rows = new ScheduleDatabase(context).getAllSchedules();
        assertEquals(1, rows.size());
        return rows.get(0);
    }

    private ScheduledAlarm onlyAlarm() {
        // Robolectric's AlarmManager shadow lists pending alarms, so this checks exactly one
        // booking.
        List<ScheduledAlarm> alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();
        assertEquals(1, alarms.size());
        return alarms.get(0);
    }

    private RepeatScheduleProfileActivity openRepeat(ScheduleProfileActivity profile) {
        // The repeat screen is started for a result, and its intent starts the real
        // RepeatScheduleProfileActivity, so the values the profile passes reach it.
        profile.findViewById(R.id.repeat_info_tv).performClick();
        Intent intent = shadowOf(profile).getNextStartedActivityForResult().intent;
        assertEquals(RepeatScheduleProfileActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(RepeatScheduleProfileActivity.class, intent).setup().get();
    }

    private Intent closeRepeat(ScheduleProfileActivity profile, RepeatScheduleProfileActivity repeat, int button) {
        repeat.findViewById(button).performClick();
        Intent result = shadowOf(repeat).getResultIntent();
        // receiveResult matches this intent to the earlier start for a result to find its request
        // code, then passes the repeat screen's own code and data.
        shadowOf(profile).receiveResult(new Intent(profile, RepeatScheduleProfileActivity.class),
                shadowOf(repeat).getResultCode(), result);
        return result;
    }

    @Test
    public void addActionSavesScheduleAndBooksAlarm() {
        ScheduleProfileActivity profile = openProfile();
        // Opening the screen asks for call and contacts permissions together, in that order.
        assertArrayEquals(new String[]{Manifest.permission.CALL_PHONE, Manifest.permission.READ_CONTACTS},
                shadowOf(profile).getLastRequestedPermission().requestedPermissions);
        pickContact(profile, "5551234");
        assertEquals("Ann", text(profile, R.id.profile_name_tv));
        assertEquals("5551234", text(profile, R.id.phone_number_et));
        // Confirm stays disabled until a date and time are set as well as a contact.
        assertFalse(profile.findViewById(R.id.confirm_button).isEnabled());
        Calendar when = pickDateTime(profile);
        assertTrue(profile.findViewById(R.id.confirm_button).isEnabled());
        ((CheckBox) profile.findViewById(R.id.speaker_on_cb)).setChecked(true);

        ScheduleModel row = saveAndReadRow(profile);
        assertEquals(ScheduleStatus.SCHEDULE_STATUS_ACTIVE.getCode(), (int) row.getScheduleStatus());
        assertEquals("Ann", row.getContactName());
        assertEquals("7", row.getContactLookupKey());
        // Compared in whole minutes because pickDateTime leaves the current milliseconds in its
        // expected value.
        assertEquals(when.getTimeInMillis() / 60_000, row.getScheduleCallDate() / 60_000);
        // The default call mode stores CallUtils.noHangupTime.
        assertEquals(CallUtils.noHangupTime, row.getHangupTime());
        assertNotNull(CallerPhotoUtil.decodeImage(row.getContactImage()));

        ScheduledAlarm alarm = onlyAlarm();
        // The alarm fires exactly at the stored call date.
        assertEquals((long) row.getScheduleCallDate(), alarm.triggerAtTime);
        // The saved intent carries the number, schedule id, alarm code as intent_id, schedule
        // type, speaker 1 from the checked box and the default ask setting.
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        assertEquals("5551234", fired.getStringExtra("contact_phone_number"));
        assertEquals((int) row.getScheduleId(), fired.getIntExtra("schedule_id", -1));
        assertEquals(row.getScheduleAlarmCode(), fired.getStringExtra("intent_id"));
        assertEquals(CallerPhotoUtil.SCHEDULE_TYPE_CALL, fired.getIntExtra("schedule_type", -1));
        assertEquals(1, fired.getIntExtra("speaker_on", 0));
        assertEquals(CallerPhotoUtil.ASK_BEFORE_CALL_DEFAULT, fired.getIntExtra("ask_before_call", -1));

        // Saving then shows a dialog, whose positive button returns to the list and finishes the
        // profile.
        click((AlertDialog) ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals(ScheduleListActivity.class.getName(), shadowOf(profile).getNextStartedActivity().getComponent().getClassName());
        assertTrue(profile.isFinishing());
    }

    @Test
    public void severalNumbersAreListedAndNoNumberResetsTheFields() {
        ScheduleProfileActivity profile = openProfile();
        // Two numbers make the screen offer a choice; each label pairs the type with the number
        // stripped of spaces and dashes, so 555-9876 becomes "Work: 5559876".
        pickContact(profile, "555 12-34", "555-9876");
        AlertDialog choose = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Work: 5559876", shadowOf(choose).getAdapter().getItem(1));
        shadowOf(choose).clickOnItem(1);
        assertEquals("5559876", text(profile, R.id.phone_number_et));

        // A contact with no numbers shows a dialog and resets the number field to the profile_info
        // text, so confirm stays disabled even after a date and time are set.
        pickContact(profile);
        AlertDialog cannot = (AlertDialog) ShadowDialog.getLatestDialog();
        click(cannot, DialogInterface.BUTTON_POSITIVE);
        assertFalse(cannot.isShowing());
        assertEquals(profile.getString(R.string.profile_info), text(profile, R.id.phone_number_et));
        pickDateTime(profile);
        assertFalse(profile.findViewById(R.id.confirm_button).isEnabled());
    }

    @Test
    public void askFirstStoresTheMessageAndHangUpSendsItsSeconds() {
        ScheduleProfileActivity profile = readyProfile();
        ((RadioButton) profile.findViewById(R.id.call_mode_ask_rb)).setChecked(true);
        ((CheckBox) profile.findViewById(R.id.ring_before_call_cb)).setChecked(true);
        // In ask mode confirm first opens a text dialog; the text typed there is stored as the
        // schedule key.
        profile.findViewById(R.id.confirm_button).performClick();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) shadowOf(ask).getView()).setText("Call mum");
        click(ask, DialogInterface.BUTTON_POSITIVE);
        ScheduleModel row = new ScheduleDatabase(context).getAllSchedules().get(0);
        assertEquals("Call mum", row.getScheduleKey());
        // Ask mode and ring-before-call change the alarm's ask and ring extras from their
        // defaults.
        Intent fired = shadowOf(onlyAlarm().operation).getSavedIntent();
        assertEquals(CallerPhotoUtil.ASK_BEFORE_CALL_ENABLED, fired.getIntExtra("ask_before_call", -1));
        assertEquals(CallerPhotoUtil.RING_BEFORE_CALL, fired.getIntExtra("ring_before_call", -1));

        // Deleting the first row by its alarm code lets saveAndReadRow expect a single row again.
        new ScheduleDatabase(context).deleteByAlarmCode(row.getScheduleAlarmCode());
        profile = readyProfile();
        ((RadioButton) profile.findViewById(R.id.call_mode_hangup_rb)).setChecked(true);
        // Choosing hang-up mode alone stores a hang-up time of 30.
        assertEquals(30L, (long) saveAndReadRow(profile).getHangupTime());
    }

    @Test
    public void hourBarAndCountComeBackAndAreStored() {
        ScheduleProfileActivity profile = readyProfile();
        RepeatScheduleProfileActivity repeat = openRepeat(profile);
        SeekBar count = repeat.findViewById(R.id.repeat_count_seek_bar);
        // The count bar stays disabled until an interval is chosen; moving the hour bar to 3
        // enables it.
        assertFalse(count.isEnabled());
        ((SeekBar) repeat.findViewById(R.id.hourSeekBar)).setProgress(3);
        assertTrue(count.isEnabled());
        count.setProgress(4);
        assertEquals("Every 3 hour(s)", text(repeat, R.id.hour_seekbar_info_tv));

        // OK returns RESULT_OK with type HOUR, data "3" and count 4, which the profile keeps until
        // it saves.
        Intent result = closeRepeat(profile, repeat, R.id.ok_button);
        assertEquals(Activity.RESULT_OK, shadowOf(repeat).getResultCode());
        assertEquals(RepeatUnit.HOUR.getValue(), result.getIntExtra("repeatScheduleType", -1));
        assertEquals("3", result.getStringExtra("repeatScheduleData"));
        assertEquals(4, result.getIntExtra("repeatScheduleCount", -1));

        ScheduleModel row = saveAndReadRow(profile);
        // repeat becomes 1 and the count is stored as repeatLimit; still only one alarm is booked.
        assertEquals(1, (int) row.getRepeat());
        assertEquals(RepeatUnit.HOUR.getValue(), (int) row.getRepeatTimeType());
        assertEquals("3", row.getRepeatData());
        assertEquals(4, (int) row.getRepeatLimit());
        onlyAlarm();
    }

    @Test
    public void weekdayTogglesBookTheNearestChosenDay() {
        ScheduleProfileActivity profile = readyProfile();
        RepeatScheduleProfileActivity repeat = openRepeat(profile);
        // Tue is clicked twice, so it toggles back off and the chosen days are Mon and Wed, in
        // week order.
        for (int day : new int[]{R.id.tv_mon, R.id.tv_tue, R.id.tv_wed, R.id.tv_tue}) {
            repeat.findViewById(day).performClick();
        }
        int active = ContextCompat.getColor(repeat, R.color.active_day);
        assertEquals(active, ((TextView) repeat.findViewById(R.id.tv_wed)).getCurrentTextColor());
        // The inactive colour is a string resource parsed as an int, not a colour resource.
        assertEquals(Integer.parseInt(repeat.getString(R.string.default_day_color)),
                ((TextView) repeat.findViewById(R.id.tv_tue)).getCurrentTextColor());
        assertEquals("Mon;Wed", closeRepeat(profile, repeat, R.id.ok_button).getStringExtra("repeatScheduleData"));

        ScheduleModel row = saveAndReadRow(profile);
        assertEquals(RepeatUnit.DAYS_OF_WEEK.getValue(), (int) row.getRepeatTimeType());
        assertEquals("Mon;Wed", row.getRepeatData());
        // Only the weekday and hour are checked, because the nearest chosen day depends on the day
        // the test runs; the 10:00 time is kept.
        Calendar booked = Calendar.getInstance();
        booked.setTimeInMillis(onlyAlarm().triggerAtTime);
        assertTrue(booked.get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY || booked.get(Calendar.DAY_OF_WEEK) == Calendar.WEDNESDAY);
        assertEquals(10, booked.get(Calendar.HOUR_OF_DAY));
    }

    @Test
    public void storedWeeklyShowsOnItsBarAndCancelOrBackAfterBarAndDayGiveItBack() {
        // No contact or date is set; the repeat screen works without them.
        ScheduleProfileActivity profile = openProfile();
        RepeatScheduleProfileActivity repeat = openRepeat(profile);
        ((SeekBar) repeat.findViewById(R.id.weekSeekBar)).setProgress(2);
        ((SeekBar) repeat.findViewById(R.id.repeat_count_seek_bar)).setProgress(3);
        // Week bar 2 and count 3 come back as "Every 2 week(s)" on the profile's repeat line.
        closeRepeat(profile, repeat, R.id.ok_button);
        assertEquals("Every 2 week(s)", text(profile, R.id.repeat_info_tv));

        // Runs once with cancel and once with back; both must keep the earlier choice.
        for (boolean back : new boolean[]{false, true}) {
            repeat = openRepeat(profile);
            // Reopening starts from the stored values, which reach the repeat screen through its
            // start intent.
            assertEquals(2, ((SeekBar) repeat.findViewById(R.id.weekSeekBar)).getProgress());
            assertEquals(3, ((SeekBar) repeat.findViewById(R.id.repeat_count_seek_bar)).getProgress());
            assertEquals("Every 2 week(s)", text(repeat, R.id.week_seekbar_info_tv));
            ((SeekBar) repeat.findViewById(R.id.hourSeekBar)).setProgress(5);
            // Changes the hour bar and a day, then leaves without OK.
            repeat.findViewById(R.id.tv_tue).performClick();
            if (back) {
                repeat.onBackPressed();
            } else {
                repeat.findViewById(R.id.cancel_button).performClick();
            }
            Intent result = shadowOf(repeat).getResultIntent();
            // Cancel and back both return the Last extras, holding the values the screen opened
            // with (WEEK, "2" and 3), so the edits above are dropped.
            assertEquals(RepeatUnit.WEEK.getValue(), result.getIntExtra("repeatScheduleTypeLast", -1));
            assertEquals("2", result.getStringExtra("repeatScheduleDataLast"));
            assertEquals(3, result.getIntExtra("repeatScheduleCountLast", -1));
            // Handed back to the profile like any result; its repeat line must still read "Every 2
            // week(s)".
            shadowOf(profile).receiveResult(new Intent(profile, RepeatScheduleProfileActivity.class),
                    shadowOf(repeat).getResultCode(), result);
            assertEquals("Every 2 week(s)", text(profile, R.id.repeat_info_tv));
        }
    }
}
