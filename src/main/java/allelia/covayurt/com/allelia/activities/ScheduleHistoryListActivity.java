/*
 * Shows the stored history entries of one schedule in a list, with an optional banner ad under it.
 * onCreate reads the schedule id from the launching intent, builds the repository and analytics
 * logger, and sets up the toolbar. It then looks up the list and ad views and fills the list
 * through setupListView and loadSchedules. An ad is requested only when AppState.enabled is set,
 * after the test-device configuration and MobileAds.initialize. The lifecycle overrides forward
 * pause, resume and destroy to the AdView whenever the layout provided one.
 */
package allelia.covayurt.com.allelia.activities;

import B0.ScheduleRepository;

import E0.AppUtils;

import analytics.AnalyticsLogger;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Window;
import android.widget.ListView;

import allelia.covayurt.com.allelia.R;
import allelia.covayurt.com.allelia.persistence.entity.ScheduleHistory;

import app.schedule.model.AppState;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;

import java.util.Arrays;
import java.util.List;

import v0.ScheduleHistoryAdapter;

import y0.DatabaseException;

import z0.CrashReporter;

public class ScheduleHistoryListActivity extends AppCompatActivity {

    /**
     * Id read from the intent extra "schedule_id"; it is -1 when the extra is absent, and that
     * value goes to the repository as is.
     */
    private Long scheduleId;
    private ListView listView;
    private AdView adView;
    private ScheduleRepository scheduleRepository;
    private AnalyticsLogger tracker;

    /**
     * Builds a default request on every call; it is reached only from onCreate after
     * MobileAds.initialize, and adView must already be assigned from the layout.
     */
    private void loadAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    private void trackScreen() {
        this.tracker.logScreen("schedule_history_list", "Schedule History List Activity");
    }

    /**
     * Setups list view
     */
    public void setupListView() {
        // The empty view is attached before the adapter is set, so the android.R.id.empty view
        // shows whenever the loaded history has no entries.
        listView.setEmptyView(findViewById(android.R.id.empty));
        loadSchedules();
    }

    /**
     * Lists the history entries of the schedule in the ListView
     */
    public void loadSchedules() {
        List<ScheduleHistory> schedules;
        try {
            schedules = scheduleRepository.getScheduleHistory(this.scheduleId);
        } catch (Exception e) {
            // Any failure is first sent to the crash reporter, then rethrown wrapped in
            // DatabaseException; with no throws clause declared it is unchecked, and it ends
            // onCreate unless a caller catches it.
            CrashReporter.getInstance().record(e);
            throw new DatabaseException(e);
        }

        // A fresh adapter replaces any earlier one, so calling loadSchedules again reloads the
        // whole list.
        ScheduleHistoryAdapter adapter = new ScheduleHistoryAdapter(this, schedules);
        this.listView.setAdapter(adapter);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so this call has to come before
        // the layout is set.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_schedule_history_list);
        // Registers the test devices for ads
        RequestConfiguration requestConfiguration
                = new RequestConfiguration.Builder()
                .setTestDeviceIds(Arrays.asList("D454C771AFA0A897415C32DED0F78DCE", "A4018C0F6E6E6E960418539C0CFC11D8", "2283648B01C0B82A7E0F7346EF8CE332", "8D217EDDF2C07539C559F0A41DC6BDF7"))
                .build();
        // The configuration is set globally before any ad request, so it applies to the load made
        // later in onCreate.
        MobileAds.setRequestConfiguration(requestConfiguration);

        scheduleRepository = new ScheduleRepository(this);
        this.tracker = AnalyticsLogger.getInstance(this);
        // Two screen events are logged per creation: this one and the one from trackScreen below,
        // each under its own name.
        this.tracker.logScreen("schedule_history", "Schedule History");

        this.scheduleId = getIntent().getLongExtra("schedule_id", -1);

        // Initializes Helper
        AppUtils.initialize(this.getApplicationContext());

        trackScreen();

        Toolbar toolbar = findViewById(R.id.toolbar);

        if (toolbar != null) {
            toolbar.setTitle(getString(R.string.schedule_history_title));
            setSupportActionBar(toolbar);
        }

        // Both views must be assigned before setupListView and loadAd run, since both read them.
        this.listView = findViewById(R.id.scheduleHistoryList);
        this.adView = findViewById(R.id.history_ad_view);

        setupListView();

        // adView is looked up either way; ads are requested only when AppState.enabled is set.
        if (AppState.enabled) {
            MobileAds.initialize(this);
            this.loadAd();
        }
    }

    /**
     * Called on destroy
     */
    @Override
    public void onDestroy() {
        // adView is null if the layout has no history_ad_view; the ad is destroyed before
        // super.onDestroy runs.
        if (this.adView != null) {
            this.adView.destroy();
        }
        super.onDestroy();
    }

    /**
     * Called on pause
     */
    @Override
    public void onPause() {
        if (this.adView != null) {
            this.adView.pause();
        }
        super.onPause();
    }

    /**
     * Called on resume
     */
    @Override
    public void onResume() {
        super.onResume();
        // The ad resumes after super.onResume, the mirror of onPause, which pauses the ad before
        // super.onPause.
        if (this.adView != null) {
            this.adView.resume();
        }
    }

}
