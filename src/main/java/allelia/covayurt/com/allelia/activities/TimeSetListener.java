/*
 * Copies the picked time into the activity's shared calendar, shows it in timeInfoText and
 * rechecks the confirm button.
 */
package allelia.covayurt.com.allelia.activities;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import java.util.Calendar;

class TimeSetListener implements TimePickerDialog.OnTimeSetListener {

    final ScheduleProfileActivity activity;

    TimeSetListener(final ScheduleProfileActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {

        // HOUR_OF_DAY takes the 24-hour value from the picker, so 2:05 PM arrives as 14 and 5.
        this.activity.calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);

        this.activity.calendar.set(Calendar.MINUTE, minute);

        // Zeroing the seconds makes the scheduled moment fall on the exact minute chosen; the date
        // from DateSetListener is kept.
        this.activity.calendar.set(Calendar.SECOND, 0);

        this.activity.timeInfoText.setText(this.activity.timeFormat.format(this.activity.calendar.getTime()));

        this.activity.updateConfirmButton();
    }
}
