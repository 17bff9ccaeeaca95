/*
 * Backs the schedule list: each ScheduleModel becomes a row showing contact, call date, status
 * text and colour, repeat details and a stop/delete button. RemoveClickListener reads the shared
 * schedules list by position, calls stopSchedule or removeSchedule, then reloadSchedules, which
 * re-reads ScheduleDatabase and redraws. Stopping cancels every broadcast alarm named in the
 * schedule's alarm code and marks it passive, while removing deletes the stored row. Both log a
 * Firebase select_content event. statusText turns a status code into translated text through a
 * string resource named by the enum label.
 */
package app.schedule.list;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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

import java.util.List;

public class ScheduleAdapter extends BaseAdapter {
    /**
     * Replaced wholesale by reloadSchedules; RemoveClickListener reads it directly by row
     * position, so it must stay in step with the rows drawn.
     */
    List<ScheduleModel> schedules;
    Context context;
    private LayoutInflater inflater;

    /**
     * Source for reloads and target of deletes and status updates, built from the context passed
     * to the constructor.
     */
    private ScheduleDatabase store;

    public ScheduleAdapter(Context context, List<ScheduleModel> values) {
        this.schedules = values;
        this.context = context;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        store = new ScheduleDatabase(context);

    }

    /**
     * Must follow any stop or remove so that rows, and the positions captured by their listeners,
     * match the stored data again.
     */
    final void reloadSchedules() {
        schedules = store.getAllSchedules();
        notifyDataSetChanged();
    }

