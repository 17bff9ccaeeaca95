/*
 * Stores ScheduleHistory rows through greenDAO in the database named by
 * ScheduleRepository.DATABASE_NAME, starts ScheduleHistoryListActivity with a schedule_id extra
 * and reads the rows back through the list's adapter. The first test checks that only the started
 * schedule's entries appear, each with its name, time, status label and note. It also checks that
 * the empty view shows only when no entry matches. The second test checks the fallbacks for an
 * unknown type code, a null note and an empty or null contact name.
 */
package allelia.covayurt.com.allelia.activities;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import B0.ScheduleRepository;

import allelia.covayurt.com.allelia.R;
import allelia.covayurt.com.allelia.persistence.entity.DaoMaster;
import allelia.covayurt.com.allelia.persistence.entity.ScheduleHistory;
import allelia.covayurt.com.allelia.persistence.entity.ScheduleHistoryDao;

import app.schedule.CallerPhotoUtil;
import app.schedule.ScheduleDatabase;
import app.schedule.model.ScheduleStatus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The history screen started by intent with a schedule id, over the greenDAO database. */
@RunWith(RobolectricTestRunner.class)
public class ScheduleHistoryListActivityTest {

    /**
     * One fixed instant in milliseconds serves as both entry time and schedule time, so the
     * expected time text can be computed with the same formatter.
     */
    private static final long TIME = 1_700_000_000_000L;

    private final Context context = RuntimeEnvironment.getApplication();

    private final ScheduleHistoryDao dao =
            DaoMaster.newDevSession(context, ScheduleRepository.DATABASE_NAME).getScheduleHistoryDao();

    private void store(long scheduleId, String name, int type, String note) {
        // Every entry shares the number 5551234 and TIME, so rows differ only by schedule id,
        // name, type and note; the null first argument leaves the key to greenDAO.
        dao.insert(new ScheduleHistory(null, TIME, scheduleId, "5551234", name, TIME, type, note));
    }

    private ScheduleHistoryListActivity start(long scheduleId) {
        // The id is put as a long extra; the screen shows only the entries with that schedule id.
        Intent intent = new Intent(context, ScheduleHistoryListActivity.class).putExtra("schedule_id", scheduleId);
        return Robolectric.buildActivity(ScheduleHistoryListActivity.class, intent).setup().get();
    }

    private String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listsOnlyThatSchedulesEntriesElseEmptyView() {
        ScheduleDatabase schedules = new ScheduleDatabase(context);
        schedules.insertSchedule(ScheduleListActivityTest.schedule("Ann", "5551234", TIME));
        store(1, "Ann", ScheduleStatus.SCHEDULE_STATUS_DONE.getCode(), "Answered");
        store(1, "Ann", ScheduleStatus.SCHEDULE_STATUS_CALL_ERROR.getCode(), "Busy");
        store(2, "Bob", ScheduleStatus.SCHEDULE_STATUS_DONE.getCode(), "Other");

        ScheduleHistoryListActivity activity = start(1);
        assertEquals("Schedule history", activity.getSupportActionBar().getTitle().toString());
        ListView list = activity.findViewById(R.id.scheduleHistoryList);
        // Two of the three stored entries belong to schedule 1; Bob's entry for schedule 2 is left
        // out.
        assertEquals(2, list.getAdapter().getCount());
        // A null convertView forces a fresh inflate, so the row is built from the data alone.
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("Ann - 5551234", text(first, R.id.history_contact_name_tv));
        assertEquals(CallerPhotoUtil.formatDate(TIME, context), text(first, R.id.history_time_tv));
        // The DONE and CALL_ERROR codes come out as Done and Call failed, in the order the entries
        // were stored.
        assertEquals("Done", text(first, R.id.history_status_tv));
        assertEquals("Answered", text(first, R.id.history_note_tv));
        View second = list.getAdapter().getView(1, null, list);
        assertEquals("Call failed", text(second, R.id.history_status_tv));
        assertEquals("Busy", text(second, R.id.history_note_tv));
        assertEquals(View.GONE, activity.findViewById(android.R.id.empty).getVisibility());
        // The greenDAO file leaves the app's own schedules table alone
        assertEquals(1, schedules.getAllSchedules().size());

        // Schedule 3 has no entries, so the adapter is empty and the empty view becomes visible.
        ScheduleHistoryListActivity none = start(3);
        assertEquals(0, ((ListView) none.findViewById(R.id.scheduleHistoryList)).getAdapter().getCount());
        assertEquals(View.VISIBLE, none.findViewById(android.R.id.empty).getVisibility());
    }

    @Test
    public void unknownTypeShowsErrorMissingNoteNothingAndEmptyOrMissingNameUnnamed() {
        // Type 99 is treated as unknown and must show the label of ScheduleStatus.ERROR.
        store(5, "", 99, null);
        store(5, null, ScheduleStatus.SCHEDULE_STATUS_DONE.getCode(), "Answered");

        ListView list = start(5).findViewById(R.id.scheduleHistoryList);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Unnamed contact - 5551234", text(row, R.id.history_contact_name_tv));
        assertEquals(ScheduleStatus.ERROR.getLabel(), text(row, R.id.history_status_tv));
        // A null note leaves the TextView holding an empty string.
        assertEquals("", text(row, R.id.history_note_tv));
        // The second row has a null name and still gets the unnamed fallback.
        assertEquals("Unnamed contact - 5551234",
                text(list.getAdapter().getView(1, null, list), R.id.history_contact_name_tv));
    }
}
