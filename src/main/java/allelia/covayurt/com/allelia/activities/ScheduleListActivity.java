package allelia.covayurt.com.allelia.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;

import allelia.covayurt.com.allelia.R;

import app.schedule.ScheduleDatabase;
import app.schedule.list.ScheduleAdapter;
import app.schedule.model.AppState;
import app.schedule.prefs.SharedPreferencesHelper;

/**
 * The launcher: lists every stored schedule, newest call date first.
 */
public class ScheduleListActivity extends AppCompatActivity {

    private ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_schedule_list);
        listView = findViewById(R.id.schedule_list);
        listView.setEmptyView(findViewById(android.R.id.empty));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded each time the screen shows, so schedules saved or fired meanwhile appear.
        listView.setAdapter(new ScheduleAdapter(this, new ScheduleDatabase(this).getAllSchedules()));
        // Ads stay off until the time a rewarded ad stored (epoch ms as a string) has passed.
        String adFreeUntil = new SharedPreferencesHelper<String>(this).getPreference("rtde", "", "AdPreferences");
        AppState.enabled = adFreeUntil.isEmpty() || Long.parseLong(adFreeUntil) <= System.currentTimeMillis();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.schedule_list, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_add_schedule) {
            startActivity(new Intent(this, ScheduleProfileActivity.class));
            return true;
        }
        if (item.getItemId() == R.id.action_settings) {
            startActivity(new Intent(this, SettingsFragmentActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
