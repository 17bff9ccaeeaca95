/*
 * Handles a fired schedule alarm. It finds the intent's alarm code among the codes stored in
 * ScheduleDatabase and, for call-type schedules, reads the call settings from the intent extras.
 * It either starts ScheduleAskCallActivity to confirm with the user or places the call directly.
 * For the direct path it first asks ScheduleAlarms to arm the next repeat, and it writes the call
 * result back to the database only for schedules that don't repeat. An intent whose code isn't
 * stored does nothing.
 */
package allelia.covayurt.com.allelia.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import app.schedule.alarm.ScheduleAlarms;
import app.schedule.model2.ScheduleModel;
import app.schedule.model.RepeatMode;
import app.schedule.model.ScheduleStatus;
import app.schedule.CallUtils;
import app.schedule.CallerPhotoUtil;
import app.schedule.ScheduleDatabase;

import java.util.List;
import java.util.Objects;

public class AlarmReceiver extends BroadcastReceiver {

    private String tag = "AlarmReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {

        ScheduleAlarms scheduleAlarms = new ScheduleAlarms();

        ScheduleDatabase scheduleDatabase = new ScheduleDatabase(context);

        // Only codes stored here are acted on, so an alarm whose code was deleted does nothing
        // when it fires.
        List<String> alarmCodes = scheduleDatabase.getAllAlarmCodes();

        for (int i = 0; i < alarmCodes.size(); i++) {

            // The code may come as a String or an int extra; when the String extra is missing, the
            // int is turned into text, so a missing id becomes "-1".
            String alarmCode = intent.getStringExtra("intent_id");

            if (alarmCode == null) alarmCode = String.valueOf(intent.getIntExtra("intent_id", -1));

            // The check runs once for each stored entry, so a code stored twice is handled twice.
            if (alarmCode.equals(alarmCodes.get(i))) {

                String phoneNumber = intent.getStringExtra("contact_phone_number");

                Integer scheduleId = intent.getIntExtra("schedule_id", -1);

                Integer scheduleType = intent.getIntExtra("schedule_type", -1);

                // When the extra is missing, CallUtils.noHangupTime is used and no hangup time is
                // passed on from the intent.
                Long hangupTime = intent.getLongExtra("hangup_time", CallUtils.noHangupTime);

                int speakerOn = intent.getIntExtra("speaker_on", 0);

                Integer askBeforeCall = intent.getIntExtra("ask_before_call", CallerPhotoUtil.ASK_BEFORE_CALL_DEFAULT);

                Integer ringBeforeCall = intent.getIntExtra("ring_before_call", CallerPhotoUtil.RING_BEFORE_CALL_DEFAULT);

                // Only call-type schedules are handled; other types match the code but do nothing.
                if (scheduleType.equals(CallerPhotoUtil.SCHEDULE_TYPE_CALL)) {

                    Log.i(tag, "Schedule Id : " + scheduleId + " Contact Number : " + phoneNumber);

                    if (phoneNumber != null && !phoneNumber.isEmpty()) {

                        // Objects.equals compares the boxed values; == on two Integer objects
                        // would compare references.
                        if (Objects.equals(askBeforeCall, CallerPhotoUtil.ASK_BEFORE_CALL_ENABLED)) {

                            try {

                                Intent callIntent = new Intent();

                                callIntent.setClassName("allelia.covayurt.com.allelia",

                                        "allelia.covayurt.com.allelia.activities.ScheduleAskCallActivity");

                                callIntent.putExtra("schedule_id", scheduleId);

                                callIntent.putExtra("alarm_code", alarmCodes.get(i));

                                callIntent.putExtra("ring_before_call", ringBeforeCall);

                                // NEW_TASK is needed because a receiver's context is not an
                                // Activity.
                                callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                                context.startActivity(callIntent);
                            } catch (Exception e) {

                                Log.e(tag, "Error occured !", e);

                                // If the confirm screen can't be started, the schedule is marked
                                // with the ask-call error instead of calling.
                                scheduleDatabase.updateStatusById(scheduleId,

                                        ScheduleStatus.SCHEDULE_STATUS_ASK_CALL_ERROR.getCode());
                            }
                        } else {

                            ScheduleModel model = scheduleDatabase.getScheduleById(scheduleId);

                            // The next repeat is handled before the null check and before the call
                            // is placed.
                            scheduleAlarms.repeatSchedule(model, scheduleDatabase, context);

                            if (model != null) {

                                Integer status = CallUtils.placeCall(context, phoneNumber, hangupTime, speakerOn);

                                // The call result is stored only for schedules that don't repeat.
                                if (model.getRepeat() != RepeatMode.REPEAT_ON.getValue()) {

                                    scheduleDatabase.updateStatusById(scheduleId, status);
                                }
                            }
                        }
                    } else {

                        Log.i(tag, "Corrupted Alarm!");

                        // A call schedule with no phone number is marked as a call error instead
                        // of dialing.
                        scheduleDatabase.updateStatusById(scheduleId, ScheduleStatus.SCHEDULE_STATUS_CALL_ERROR.getCode());
                    }
                }
            }
        }
    }
}
