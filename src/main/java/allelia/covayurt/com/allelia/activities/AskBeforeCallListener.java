/*
 * Handles the ask-before-call dialog button by storing the entered text on ScheduleProfileActivity
 * and logging whether any text was given. It then cancels the old alarms in edit mode and finishes
 * the save. The activity's message field, analytics and editMode must already be set up when the
 * button is pressed.
 */
package allelia.covayurt.com.allelia.activities;

import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.EditText;

class AskBeforeCallListener implements DialogInterface.OnClickListener {

    final ScheduleProfileActivity activity;

    final EditText text;

    AskBeforeCallListener(final ScheduleProfileActivity activity, final EditText text) {

        this.activity = activity;
        this.text = text;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        // Stored before finishSave runs, so the save sees the message just typed.
        this.activity.askBeforeCallMessage = this.text.getText().toString();

        Bundle analyticsEventParams = new Bundle();

        String analyticsEventName;

        // Empty input logs the "No Exp" event; any text, even a single space, logs "Exp".
        if (this.activity.askBeforeCallMessage.length() > 0) {

            analyticsEventName = "Ask Before Call Exp";

            analyticsEventParams.putString("item_id", "ask_before_call_done_true");
        } else {

            analyticsEventName = "Ask Before Call No Exp";

            analyticsEventParams.putString("item_id", "ask_before_call_done_false");
        }

        analyticsEventParams.putString("item_name", analyticsEventName);

        analyticsEventParams.putString("content_type", "action");

        this.activity.analytics.logEvent("select_content", analyticsEventParams);

        // In edit mode the existing alarms are cancelled before finishSave, so the schedule isn't
        // left armed twice.
        if (this.activity.editMode)

            this.activity.cancelAlarms();

        this.activity.finishSave();
    }
}
