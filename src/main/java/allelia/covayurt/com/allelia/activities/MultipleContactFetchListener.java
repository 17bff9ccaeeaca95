/*
 * Handles a choice from the list of a contact's numbers. It takes the number from the chosen
 * entry, stores it on the activity as both phoneNumber and firstContactNumber, and shows the
 * contact name and number. It then refreshes the confirm button, logs the event and closes the
 * dialog.
 */
package allelia.covayurt.com.allelia.activities;

import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.ArrayAdapter;

class MultipleContactFetchListener implements DialogInterface.OnClickListener {

    final ArrayAdapter adapter;

    final ScheduleProfileActivity activity;

    MultipleContactFetchListener(final ScheduleProfileActivity activity, final ArrayAdapter adapter) {

        this.activity = activity;
        this.adapter = adapter;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        // which is the tapped row's position, used as the adapter index; each item must be a
        // String.
        this.activity.phoneNumber = (String) this.adapter.getItem(which);

        // Items are shown as "label: number"; keep only the number part
        this.activity.phoneNumber = this.activity.phoneNumber.split(": ")[1];

        // Taken after the label is stripped, so "Home: 12345" leaves both fields holding "12345".
        this.activity.firstContactNumber = this.activity.phoneNumber;

        // contactName must already have been set on the activity by the contact lookup that filled
        // this list.
        this.activity.profileNameText.setText(this.activity.contactName);

        this.activity.phoneNumberEditText.setText(this.activity.phoneNumber);

        this.activity.updateConfirmButton();

        Bundle analyticsEventParams = new Bundle();

        analyticsEventParams.putString("item_id", "fetch_from_multiple_contacts");

        analyticsEventParams.putString("item_name", "Multiple Contact Fetched");

        analyticsEventParams.putString("content_type", "action");

        this.activity.analytics.logEvent("select_content", analyticsEventParams);

        dialog.dismiss();
    }
}
