/*
 * Copies the picked date into the activity's shared calendar, shows it in dateInfoText and
 * rechecks the confirm button.
 */
package allelia.covayurt.com.allelia.activities;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

class DateSetListener implements DatePickerDialog.OnDateSetListener {

    final ScheduleProfileActivity activity;

    DateSetListener(final ScheduleProfileActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {

        // Only year, month and day change; the hour and minute set by TimeSetListener stay as they
        // were.
        this.activity.calendar.set(year, month, day);

        this.activity.dateInfoText.setText(this.activity.dateFormat.format(this.activity.calendar.getTime()));

        this.activity.updateConfirmButton();
    }
}
