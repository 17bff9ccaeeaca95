package allelia.covayurt.com.allelia.activities;

import android.widget.SeekBar;

import app.schedule.model.RepeatUnit;

/**
 * An interval bar of the repeat screen: moving it makes the repeat every N of its unit.
 */
class UnitSeekListener implements SeekBar.OnSeekBarChangeListener {

    final RepeatScheduleProfileActivity activity;

    final RepeatUnit unit;

    UnitSeekListener(final RepeatScheduleProfileActivity activity, final RepeatUnit unit) {

        this.activity = activity;
        this.unit = unit;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        // updateSeekBarsForType zeroes the other bars in code; those calls come here with 0 and
        // not from the user, and are skipped so they do not take the selection over.
        if (fromUser || progress > 0) {

            this.activity.repeatType = this.unit.getValue();

            // 0 on the bar means no interval, so no data is kept for it.
            this.activity.repeatDataValue = progress > 0 ? String.valueOf(progress) : null;

            this.activity.updateSeekBarsForType(progress, this.activity.repeatType);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
