/*
 * Re-arms stored schedules when the receiver fires. Each active schedule is handled according to
 * whether its call time is in the future or the past and how it repeats. A future schedule is
 * re-armed as it stands. A past one-off schedule is marked with the powered-off error. A past
 * interval-repeating schedule is moved forward to its next future time and re-armed. Days-of-week
 * schedules go through scheduleDaysOfWeek. Before any re-arm, the schedule's old alarm-code entry
 * is deleted from ScheduleDatabase.
 */
package allelia.covayurt.com.allelia.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.schedule.alarm.ScheduleAlarms;
import app.schedule.model2.ScheduleModel;
import app.schedule.model.RepeatMode;
import app.schedule.model.RepeatUnit;
import app.schedule.model.ScheduleStatus;
import app.schedule.ScheduleDatabase;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class StartOnBootReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        ScheduleAlarms scheduleAlarms = new ScheduleAlarms();

        ScheduleDatabase scheduleDatabase = new ScheduleDatabase(context);

        // Only schedules with ACTIVE status are reloaded; finished or failed ones stay as they
        // are.
        List<ScheduleModel> scheduleModels = scheduleDatabase.getSchedulesByStatus(ScheduleStatus.SCHEDULE_STATUS_ACTIVE);

        // A null or empty result means there is nothing to re-arm.
        if (scheduleModels != null && !scheduleModels.isEmpty()) {

            for (ScheduleModel dbSchedule : scheduleModels) {

                Date scheduleDate = new Date(dbSchedule.getScheduleCallDate());

                // A call time exactly equal to now is neither after nor before, so that schedule
                // is left untouched.
                if (scheduleDate.after(new Date())) {

                    // Every future schedule that isn't a days-of-week repeat, including one-off
                    // schedules, goes through scheduleAlarm.
                    if (dbSchedule.getRepeat() != RepeatMode.REPEAT_ON.getValue() || dbSchedule.getRepeatTimeType() != RepeatUnit.DAYS_OF_WEEK.getValue()) {

                        // The stored code is deleted first; AlarmReceiver acts only on codes still
                        // stored in the database.
                        scheduleDatabase.deleteByAlarmCode(String.valueOf(dbSchedule.getScheduleAlarmCode()));

                        scheduleAlarms.scheduleAlarm(dbSchedule, scheduleDatabase, context);
                    } else {

                        scheduleDatabase.deleteByAlarmCode(String.valueOf(dbSchedule.getScheduleAlarmCode()));

                        scheduleAlarms.scheduleDaysOfWeek(dbSchedule, scheduleDatabase, context);
                    }

                } else if (scheduleDate.before(new Date())) {

                    // A one-off schedule whose time passed while the receiver wasn't running is
                    // not re-armed, only marked.
                    if (dbSchedule.getRepeat() == RepeatMode.REPEAT_OFF.getValue()) {

                        scheduleDatabase.updateStatusById(dbSchedule.getScheduleId(),

                                ScheduleStatus.SCHEDULE_STATUS_PHONE_POWERED_OFF_ERROR.getCode());

                    } else if (dbSchedule.getRepeat() == RepeatMode.REPEAT_ON.getValue()

                            && dbSchedule.getRepeatTimeType() != RepeatUnit.DAYS_OF_WEEK.getValue()) {

                        // repeatData holds the step count as a decimal string. Example: a call
                        // time of 09:00 repeating every 2 hours, reached at 12:30, steps to 11:00
                        // and then 13:00, where the loop stops.
                        Calendar scheduleCal = Calendar.getInstance();

                        scheduleCal.setTime(new Date(dbSchedule.getScheduleCallDate()));

                        // Move a missed repeating schedule forward until its next future occurrence
                        while (scheduleCal.getTime().before(new Date())) {

                            if (dbSchedule.getRepeatTimeType() == RepeatUnit.MINUTE.getValue()) {

                                scheduleCal.add(Calendar.MINUTE, Integer.parseInt(dbSchedule.getRepeatData()));

                            } else if (dbSchedule.getRepeatTimeType() == RepeatUnit.HOUR.getValue()) {

                                scheduleCal.add(Calendar.HOUR, Integer.parseInt(dbSchedule.getRepeatData()));

                            } else if (dbSchedule.getRepeatTimeType() == RepeatUnit.DAY.getValue()) {

                                scheduleCal.add(Calendar.DAY_OF_MONTH, Integer.parseInt(dbSchedule.getRepeatData()));

                            } else if (dbSchedule.getRepeatTimeType() == RepeatUnit.WEEK.getValue()) {

                                // WEEK steps in weeks, as ScheduleAlarms.repeatSchedule does.
                                scheduleCal.add(Calendar.WEEK_OF_MONTH, Integer.parseInt(dbSchedule.getRepeatData()));
                            }
                        }

                        // Seconds are zeroed after the loop, so the new time falls on a whole
                        // minute.
                        scheduleCal.set(Calendar.SECOND, 0);

                        dbSchedule.setScheduleCallDate(scheduleCal.getTimeInMillis());

                        // The schedule date is reset to now, while the call date holds the newly
                        // computed occurrence.
                        dbSchedule.setScheduleDate(new Date().getTime());

                        scheduleDatabase.deleteByAlarmCode(String.valueOf(dbSchedule.getScheduleAlarmCode()));

                        scheduleAlarms.scheduleAlarm(dbSchedule, scheduleDatabase, context);

                    } else if (dbSchedule.getRepeat() == RepeatMode.REPEAT_ON.getValue()

                            && dbSchedule.getRepeatTimeType() == RepeatUnit.DAYS_OF_WEEK.getValue()) {

                        // Past days-of-week schedules are handed to scheduleDaysOfWeek, which
                        // picks their next day itself.
                        scheduleDatabase.deleteByAlarmCode(String.valueOf(dbSchedule.getScheduleAlarmCode()));

                        scheduleAlarms.scheduleDaysOfWeek(dbSchedule, scheduleDatabase, context);
                    }
                }
            }
        }
    }
}
