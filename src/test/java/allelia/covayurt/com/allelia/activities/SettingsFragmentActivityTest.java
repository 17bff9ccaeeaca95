/*
 * Drives the settings screen through the app's own route. settings() opens the schedule list,
 * clicks its settings menu item, builds the started activity from the captured intent and returns
 * its preference fragment. tap() clicks one preference row the way a user would and returns
 * whatever activity that click started. The stored "rtde" value in "AdPreferences" decides which
 * branch the reward entry takes, so a later settings() call in the same test sees what an earlier
 * step wrote.
 */
package allelia.covayurt.com.allelia.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceScreen;
import android.widget.ListView;
import android.widget.TextView;

import allelia.covayurt.com.allelia.R;

import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Settings (reward ad, ad-free message) and about from the launcher's settings action. */
@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentActivityTest {

    /**
     * Asserting the menu's target before building it from that same intent makes a wrong route
     * fail here, not later as a null fragment in every test.
     */
    private SettingsFragmentActivity.SettingsPreferenceFragment settings() {
        Activity launcher = Robolectric.buildActivity(ScheduleListActivity.class).setup().get();
        shadowOf(launcher).clickMenuItem(R.id.action_settings);
        Intent intent = shadowOf(launcher).getNextStartedActivity();
        assertEquals(SettingsFragmentActivity.class.getName(), intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(SettingsFragmentActivity.class, intent).setup().get();
        // Lets queued main-thread work, such as the fragment being added, run before the lookup
        // below; without it the lookup can find no fragment.
        shadowOf(Looper.getMainLooper()).idle();
        return (SettingsFragmentActivity.SettingsPreferenceFragment)
                activity.getFragmentManager().findFragmentById(android.R.id.content);
    }

    /** Taps an entry of the settings list as the user would; returns the activity it started. */
    private Intent tap(SettingsFragmentActivity.SettingsPreferenceFragment fragment, String key) {
        PreferenceScreen screen = fragment.getPreferenceScreen();
        ListView list = fragment.getView().findViewById(android.R.id.list);
        int position = 0;
        while (screen.getRootAdapter().getItem(position) != fragment.findPreference(key)) position++;
        // Clicking through the ListView runs the fragment's own preference-click handling, rather
        // than calling the preference directly.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        // Null when the tap only shows a toast, as the reward entry does while ads are enabled.
        return shadowOf(fragment.getActivity()).getNextStartedActivity();
    }

    @Test
    public void rewardEntryLoadsAdAndRewardStoresTenDaysAdFree() {
        SettingsFragmentActivity.SettingsPreferenceFragment fragment = settings();
        assertNull(ShadowToast.getLatestToast()); // the stand-in's failed load is silent before a tap
        // While ads are enabled, the tap starts a video load instead of launching a screen, so no
        // intent comes back.
        assertNull(tap(fragment, "reward_ad"));
        assertEquals("Loading the video, please wait", ShadowToast.getTextOfLatestToast());
        assertTrue(fragment.adsEnabled);

        // Taken before the reward so the stored expiry can be bracketed between two clock
        // readings.
        long before = System.currentTimeMillis();
        new RewardAdLoadListener(fragment).onRewarded(new RewardItem() { });
        // rtde holds epoch milliseconds as a decimal string; parsing throws if the reward stored
        // nothing.
        long rtde = Long.parseLong(fragment.context.getSharedPreferences("AdPreferences", 0).getString("rtde", ""));
        long tenDays = 10 * 86_400_000L;
        // Ten days is 864,000,000 ms. The one-hour margin of 3,600,000 ms each side accepts any
        // expiry within an hour of now plus ten days, measured across the call.
        assertTrue(rtde >= before + tenDays - 3_600_000L && rtde <= System.currentTimeMillis() + tenDays + 3_600_000L);
        assertEquals("Thanks! No ads for the next ten days", ShadowToast.getTextOfLatestToast());
        assertFalse(fragment.adsEnabled);
    }

    @Test
    public void storedRewardAheadShowsPricedAdFreeMessageAndOnceItPassesAdsAgain() {
        SharedPreferences ads = RuntimeEnvironment.getApplication().getSharedPreferences("AdPreferences", 0);
        // An expiry one day (86,400,000 ms) ahead makes the reward entry open the ad-free message
        // instead of loading a video.
        ads.edit().putString("rtde", String.valueOf(System.currentTimeMillis() + 86_400_000L)).commit();
        Intent intent = tap(settings(), "reward_ad");
        assertEquals(ShowMessageActivity.class.getName(), intent.getComponent().getClassName());
        ShowMessageActivity message = Robolectric.buildActivity(ShowMessageActivity.class, intent).setup().get();
        assertEquals("Ad free", ((TextView) message.findViewById(R.id.tv_message_title)).getText().toString());
        assertEquals("Go ad free for thirty days for $0.99, or for a whole year for $4.99.",
                ((TextView) message.findViewById(R.id.tv_message)).getText().toString());
        message.findViewById(R.id.ok_button).performClick();
        assertTrue(message.isFinishing());
        // OK both finishes the message screen and hands RESULT_OK back to its starter.
        assertEquals(Activity.RESULT_OK, shadowOf(message).getResultCode());

        // With the expiry one second in the past, a freshly built settings screen treats ads as
        // enabled again, and the tap falls back to loading.
        ads.edit().putString("rtde", String.valueOf(System.currentTimeMillis() - 1_000L)).commit();
        assertNull(tap(settings(), "reward_ad"));
        assertEquals("Loading the video, please wait", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aboutEntryShowsVersionAndOkCloses() {
        Intent intent = tap(settings(), "about_app");
        AboutAppActivity about = Robolectric.buildActivity(AboutAppActivity.class, intent).setup().get();
        assertEquals("Call Scheduler, version 1.0",
                ((TextView) about.findViewById(R.id.tv_about_app)).getText().toString());
        // The about screen runs without a visible action bar.
        assertFalse(about.getSupportActionBar().isShowing());
        about.findViewById(R.id.ok_button).performClick();
        assertTrue(about.isFinishing());
    }

    @Test
    public void loadResultsActOnlyWhileAdsEnabledAndShowARequestedAdOnce() {
        SettingsFragmentActivity.SettingsPreferenceFragment fragment = settings();
        // A one-element array lets the anonymous ad count show() calls from inside its body.
        final int[] shown = {0};
        // Swapping the ad after setup means only the callbacks below reach the counting ad.
        fragment.rewardedAd = new RewardedVideoAd() {
            @Override
            public void show() {
                shown[0]++;
            }
        };
        RewardAdLoadListener listener = new RewardAdLoadListener(fragment);
        // A load that completes before any tap neither shows the ad nor toasts: load results act
        // only after the user has asked for the video.
        listener.onRewardedVideoAdLoaded();
        assertNull(ShadowToast.getLatestToast());
        assertEquals(0, shown[0]);

        tap(fragment, "reward_ad");
        // Failure after a tap is reported by toast. The error code's value is not checked.
        listener.onRewardedVideoAdFailedToLoad(3);
        assertEquals("The video could not be loaded, please try again later", ShadowToast.getTextOfLatestToast());
        // The first success after the request shows the ad once. The next success does not show it
        // again; it only toasts that the video is ready.
        listener.onRewardedVideoAdLoaded();
        assertEquals(1, shown[0]);
        listener.onRewardedVideoAdLoaded();
        assertEquals(1, shown[0]);
        assertEquals("The video is ready: tap again to watch it", ShadowToast.getTextOfLatestToast());
    }
}
