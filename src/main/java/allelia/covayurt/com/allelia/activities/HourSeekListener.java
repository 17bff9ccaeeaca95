package allelia.covayurt.com.allelia.activities;

import app.schedule.model.RepeatUnit;

/**
 * The hour bar of the repeat screen: moving it makes the repeat every N hours.
 */
class HourSeekListener extends UnitSeekListener {

    HourSeekListener(final RepeatScheduleProfileActivity activity) {

        super(activity, RepeatUnit.HOUR);
    }
}
