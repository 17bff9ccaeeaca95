/*
 * Opens the about-app screen when the preference is tapped, starting AboutAppActivity from the
 * fragment's context.
 */
package allelia.covayurt.com.allelia.activities;

import android.content.Intent;
import android.preference.Preference;

class AboutAppPreferenceListener implements Preference.OnPreferenceClickListener {

    final SettingsFragmentActivity.SettingsPreferenceFragment holder;

    AboutAppPreferenceListener(final SettingsFragmentActivity.SettingsPreferenceFragment holder) {

        this.holder = holder;
    }


    @Override
    public boolean onPreferenceClick (Preference preference) {

        Intent intent = new Intent(holder.context, AboutAppActivity.class);

        holder.startActivity(intent);

        // Returning false reports the click as not handled, so the preference's default click
        // handling can still run.
        return false;
    }
}
