/*
 * Handles a tap on a row's stop/delete button. An active schedule at the captured position is
 * stopped and its button switched to the delete icon; any other schedule is deleted. The list is
 * then reloaded from the database.
 */
package app.schedule.list;

import android.view.View;
import android.widget.Toast;

import allelia.covayurt.com.allelia.R;

import app.schedule.model.ScheduleStatus;

import lombok.AllArgsConstructor;

@AllArgsConstructor
class RemoveClickListener implements View.OnClickListener {
    final ScheduleAdapter adapter;
    final int position;
    final ScheduleAdapter.ViewHolder holder;

    @Override
    public void onClick(View v) {

        // The position was captured when the row was bound, and reloadSchedules replaces the list,
        // so a position past its end shows a toast instead of indexing out of range.
        if (adapter.schedules.size() > position) {

            // Two taps finish an active schedule: the first stops it and stores it as passive, and
            // the second, now taking the else branch, deletes it.
            if (adapter.schedules.get(position).getScheduleStatus() == ScheduleStatus.SCHEDULE_STATUS_ACTIVE.getCode()) {
                adapter.stopSchedule(position);
                holder.removeStopButton.setImageResource(R.drawable.ic_delete);
            } else {
                adapter.removeSchedule(position);
            }


            adapter.reloadSchedules();

        } else {
            Toast.makeText(adapter.context, adapter.context.getString(R.string.no_schedule_found_try_again),
                    Toast.LENGTH_LONG).show();
        }

    }
}
