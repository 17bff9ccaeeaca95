package allelia.covayurt.com.allelia.activities;

import android.os.Bundle;
import android.widget.Toast;

import allelia.covayurt.com.allelia.R;

import app.schedule.prefs.SharedPreferencesHelper;

import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import java.util.Calendar;
import java.util.Date;

/**
 * Only onRewardedVideoAdLoaded, onRewarded and onRewardedVideoAdFailedToLoad have bodies. The
 * loaded and failed ones act only while adsEnabled is true; onRewarded always acts.
 */
class RewardAdLoadListener implements RewardedVideoAdListener {

    final SettingsFragmentActivity.SettingsPreferenceFragment holder;

    RewardAdLoadListener(final SettingsFragmentActivity.SettingsPreferenceFragment holder) {

        this.holder = holder;
    }

    @Override
    public void onRewardedVideoAdOpened() {

    }

    @Override
    public void onRewardedVideoAdLoaded() {

        if (this.holder.adsEnabled) {

            // With no pending request, the user only gets a toast. With one, show() is called at once
            // and the flag is cleared so the request is used once.
            if (!this.holder.adRequested) {

                Toast.makeText(this.holder.context, this.holder.context.getString(

                        R.string.ad_video_loaded), Toast.LENGTH_LONG).show();
            } else {

                this.holder.rewardedAd.show();

                this.holder.adRequested = false;
            }
        }
    }

    @Override
    public void onRewardedVideoStarted() {

    }

    @Override
    public void onRewardedVideoAdClosed() {

    }

    @Override
    public void onRewardedVideoAdLeftApplication() {

    }

    @Override
    public void onRewarded(RewardItem rewardItem) {

        Calendar calendar = Calendar.getInstance();

        calendar.setTime(new Date());

        // The stored value is now plus 10 days in epoch milliseconds. Example: a reward at
        // 1,000,000,000,000 stores "1000864000000", as a string.
        calendar.add(Calendar.DATE, 10);

        SharedPreferencesHelper preferencesHelper = new SharedPreferencesHelper<Object>(this.holder.context);

        preferencesHelper.putPreference("rtde",

                String.valueOf(calendar.getTimeInMillis()), "AdPreferences");


        Bundle analyticsEventParams = new Bundle();

        analyticsEventParams.putString("item_id", "reward_ad_free_ten_days");

        analyticsEventParams.putString("item_name", "Earn Ten Days Ad Free Reward");

        analyticsEventParams.putString("content_type", "action");

        this.holder.analytics.logEvent("select_content", analyticsEventParams);

        // Cleared after the reward, so later loaded and failed-to-load calls stay silent until the
        // preference is tapped again.
        this.holder.adsEnabled = false;

        Toast.makeText(this.holder.context, this.holder.context.getString(

                R.string.reward_ten_days), Toast.LENGTH_LONG).show();
    }

    @Override
    public void onRewardedVideoCompleted() {

    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int errorCode) {

        // The failure toast shows only while an ad was asked for.
        if (this.holder.adsEnabled)

            Toast.makeText(this.holder.context,

                    this.holder.context.getString(R.string.ad_video_couldnt_be_loaded),

                    Toast.LENGTH_LONG).show();
    }
}
