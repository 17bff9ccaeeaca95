/*
 * Feeds a ListView from a list of ScheduleHistory entries, one row per entry in list order, with
 * the row position as its id. getView inflates history_list_element only when no recycled row is
 * offered. It caches the four text views in a ViewHolder stored as the row's tag, and otherwise
 * takes that holder back from the tag. Each row shows the name and number, the formatted schedule
 * time, the entry type turned into a label by ScheduleAdapter.statusText, and the note.
 */
package v0;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import allelia.covayurt.com.allelia.R;
import allelia.covayurt.com.allelia.persistence.entity.ScheduleHistory;

import app.schedule.CallerPhotoUtil;
import app.schedule.list.ScheduleAdapter;

import java.util.List;

/**
 * Binds history entries to list rows: contact, time, the entry type as a status label and the note.
 */
public class ScheduleHistoryAdapter extends BaseAdapter {
    private final List<ScheduleHistory> entries;
    private final Context context;
    private final LayoutInflater inflater;

    public ScheduleHistoryAdapter(Context context, List<ScheduleHistory> values) {
        // The caller's list is kept by reference, so later changes to it change what getCount and
        // getView return.
        this.entries = values;
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return entries.size();
    }

    @Override
    public Object getItem(int position) {
        return entries.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an entry's id changes when entries before it are added or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        ViewHolder holder;
        // A recycled row must carry the tag set below; without it the cast yields null and the
        // setText calls fail.
        if (convertView == null) {
            holder = new ViewHolder();
            vi = inflater.inflate(R.layout.history_list_element, parent, false);
            holder.contactName = vi.findViewById(R.id.history_contact_name_tv);
            holder.scheduleTime = vi.findViewById(R.id.history_time_tv);
            holder.scheduleStatus = vi.findViewById(R.id.history_status_tv);
            holder.scheduleNote = vi.findViewById(R.id.history_note_tv);
            vi.setTag(holder);
        } else {
            holder = (ViewHolder) vi.getTag();
        }

        ScheduleHistory entry = entries.get(position);

        // The type is a ScheduleStatus code, shown as the list shows a schedule's status.
        String status = ScheduleAdapter.statusText(context, entry.getScheduleHistoryType());

        // An empty or null name shows the untitle_contact string, giving "Unnamed contact -
        // 5551234" as the history test expects.
        holder.contactName.setText((TextUtils.isEmpty(entry.getContactName()) ?
                context.getString(R.string.untitle_contact) : entry.getContactName())
                + " - " + entry.getContactNumber());
        // Uses the same CallerPhotoUtil.formatDate that the tests compare against.
        holder.scheduleTime.setText(CallerPhotoUtil.formatDate(entry.getScheduleTime(), context));
        holder.scheduleStatus.setText(status);
        // A missing note leaves the note row empty
        holder.scheduleNote.setText(entry.getScheduleNote());

        return vi;
    }

    /**
     * Caches one row's child views.
     */
    static class ViewHolder {
        TextView contactName;
        TextView scheduleTime;
        TextView scheduleStatus;
        TextView scheduleNote;

        private ViewHolder() {}
    }
}
