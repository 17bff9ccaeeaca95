package allelia.covayurt.com.allelia.activities;

/**
 * Sets the updater's bar to its int value, once the bar's message queue runs it.
 */
class SeekResetRunnable implements Runnable {

    final RepeatScheduleProfileActivity.SeekBarUpdater updater;

    SeekResetRunnable(final RepeatScheduleProfileActivity.SeekBarUpdater updater) {

        this.updater = updater;
    }

    @Override
    public void run() {

        this.updater.seekBar.setProgress(this.updater.intValue);
    }
}
