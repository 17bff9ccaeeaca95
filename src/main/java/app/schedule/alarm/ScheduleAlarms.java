/*
 * Schedules phone-call alarms and renews repeating ones, using ScheduleDatabase as the shared
 * record store. scheduleAlarm makes sure the schedule has a numeric alarm code, stores it, and
 * sets a wake-up alarm. The alarm is a PendingIntent broadcast to AlarmReceiver whose request code
 * is that alarm code. scheduleDaysOfWeek first finds the next date among the chosen weekdays, then
 * does the same storing and alarm setting. repeatSchedule runs for a repeating schedule: it checks
 * the repeat limit, deletes the old record by alarm code, moves the call date past now and
 * re-stores it through one of the other two methods. The alarm code is kept, so the new
 * PendingIntent reuses the same request code and FLAG_UPDATE_CURRENT refreshes its extras.
 */
package app.schedule.alarm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.widget.Toast;

import allelia.covayurt.com.allelia.R;
import allelia.covayurt.com.allelia.receivers.AlarmReceiver;

import app.schedule.CallerPhotoUtil;
import app.schedule.ScheduleDatabase;
import app.schedule.model.RepeatLimit;
import app.schedule.model.RepeatMode;
import app.schedule.model.RepeatUnit;
import app.schedule.model.ScheduleStatus;
import app.schedule.model2.ScheduleModel;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Objects;
import java.util.Random;

public class ScheduleAlarms {

    // Picks a random alarm code that is not used by any stored schedule yet
    private String generateAlarmCode(ScheduleDatabase scheduleDatabase) {
        // The code is 0 to 9999 as a decimal string, so Integer.parseInt can later turn it into a
        // request code; the loop redraws until the database reports the code as unused.
        String alarmCode;
        do {
            alarmCode = "" + new Random().nextInt(10000);
        } while (scheduleDatabase.containsAlarmCode(alarmCode));
        return alarmCode;
    }

    /**
     * Does nothing for a null model or one whose repeat flag is not REPEAT_ON.
     */
    public void repeatSchedule(ScheduleModel scheduleModel, ScheduleDatabase scheduleDatabase, Context mContext) {
        if (scheduleModel != null && scheduleModel.getRepeat() == RepeatMode.REPEAT_ON.getValue()) {

            Integer repeatLimit = scheduleModel.getRepeatLimit();
            // REPEAT_LIMIT_NOT_SET means no limit. A value at or above REPEAT_LIMIT_FLOOR is a
            // count that is decremented in the database, and the returned count replaces the local
            // value.
            boolean isRepeatLimitNotSet = repeatLimit != null && repeatLimit == RepeatLimit.REPEAT_LIMIT_NOT_SET.getValue();
            boolean isRepeatLimitActive = repeatLimit != null && repeatLimit >= RepeatLimit.REPEAT_LIMIT_FLOOR.getValue();

            if (isRepeatLimitActive) {
                repeatLimit = scheduleDatabase.decrementRepeatCount(scheduleModel.getScheduleId());
            }

            // A used-up repeat limit ends the schedule instead of rescheduling it
            if (isRepeatLimitNotSet || repeatLimit == null || repeatLimit != RepeatLimit.REPEAT_LIMIT_PASSIVE.getValue()) {
                if (repeatLimit != null) {
                    scheduleModel.setRepeatLimit(repeatLimit);
                }

                // The old record is removed before the renewed copy is inserted, so each repeat
                // leaves one stored row for this alarm code.
                scheduleDatabase.deleteByAlarmCode(String.valueOf(scheduleModel.getScheduleAlarmCode()));

                if (scheduleModel.getRepeatTimeType() == RepeatUnit.DAYS_OF_WEEK.getValue()) {
                    scheduleDaysOfWeek(scheduleModel, scheduleDatabase, mContext);
                } else {
                    Date nowDate = new Date();
                    Date nextDate = new Date(scheduleModel.getScheduleCallDate());
                    Calendar nextCallDate = Calendar.getInstance();
                    nextCallDate.setTime(nextDate);

                    // The interval from repeatData, which must parse as an integer, is added until
                    // the date is no longer in the past. For example, a 09:00 call every 2 hours
                    // with now at 12:30 steps to 11:00 and then 13:00. An unknown unit leaves the
                    // date unchanged.
                    if (scheduleModel.getRepeatTimeType() == RepeatUnit.MINUTE.getValue()) {
                        while (nextCallDate.getTime().before(nowDate)) {
                            nextCallDate.add(Calendar.MINUTE, Integer.parseInt(scheduleModel.getRepeatData()));
                        }
                    } else if (scheduleModel.getRepeatTimeType() == RepeatUnit.HOUR.getValue()) {
                        while (nextCallDate.getTime().before(nowDate)) {
                            nextCallDate.add(Calendar.HOUR, Integer.parseInt(scheduleModel.getRepeatData()));
                        }
                    } else if (scheduleModel.getRepeatTimeType() == RepeatUnit.DAY.getValue()) {
                        while (nextCallDate.getTime().before(nowDate)) {
                            nextCallDate.add(Calendar.DAY_OF_MONTH, Integer.parseInt(scheduleModel.getRepeatData()));
                        }
                    } else if (scheduleModel.getRepeatTimeType() == RepeatUnit.WEEK.getValue()) {
                        while (nextCallDate.getTime().before(nowDate)) {
                            // Adding N to WEEK_OF_MONTH moves the date forward N whole weeks.
                            nextCallDate.add(Calendar.WEEK_OF_MONTH, Integer.parseInt(scheduleModel.getRepeatData()));
                        }
                    }

                    // Seconds and milliseconds are zeroed so the alarm fires on the minute;
                    // scheduleDate is stamped with the current time.
                    nextCallDate.set(Calendar.SECOND, 0);
                    nextCallDate.set(Calendar.MILLISECOND, 0);
                    scheduleModel.setScheduleCallDate(nextCallDate.getTimeInMillis());
                    scheduleModel.setScheduleDate(nowDate.getTime());
                    // Inserts the renewed record and arms its alarm.
                    scheduleAlarm(scheduleModel, scheduleDatabase, mContext);

                    FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(mContext);
                    Bundle bundle = new Bundle();
                    bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "repeat_schedule");
                    bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "Schedule Repeats");
                    bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "action");
                    mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);

