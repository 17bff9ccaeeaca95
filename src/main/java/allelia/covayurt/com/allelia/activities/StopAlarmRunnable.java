package allelia.covayurt.com.allelia.activities;

/**
 * Posted 45 s after the ask screen starts ringing: stops the ringtone and vibration and closes
 * the screen if the user has not answered by then.
 */
class StopAlarmRunnable implements Runnable {

    final ScheduleAskCallActivity activity;

    StopAlarmRunnable(final ScheduleAskCallActivity activity) {

        this.activity = activity;
    }

    @Override
    public void run() {

        activity.stopRingingAndFinish();
    }
}
