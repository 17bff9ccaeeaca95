package allelia.covayurt.com.allelia.activities;

import android.content.Context;
import android.os.Bundle;
import android.preference.PreferenceFragment;
import android.support.v7.app.AppCompatActivity;

import allelia.covayurt.com.allelia.R;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Settings: the About entry and the ten-days-ad-free reward entry.
 */
public class SettingsFragmentActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction()
                    .replace(android.R.id.content, new SettingsPreferenceFragment()).commit();
        }
    }

    /**
     * Holds the state the preference and ad listeners share. The rewarded ad starts loading when
     * the fragment is created.
     */
    public static class SettingsPreferenceFragment extends PreferenceFragment {

        /** Google's published sample unit for rewarded video ads. */
        private static final String REWARDED_AD_UNIT_ID = "ca-app-pub-3940256099942544/5224354917";

        Context context;
        FirebaseAnalytics analytics;
        boolean adsEnabled;
        boolean adRequested;
        RewardedVideoAd rewardedAd;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            addPreferencesFromResource(R.xml.settings_preferences);
            context = getActivity();
            analytics = FirebaseAnalytics.getInstance(context);

            findPreference("about_app").setOnPreferenceClickListener(new AboutAppPreferenceListener(this));
            findPreference("reward_ad").setOnPreferenceClickListener(new RewardAdPreferenceListener(this));

            rewardedAd = MobileAds.getRewardedVideoAdInstance(context);
            rewardedAd.setRewardedVideoAdListener(new RewardAdLoadListener(this));
            rewardedAd.loadAd(REWARDED_AD_UNIT_ID, new AdRequest.Builder().build());
        }
    }
}