    final void removeSchedule(int position) {
        String alarmCode = schedules.get(position).getScheduleAlarmCode();

        // Only the stored row is touched here and no alarm is cancelled, so RemoveClickListener
        // calls this only for schedules whose status is not active.
        store.deleteByAlarmCode(alarmCode);

        // Delete and stop events differ only in ITEM_ID and ITEM_NAME; both are logged as
        // SELECT_CONTENT.
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "delete_schedule");
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "Delete Schedule");
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "action");
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
    }

    final void stopSchedule(int position) {
        String alarmCode = schedules.get(position).getScheduleAlarmCode();

        // AlarmManager.cancel removes alarms whose PendingIntent matches: same receiver intent and
        // same request code, so each request code below gets its own PendingIntent.
        Intent i = new Intent(context.getApplicationContext(), AlarmReceiver.class);

        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        // The alarm code holds the request codes of all alarms of this schedule, separated by ';'
        for (String requestCode : alarmCode.split(";")) {
            // Example: alarm code "12;13" builds PendingIntents with request codes 12 and 13 and
            // cancels both. A part that is not an integer throws NumberFormatException before the
            // status update runs.
            PendingIntent stopperPIntent = PendingIntent.getBroadcast(context.getApplicationContext(),
                    Integer.parseInt(requestCode),
                    i,
                    PendingIntent.FLAG_UPDATE_CURRENT);

            am.cancel(stopperPIntent);
        }

        // Passive status makes the next bind show the delete icon and the next tap delete the row.
        store.updateStatusByAlarmCode(alarmCode, ScheduleStatus.SCHEDULE_STATUS_PASSIVE.getCode());

        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "stop_schedule");
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "Stop Schedule");
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "action");
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
    }

    @Override
    public int getCount() {

        // Follows the list as last assigned, so the count changes only at construction or after
        // reloadSchedules.
        return schedules.size();
    }

    @Override
    public Object getItem(int position) {
        // Rows are bound straight from schedules by position in getView, so no item object is
        // handed out here.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Binding removes the child views that a schedule's repeat kind does not show, so no row
        // view is reused: each bind inflates its own and looks its child views up.
        ViewHolder holder = new ViewHolder();

        View vi = inflater.inflate(R.layout.list_element, null);

        holder.contactName = vi.findViewById(R.id.contact_name_tv);
        holder.scheduleTime = vi.findViewById(R.id.schedule_time_tv);
        holder.scheduleStatus = vi.findViewById(R.id.schedule_status);
        holder.repeatCountInfo = vi.findViewById(R.id.schedule_max_repeat_count_info);
        holder.contactImage = vi.findViewById(R.id.contact_image_view);
        holder.removeStopButton = vi.findViewById(R.id.remove_stop_image_button);

        // Repeat view
        holder.repeatIcon = vi.findViewById(R.id.repeat_schedule);
        holder.repeatScheduleInfo = vi.findViewById(R.id.list_repeat_schedule_info_tv);

        holder.scheduleInfoLayout = vi.findViewById(R.id.schedule_info_ll);
        holder.repeatInfoLayout = vi.findViewById(R.id.schedule_repeat_info_ll);

        // Set on every bind because it captures the position.
        holder.removeStopButton.setOnClickListener(new RemoveClickListener(this, position, holder));

        ScheduleModel cData = schedules.get(position);
        StringBuilder dateTime = new StringBuilder();

        // A null model or a layout without the name view leaves the row as inflated, with only the
        // button listener set.
        if (cData != null && holder.contactName != null) {
            String scheduleStatus = statusText(context, cData.getScheduleStatus());

            // The icon mirrors the branch RemoveClickListener takes: stop for active rows, delete
            // for every other status.
            if (cData.getScheduleStatus() == ScheduleStatus.SCHEDULE_STATUS_ACTIVE.getCode()) {
                holder.removeStopButton.setImageResource(R.drawable.ic_stop);
            } else {
                holder.removeStopButton.setImageResource(R.drawable.ic_delete);
            }

            // Check if it's a repeat schedule
            if (cData.getRepeat() == RepeatMode.REPEAT_ON.getValue()) {
                //Change icon to it's a repeat schedule
                holder.repeatIcon.setImageResource(R.drawable.ic_repeat_black);
                // Set repeat data
                if (cData.getRepeatTimeType() == RepeatUnit.MINUTE.getValue()) {
                    // Each fixed-unit case formats repeatData into its own string resource.
                    holder.repeatScheduleInfo.setText(String.format(context.getString(R.string.minute_repeat), cData.getRepeatData()));
                    holder.repeatInfoLayout.removeView(holder.daysOfWeekLayout);
                } else if (cData.getRepeatTimeType() == RepeatUnit.HOUR.getValue()) {
                    holder.repeatScheduleInfo.setText(String.format(context.getString(R.string.hour_repeat), cData.getRepeatData()));
                    holder.repeatInfoLayout.removeView(holder.daysOfWeekLayout);
                } else if (cData.getRepeatTimeType() == RepeatUnit.DAY.getValue()) {
                    holder.repeatScheduleInfo.setText(String.format(context.getString(R.string.day_repeat), cData.getRepeatData()));
                    holder.repeatInfoLayout.removeView(holder.daysOfWeekLayout);
                } else if (cData.getRepeatTimeType() == RepeatUnit.WEEK.getValue()) {
                    holder.repeatScheduleInfo.setText(String.format(context.getString(R.string.week_repeat), cData.getRepeatData()));
                    holder.repeatInfoLayout.removeView(holder.daysOfWeekLayout);
                } else if (cData.getRepeatTimeType() == RepeatUnit.DAYS_OF_WEEK.getValue()) {

                    // Only this branch looks up the days frame. Its first child must be a
                    // LinearLayout whose children are all TextViews holding day short names.
                    holder.daysOfWeekLayout = vi.findViewById(R.id.fl_days_of_week_short);

                    if (holder.daysOfWeekLayout != null) {

                        // Highlight the selected days by their two-letter short names
                        for (String dayOfWeek : cData.getRepeatData().split(";")) {
                            LinearLayout topLayout = (LinearLayout) holder.daysOfWeekLayout.getChildAt(0);

                            for (int i = 0; i < topLayout.getChildCount(); i++) {
                                TextView textView = (TextView) topLayout.getChildAt(i);
                                // For repeatData "Monday;Friday" the loop compares "Mo" and "Fr"
                                // with each day view's text and colours the first match green. A
                                // part shorter than two characters throws from substring.
                                if (textView.getText().equals(dayOfWeek.substring(0, 2))) {
                                    textView.setTextColor(Color.GREEN);
                                    break;
                                }
                            }
                        }

                        // For day-of-week repeats the highlighted days replace the text summary,
                        // so the summary view is removed and the frame shown.
                        holder.repeatInfoLayout.removeView(holder.repeatScheduleInfo);
                        holder.daysOfWeekLayout.setVisibility(View.VISIBLE);

                    }

                }

                // Repeat info
                if (cData.getRepeatCount() != RepeatLimit.REPEAT_LIMIT_NOT_SET.getValue()) {
                    // Runs only when the repeat count is not -1. A remaining limit above 0, such
                    // as 3, is formatted into the per-unit or per-week template; 0 or less shows
                    // that repeats have ended.
                    if (cData.getRepeatLimit() > RepeatLimit.REPEAT_LIMIT_PASSIVE.getValue()) {
                        if (cData.getRepeatTimeType() != RepeatUnit.DAYS_OF_WEEK.getValue())
                            dateTime.append(String.format(context.getString(R.string.repeat_max_count_list), cData.getRepeatLimit()));
                        else
                            dateTime.append(String.format(context.getString(R.string.repeat_max_count_list_week), cData.getRepeatLimit()));

                    } else {
                        dateTime.append(context.getString(R.string.repeat_time_ended));
                    }

                    holder.repeatCountInfo.setText(dateTime.toString());
                }

            } // Repeat not selected
            else {
                holder.scheduleInfoLayout.removeView(holder.repeatInfoLayout);
                if(holder.scheduleInfoLayout.getChildCount()<=3){
                    holder.scheduleInfoLayout.addView(new TextView(context));
                }
            }

            holder.scheduleInfoLayout.setGravity(Gravity.CENTER);

            // Set Contact Name
            holder.contactName.setText(((cData.getContactName().isEmpty() ?
                    context.getString(R.string.untitle_contact) : cData.getContactName())
                    + " - " + cData.getContactPhoneNumber()));
            // Schedule date
            holder.scheduleTime.setText(CallerPhotoUtil.formatDate(cData.getScheduleCallDate(), context));
            // Schedule status
            holder.scheduleStatus.setText(scheduleStatus);

            // Colour is chosen by comparing translated text, so only the active status's string
            // turns green, and unresolved statuses showing "Error" turn red.
            if (scheduleStatus.equals(context.getString(R.string.schedule_status_active))) {
                holder.scheduleStatus.setTextColor(Color.argb(220, 0, 220, 0));
            } else {
                holder.scheduleStatus.setTextColor(Color.argb(220, 220, 0, 0));
            }

            // Set contact image
            if (cData.getContactImage() != null) {
                // A stored image is decoded by CallerPhotoUtil; without one, a default icon tinted
                // with the primaryDark colour is shown.
                holder.contactImage.setImageBitmap(CallerPhotoUtil.decodeImage(cData.getContactImage()));
            } else {
                holder.contactImage.setImageResource(R.drawable.ic_account_circle);
                holder.contactImage.setColorFilter(context.getResources().getColor(R.color.primaryDark));
            }

        }

        return vi;
    }

    /**
     * The translated text of a status code, also for the schedule history rows.
     */
    public static String statusText(Context context, int code) {
        // Example: code 1 gives label schedule_status_active, which is looked up as a string
        // resource in the app package and returned translated. An unknown code maps to EMPTY, and
        // a label with no resource makes getIdentifier return 0; both cases return the literal
        // "Error".
        ScheduleStatus status = ScheduleStatus.fromCode(code);
        String scheduleStatus = status.getLabel();

        if (!scheduleStatus.equals(ScheduleStatus.EMPTY.getLabel())) {
            int stringID = context.getResources().getIdentifier(scheduleStatus,
                    "string", context.getApplicationInfo().packageName);
            if (stringID != 0) {
                scheduleStatus = context.getString(stringID);
            } else {
                scheduleStatus = ScheduleStatus.ERROR.getLabel();
            }
        } else {
            scheduleStatus = ScheduleStatus.ERROR.getLabel();
        }
        return scheduleStatus;
    }

    /**
     * Holds one row's child views; the private constructor keeps creation inside the adapter.
     */
    static class ViewHolder {
        TextView contactName;
        TextView scheduleTime;
        TextView scheduleStatus;
        TextView repeatCountInfo;
        TextView repeatScheduleInfo;
        ImageView contactImage;
        ImageButton removeStopButton;

        ImageView repeatIcon;

        /**
         * Assigned only for day-of-week repeats; every other row leaves it null, since each bind
         * creates a new holder.
         */
        FrameLayout daysOfWeekLayout;

        /**
         * Parent of repeatInfoLayout; rows without repeat remove that child from it.
         */
        LinearLayout scheduleInfoLayout;
        LinearLayout repeatInfoLayout;

        private ViewHolder() {}

    }

}
