package allelia.covayurt.com.allelia.activities;

import app.schedule.model.RepeatUnit;

/**
 * The minute bar of the repeat screen: moving it makes the repeat every N minutes.
 */
class MinuteSeekListener extends UnitSeekListener {

    MinuteSeekListener(final RepeatScheduleProfileActivity activity) {

        super(activity, RepeatUnit.MINUTE);
    }
}
