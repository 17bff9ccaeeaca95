/*
 * Tests ScheduleDatabase on Robolectric's application context, and each test stores one schedule
 * from the shared schedule helper and reads it back. The tests cover a round trip of every field
 * with status filtering, alarm codes joined by a semicolon, and decrementRepeatCount on a stored
 * row and on a missing one.
 */
package app.schedule;

import static allelia.covayurt.com.allelia.activities.ScheduleListActivityTest.schedule;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.schedule.model.ScheduleStatus;
import app.schedule.model2.ScheduleModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** The ScheduleDatabase rules that the list and stop/delete rest on. */
@RunWith(RobolectricTestRunner.class)
public class ScheduleDatabaseTest {

    /**
     * JUnit makes a new test instance for each test, so this field gives each test its own
     * database handle; the get(0) and size checks assume that the test's row is the only one
     * stored.
     */
    private final ScheduleDatabase db = new ScheduleDatabase(RuntimeEnvironment.getApplication());

    @Test
    public void storedRowMapsBackToEveryField() {
        ScheduleModel model = schedule("Ann", "5551234", 1_900_000_000_000L);
        model.setScheduleAlarmCode("42");
        model.setContactImage(new byte[]{1, 2, 3});
        model.setHangupTime(30L);
        // The expected list below needs ASK_BEFORE_CALL_HANGUP to be 2 and RING_BEFORE_CALL to be
        // 1.
        model.setAskBeforeCall(CallerPhotoUtil.ASK_BEFORE_CALL_HANGUP);
        model.setRingBeforeCall(CallerPhotoUtil.RING_BEFORE_CALL);
        model.setRepeat(1);
        model.setRepeatData("15");
        model.setRepeatTimeType(1);
        model.setScheduleKey("call mum");
        model.setContactLookupKey("lookup");
        model.setRepeatLimit(4);
        // A count above the limit, 5 against 4, is stored and read back unchanged.
        model.setRepeatCount(5);
        model.setNote("note");
        model.setSpeakerOn(1);
        db.insertSchedule(model);

        ScheduleModel read = db.getScheduleById(db.getLastScheduleId());
        // Status and type are never set here, yet both are expected back as 1, from the helper or
        // from the insert.
        assertEquals(Arrays.asList("Ann", "5551234", 1, 1_900_000_000_000L, "42", 1, 30L, 2, 1, 1, "15", 1,
                        "call mum", "lookup", 4, 5, "note", 1),
                Arrays.asList(read.getContactName(), read.getContactPhoneNumber(), read.getScheduleStatus(),
                        read.getScheduleCallDate(), read.getScheduleAlarmCode(), read.getScheduleType(),
                        read.getHangupTime(), read.getAskBeforeCall(), read.getRingBeforeCall(), read.getRepeat(),
                        read.getRepeatData(), read.getRepeatTimeType(), read.getScheduleKey(),
                        read.getContactLookupKey(), read.getRepeatLimit(), read.getRepeatCount(), read.getNote(),
                        read.getSpeakerOn()));
        // The image is checked on its own because inside a list a byte[] would be compared by
        // identity, not by content.
        assertArrayEquals(new byte[]{1, 2, 3}, read.getContactImage());
        assertEquals(1, db.getSchedulesByStatus(ScheduleStatus.SCHEDULE_STATUS_ACTIVE).size());
        assertTrue(db.getSchedulesByStatus(ScheduleStatus.SCHEDULE_STATUS_PASSIVE).isEmpty());
    }

    @Test
    public void alarmCodesSplitOnSemicolonButWholeFieldMatchesForUpdateAndDelete() {
        ScheduleModel model = schedule("Bob", "5559876", 1_900_000_000_000L);
        model.setScheduleAlarmCode("12;34");
        db.insertSchedule(model);

        // Listing splits the stored field, so each code appears on its own.
        assertEquals(Arrays.asList("12", "34"), db.getAllAlarmCodes());
        assertTrue(db.containsAlarmCode("34"));
        assertFalse(db.containsAlarmCode("12;34"));

        // A single code matches no row for update or delete, so the row stays and is still active.
        db.updateStatusByAlarmCode("12", ScheduleStatus.SCHEDULE_STATUS_PASSIVE.getCode());
        db.deleteByAlarmCode("34");
        assertEquals(ScheduleStatus.SCHEDULE_STATUS_ACTIVE.getCode(), (int) db.getAllSchedules().get(0).getScheduleStatus());

        // Only the whole stored text matches, for the update and for the delete.
        db.updateStatusByAlarmCode("12;34", ScheduleStatus.SCHEDULE_STATUS_PASSIVE.getCode());
        assertEquals(ScheduleStatus.SCHEDULE_STATUS_PASSIVE.getCode(), (int) db.getAllSchedules().get(0).getScheduleStatus());
        db.deleteByAlarmCode("12;34");
        assertTrue(db.getAllSchedules().isEmpty());
    }

    @Test
    public void decrementLowersStoredCountWithoutFloorAndMissingRowGivesNull() {
        ScheduleModel model = schedule("Cem", "5550000", 1_900_000_000_000L);
        model.setScheduleAlarmCode("7");
        model.setRepeatLimit(1);
        db.insertSchedule(model);
        int id = db.getLastScheduleId();

        // Each call returns the new stored value, the one getRepeatLimit reads: 1 becomes 0, then
        // -1, with no floor at zero.
        assertEquals(Integer.valueOf(0), db.decrementRepeatCount(id));
        assertEquals(Integer.valueOf(-1), db.decrementRepeatCount(id));
        assertEquals(Integer.valueOf(-1), db.getScheduleById(id).getRepeatLimit());
        // No row has id + 1, so the call gives null instead of a number.
        assertNull(db.decrementRepeatCount(id + 1));
    }
}
