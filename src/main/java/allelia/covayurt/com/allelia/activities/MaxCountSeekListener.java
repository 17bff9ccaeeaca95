package allelia.covayurt.com.allelia.activities;

import android.widget.SeekBar;

import allelia.covayurt.com.allelia.R;

/**
 * The repeat count bar: its value is how many times the schedule repeats.
 */
class MaxCountSeekListener implements SeekBar.OnSeekBarChangeListener {

    final RepeatScheduleProfileActivity activity;

    MaxCountSeekListener(final RepeatScheduleProfileActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        // Also runs when disableRepeatCount resets the bar, so the count returned is then 0.
        this.activity.repeatCount = progress;

        this.activity.repeatCountInfoText.setText(String.format(this.activity.getString(R.string.dialog_max_count_param), progress));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
