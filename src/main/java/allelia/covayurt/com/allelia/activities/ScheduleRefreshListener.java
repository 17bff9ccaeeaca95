/*
 * Reopens the schedule list through the activity when the dialog button is pressed.
 */
package allelia.covayurt.com.allelia.activities;

import android.content.DialogInterface;

class ScheduleRefreshListener implements DialogInterface.OnClickListener {

    final ScheduleProfileActivity activity;

    ScheduleRefreshListener(final ScheduleProfileActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        this.activity.openScheduleList();
    }
}
