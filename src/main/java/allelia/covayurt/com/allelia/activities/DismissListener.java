/*
 * Closes the dialog on click and does nothing else; the stored activity is never read here.
 */
package allelia.covayurt.com.allelia.activities;

import android.content.DialogInterface;

class DismissListener implements DialogInterface.OnClickListener {

    final ScheduleProfileActivity activity;

    DismissListener(final ScheduleProfileActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        dialog.dismiss();
    }
}
