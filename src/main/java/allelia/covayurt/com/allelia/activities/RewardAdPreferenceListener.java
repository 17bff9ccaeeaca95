/*
 * Handles a tap on the reward-ad preference. After logging the tap, it sets adRequested on the
 * settings fragment and branches on AppState.enabled. If ads are enabled, it sets adsEnabled and
 * shows the rewarded ad now if it is loaded; otherwise RewardAdLoadListener shows it once loading
 * finishes. If ads are disabled, it opens ShowMessageActivity with the ad-free pricing message.
 * The two flags on the fragment are the state these two listeners share.
 */
package allelia.covayurt.com.allelia.activities;

import android.content.Intent;
import android.os.Bundle;
import android.preference.Preference;
import android.widget.Toast;

import allelia.covayurt.com.allelia.R;

import app.schedule.model.AppState;
import app.schedule.CallerPhotoUtil;

class RewardAdPreferenceListener implements Preference.OnPreferenceClickListener {

    final SettingsFragmentActivity.SettingsPreferenceFragment holder;

    RewardAdPreferenceListener(final SettingsFragmentActivity.SettingsPreferenceFragment holder) {

        this.holder = holder;
    }

    @Override
    public boolean onPreferenceClick (Preference preference) {

        Bundle analyticsEventParams = new Bundle();

        analyticsEventParams.putString("item_id", "reward_ad_tap");

        analyticsEventParams.putString("item_name", "Curious About Reward");

        analyticsEventParams.putString("content_type", "action");

        // The tap is logged first, whichever branch follows.
        this.holder.analytics.logEvent("select_content", analyticsEventParams);

        // Set before either branch. This lets RewardAdLoadListener.onRewardedVideoAdLoaded call
        // show() as soon as loading finishes, instead of only showing a toast.
        this.holder.adRequested = true;

        // AppState.enabled picks the path: when true, the rewarded video; when false, the ad-free
        // offer message.
        if (AppState.enabled) {

            Toast.makeText(this.holder.context, this.holder.context.getString(R.string.ad_video_loading),

                    Toast.LENGTH_LONG).show();

            // Turns on the loaded and failed-to-load handling in RewardAdLoadListener; onRewarded
            // turns it off again.
            this.holder.adsEnabled = true;

            // If this check fails, RewardAdLoadListener.onRewardedVideoAdLoaded calls show() later,
            // since adsEnabled and adRequested are now both true.
            if (this.holder.rewardedAd != null && this.holder.rewardedAd.isLoaded()) {

                this.holder.rewardedAd.show();
            }
        } else {

            Intent intent = new Intent(this.holder.context, ShowMessageActivity.class);

            // getAdFreePrices must yield at least two comma-separated values; "1.99,4.99" gives
            // prices[0] "1.99" and prices[1] "4.99" for the two format slots.
            String[] prices = CallerPhotoUtil.getAdFreePrices().split(",");

            intent.putExtra("message", String.format(this.holder.getString(

                    R.string.alert_dialog_thirty_days_ad_free_message),

                    prices[0],

                    prices[1])
            );

            intent.putExtra("title", this.holder.getString(

                    R.string.alert_dialog_thirty_days_ad_free_title)
            );

            // The result comes back to the fragment under request code 20202, where it can be told
            // apart from other requests.
            this.holder.startActivityForResult(intent, 20202);
        }

        // Returning false leaves the click open to the preference's default handling.
        return false;
    }
}
