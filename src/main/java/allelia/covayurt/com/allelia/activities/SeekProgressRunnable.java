package allelia.covayurt.com.allelia.activities;

/**
 * Sets the updater's bar to its string value read as a number, once the bar's message queue runs
 * it.
 */
class SeekProgressRunnable implements Runnable {

    final RepeatScheduleProfileActivity.SeekBarUpdater updater;

    SeekProgressRunnable(final RepeatScheduleProfileActivity.SeekBarUpdater updater) {

        this.updater = updater;
    }

    @Override
    public void run() {

        this.updater.seekBar.setProgress(Integer.parseInt(this.updater.stringValue));
    }
}