                    // Shows the next call time formatted by CallerPhotoUtil, or the ends message
                    // when the count equals REPEAT_LIMIT_PASSIVE.
                    Toast.makeText(mContext, repeatLimit != null && repeatLimit == RepeatLimit.REPEAT_LIMIT_PASSIVE.getValue() ? mContext.getString(R.string.repeat_time_ends) : String.format(mContext.getString(R.string.repeat_time_renewal), CallerPhotoUtil.formatDate(nextCallDate.getTimeInMillis(), mContext)), Toast.LENGTH_LONG).show();
                }
            } else {
                scheduleDatabase.updateStatusById(scheduleModel.getScheduleId(), ScheduleStatus.SCHEDULE_STATUS_DONE.getCode());
            }
        }
    }

    /**
     * Every call inserts a new row. The id read right after the insert goes into the intent, so
     * the insert must come before getLastScheduleId.
     */
    public void scheduleAlarm(ScheduleModel scheduleModel, ScheduleDatabase scheduleDatabase, Context mContext) {
        AlarmManager alarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);

        // A null code, or one holding ";", gets a fresh code, because Integer.parseInt below could
        // not parse ";".
        if (scheduleModel.getScheduleAlarmCode() == null || scheduleModel.getScheduleAlarmCode().contains(";")) {
            scheduleModel.setScheduleAlarmCode(generateAlarmCode(scheduleDatabase));
        }

        scheduleDatabase.insertSchedule(scheduleModel);
        Integer recentlyAddedScheduleId = scheduleDatabase.getLastScheduleId();

        Intent intent = new Intent(mContext.getApplicationContext(), AlarmReceiver.class);
        intent.putExtra("contact_phone_number", scheduleModel.getContactPhoneNumber());
        intent.putExtra("schedule_id", recentlyAddedScheduleId);
        intent.putExtra("intent_id", scheduleModel.getScheduleAlarmCode());
        intent.putExtra("schedule_type", CallerPhotoUtil.SCHEDULE_TYPE_CALL);
        intent.putExtra("speaker_on", scheduleModel.getSpeakerOn());

        // In hang-up mode only hangup_time is sent; otherwise the ask and ring settings are sent.
        if (Objects.equals(scheduleModel.getAskBeforeCall(), CallerPhotoUtil.ASK_BEFORE_CALL_HANGUP)) {
            intent.putExtra("hangup_time", scheduleModel.getHangupTime());
        } else {
            intent.putExtra("ask_before_call", scheduleModel.getAskBeforeCall());
            intent.putExtra("ring_before_call", scheduleModel.getRingBeforeCall());
        }

        GregorianCalendar c = new GregorianCalendar();
        c.setTimeInMillis(scheduleModel.getScheduleCallDate());

        // From Android M on the alarm is exact and may fire in idle mode; older versions use set.
        // Either way, a later call with the same alarm code replaces this PendingIntent's extras.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, c.getTimeInMillis(), PendingIntent.getBroadcast(mContext.getApplicationContext(), Integer.parseInt(scheduleModel.getScheduleAlarmCode()), intent, PendingIntent.FLAG_UPDATE_CURRENT));
        } else {
            alarmManager.set(AlarmManager.RTC_WAKEUP, c.getTimeInMillis(), PendingIntent.getBroadcast(mContext.getApplicationContext(), Integer.parseInt(scheduleModel.getScheduleAlarmCode()), intent, PendingIntent.FLAG_UPDATE_CURRENT));
        }

        // Logs an analytics event for each alarm that is set.
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(mContext);
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "new_schedule_started");
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "New Schedule Start");
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "action");
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
    }

    /**
     * repeatData holds ';'-separated day names, which CallerPhotoUtil.dayOfWeekFromName maps to
     * Calendar weekdays.
     */
    public void scheduleDaysOfWeek(ScheduleModel scheduleModel, ScheduleDatabase scheduleDatabase, Context mContext) {
        if (scheduleModel.getScheduleAlarmCode() == null || scheduleModel.getScheduleAlarmCode().contains(";")) {
            scheduleModel.setScheduleAlarmCode(generateAlarmCode(scheduleDatabase));
        }

        String[] repeatDaysOfWeek = scheduleModel.getRepeatData().split(";");
        Calendar now = Calendar.getInstance();
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(scheduleModel.getScheduleCallDate());
        // defaultTime is today with the call's hour, minute and AM/PM and zero seconds; HOUR is
        // 12-hour, so AM_PM must be copied too to keep the right half of the day.
        Calendar defaultTime = Calendar.getInstance();
        defaultTime.setTime(now.getTime());
        defaultTime.set(Calendar.SECOND, 0);
        defaultTime.set(Calendar.MILLISECOND, 0);
        defaultTime.set(Calendar.HOUR, c.get(Calendar.HOUR));
        defaultTime.set(Calendar.MINUTE, c.get(Calendar.MINUTE));
        defaultTime.set(Calendar.AM_PM, c.get(Calendar.AM_PM));
        Calendar callDate = Calendar.getInstance();
        callDate.setTime(defaultTime.getTime());
        Date nearestNotTodayDate = null;

        // Find the earliest upcoming occurrence among the selected weekdays
        for (String repeatDayOfWeek : repeatDaysOfWeek) {
            int selectedDay = CallerPhotoUtil.dayOfWeekFromName(repeatDayOfWeek, mContext);

            while (!(callDate.get(Calendar.DAY_OF_WEEK) == selectedDay && callDate.getTime().after(now.getTime()))) {
                callDate.add(Calendar.DAY_OF_WEEK, 1);
            }

            Date tempDate = callDate.getTime();

            if (tempDate.after(now.getTime()) && (nearestNotTodayDate == null || nearestNotTodayDate.after(callDate.getTime()))) {
                nearestNotTodayDate = tempDate;
            }

            // The walk is reset so the next chosen day starts again from today.
            callDate.setTimeInMillis(defaultTime.getTimeInMillis());
        }

        Calendar nearestDate = Calendar.getInstance();
        nearestDate.setTime(nearestNotTodayDate);
        nearestDate.set(Calendar.SECOND, 0);
        nearestDate.set(Calendar.MILLISECOND, 0);
        // The chosen date gets the call's time of day again, with seconds and milliseconds zeroed.
        nearestDate.set(Calendar.HOUR, c.get(Calendar.HOUR));
        nearestDate.set(Calendar.MINUTE, c.get(Calendar.MINUTE));
        nearestDate.set(Calendar.AM_PM, c.get(Calendar.AM_PM));

        Long nextAlarmDate = nearestDate.getTimeInMillis();
        // c now holds the alarm time used when the alarm is set below.
        c.setTimeInMillis(nextAlarmDate);

        scheduleModel.setScheduleCallDate(nextAlarmDate);
        // As in scheduleAlarm, the insert must come before reading the last id that goes into the
        // intent.
        scheduleDatabase.insertSchedule(scheduleModel);

        Integer recentlyAddedScheduleId = scheduleDatabase.getLastScheduleId();

        Intent intent = new Intent(mContext.getApplicationContext(), AlarmReceiver.class);
        intent.putExtra("contact_phone_number", scheduleModel.getContactPhoneNumber());
        intent.putExtra("schedule_id", recentlyAddedScheduleId);
        intent.putExtra("intent_id", scheduleModel.getScheduleAlarmCode());
        intent.putExtra("schedule_type", CallerPhotoUtil.SCHEDULE_TYPE_CALL);

        // Unlike scheduleAlarm, speaker_on is left out of the intent when it is null.
        if (scheduleModel.getSpeakerOn() != null) {
            intent.putExtra("speaker_on", scheduleModel.getSpeakerOn());
        }

        if (Objects.equals(scheduleModel.getAskBeforeCall(), CallerPhotoUtil.ASK_BEFORE_CALL_HANGUP)) {
            intent.putExtra("hangup_time", scheduleModel.getHangupTime());
        } else {
            intent.putExtra("ask_before_call", scheduleModel.getAskBeforeCall());
            intent.putExtra("ring_before_call", scheduleModel.getRingBeforeCall());
        }

        AlarmManager mAlarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);

        // Same alarm setting as scheduleAlarm, with the alarm code as the PendingIntent request
        // code.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mAlarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, c.getTimeInMillis(), PendingIntent.getBroadcast(mContext.getApplicationContext(), Integer.parseInt(scheduleModel.getScheduleAlarmCode()), intent, PendingIntent.FLAG_UPDATE_CURRENT));
        } else {
            mAlarmManager.set(AlarmManager.RTC_WAKEUP, c.getTimeInMillis(), PendingIntent.getBroadcast(mContext.getApplicationContext(), Integer.parseInt(scheduleModel.getScheduleAlarmCode()), intent, PendingIntent.FLAG_UPDATE_CURRENT));
        }

        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(mContext);
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "new_days_of_week_schedule_started");
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "New Days Of Week Schedule Start");
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "action");
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
    }
}
