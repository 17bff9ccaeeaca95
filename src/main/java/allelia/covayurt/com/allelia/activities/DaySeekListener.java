package allelia.covayurt.com.allelia.activities;

import app.schedule.model.RepeatUnit;

/**
 * The day bar of the repeat screen: moving it makes the repeat every N days.
 */
class DaySeekListener extends UnitSeekListener {

    DaySeekListener(final RepeatScheduleProfileActivity activity) {

        super(activity, RepeatUnit.DAY);
    }
}
