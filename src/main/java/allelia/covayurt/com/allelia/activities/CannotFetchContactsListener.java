/*
 * Handles the dialog shown when a contact's numbers can't be fetched. It resets the profile
 * picture and number field to their defaults, refreshes the confirm button, logs the event and
 * closes the dialog.
 */
package allelia.covayurt.com.allelia.activities;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;

import allelia.covayurt.com.allelia.R;

class CannotFetchContactsListener implements DialogInterface.OnClickListener {

    final ScheduleProfileActivity activity;

    CannotFetchContactsListener(final ScheduleProfileActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        this.activity.profileImageButton.setImageResource(R.drawable.ic_account_circle);

        // The white tint is applied to the generic account icon set just above.
        this.activity.profileImageButton.setColorFilter(Color.WHITE);

        // The field is refilled with the placeholder text, not cleared, so no fetched number stays
        // behind.
        this.activity.phoneNumberEditText.setText(this.activity.getString(R.string.profile_info));

        // Runs after the fields are reset, so the button state reflects the cleared contact.
        this.activity.updateConfirmButton();

        Bundle analyticsEventParams = new Bundle();

        analyticsEventParams.putString("item_id", "cannot_fetch_from_multiple_contacts");

        analyticsEventParams.putString("item_name", "Cannot Fetch Multiple Contacts");

        analyticsEventParams.putString("content_type", "action");

        this.activity.analytics.logEvent("select_content", analyticsEventParams);

        dialog.dismiss();
    }
}
