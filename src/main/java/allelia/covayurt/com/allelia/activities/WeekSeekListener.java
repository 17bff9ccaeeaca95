package allelia.covayurt.com.allelia.activities;

import app.schedule.model.RepeatUnit;

/**
 * The week bar of the repeat screen: moving it makes the repeat every N weeks.
 */
class WeekSeekListener extends UnitSeekListener {

    WeekSeekListener(final RepeatScheduleProfileActivity activity) {

        super(activity, RepeatUnit.WEEK);
    }
}
