/*
 * Lets the user pick how a schedule repeats, either as one interval on a minute, hour, day or week
 * seek bar or as a set of weekdays, plus a repeat count, and returns the choice to the caller as
 * result extras. onCreate keeps the caller's original setting in repeatTimeType, repeatData and
 * repeatCountExtra and copies it into the working fields repeatType, repeatDataValue and
 * repeatCount. Day taps and seek updates change only the working fields. OK returns the working
 * choice with RESULT_OK, or falls back to the original values. Cancel and Back always hand back
 * only the original values, under keys ending in "Last".
 */
package allelia.covayurt.com.allelia.activities;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import allelia.covayurt.com.allelia.R;

import app.schedule.model.RepeatUnit;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RepeatScheduleProfileActivity extends AppCompatActivity implements View.OnClickListener{

    /**
     * The four interval bars are exclusive: picking a value on one zeroes the other three through
     * updateSeekBarsForType, and a day tap zeroes all four.
     */
    private SeekBar minuteSeekBar, hourSeekBar, daySeekBar, weekSeekBar, repeatCountSeekBar;
    private TextView minuteInfoText, hourInfoText, dayInfoText, weekInfoText;
    /**
     * Label under the count bar; disableRepeatCount puts its default text back.
     */
    TextView repeatCountInfoText;
    private TextView monText,tueText,wedText,thuText,friText,satText,sunText;

    private FrameLayout daysOfWeekLayout;
    private Button okButton, cancelButton;
    /**
     * Working unit code that OK returns; a RepeatUnit value, or null once the selection is
     * cleared.
     */
    Integer repeatType = null;
    /**
     * Working count, sent as "repeatScheduleCount" on every OK path.
     */
    Integer repeatCount = null;
    /**
     * Working interval text; when the caller passed extras it starts as repeatData and may become
     * null. In confirmAndClose, null, empty and non-empty each lead to a different result.
     */
    String repeatDataValue = "";
    /**
     * Labels of the highlighted weekday views, matched by text; null rather than empty whenever
     * nothing is selected.
     */
    private List<String> selectedDays = null;
    /**
     * Raw ';'-separated weekday extra as received; resetDayViews clears it.
     */
    private String scheduleDaysExtra = null;
    /**
     * Original values from the caller. Bundle.getInt yields 0 for a missing key, so when any
     * extras exist these are never null and a missing type shows up as 0.
     */
    private Integer repeatCountExtra = null;
    private Integer repeatTimeType = null;
    private String repeatData = null;

    private void bindHourSeekBar(){
        SeekBar.OnSeekBarChangeListener listener = new HourSeekListener(this);
        hourSeekBar.setOnSeekBarChangeListener(listener);
    }
    private void bindRepeatCountSeekBar(){
        SeekBar.OnSeekBarChangeListener listener = new MaxCountSeekListener(this);
        repeatCountSeekBar.setOnSeekBarChangeListener(listener);
    }
    private void bindMinuteSeekBar(){
        SeekBar.OnSeekBarChangeListener listener = new MinuteSeekListener(this);
        minuteSeekBar.setOnSeekBarChangeListener(listener);
    }
    private void setupControls(){
        Resources res = getResources();
        int maxMinute = res.getInteger(R.integer.max_minute_repeat_interval);
        int maxHour = res.getInteger(R.integer.max_hour_repeat_interval);
        int maxDay = res.getInteger(R.integer.max_day_repeat_interval);
        int maxWeek = res.getInteger(R.integer.max_week_repeat_interval);
        int maxCount = res.getInteger(R.integer.repeat_schedule_max_count);

        // Restoring needs both an original interval and unit; otherwise the count bar starts
        // disabled at progress 0.
        if(repeatData !=null && repeatTimeType != null){
            enableRepeatCount();
            if(repeatCountExtra!=null){
                // post defers the progress update to the bar's UI queue, so it runs after the
                // setMax calls further down in this method.
                new SeekBarUpdater(repeatCountSeekBar, repeatCountExtra).postIntValue();
            }
            if(repeatTimeType== RepeatUnit.MINUTE.getValue()){
                new SeekBarUpdater(minuteSeekBar, repeatData).postStringValue();
            }
            else if(repeatTimeType == RepeatUnit.HOUR.getValue()){
                new SeekBarUpdater(hourSeekBar, repeatData).postStringValue();
            }
            else if(repeatTimeType == RepeatUnit.DAY.getValue()){
                new SeekBarUpdater(daySeekBar, repeatData).postStringValue();
            }
            else if(repeatTimeType == RepeatUnit.WEEK.getValue()){
                // Week data must parse as an integer here, otherwise Integer.valueOf throws
                // NumberFormatException and onCreate fails.
                new SeekBarUpdater(weekSeekBar, Integer.valueOf(repeatData)).postIntValue();
            }
            else if(repeatTimeType == RepeatUnit.DAYS_OF_WEEK.getValue()){
                restoreDaySelection();
            }
        }
        else{
            disableRepeatCount();
        }

        // Maximums come from integer resources and are set after the restores are posted. The
        // posted values land only once these limits apply.
        minuteSeekBar.setMax(maxMinute);
        hourSeekBar.setMax(maxHour);
        daySeekBar.setMax(maxDay);
        weekSeekBar.setMax(maxWeek);
        repeatCountSeekBar.setMax(maxCount);
        monText.setOnClickListener(this);
        tueText.setOnClickListener(this);
        wedText.setOnClickListener(this);
        thuText.setOnClickListener(this);
        friText.setOnClickListener(this);
        satText.setOnClickListener(this);
        sunText.setOnClickListener(this);
        okButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    private void bindWeekSeekBar(){
        SeekBar.OnSeekBarChangeListener listener = new WeekSeekListener(this);
        weekSeekBar.setOnSeekBarChangeListener(listener);
    }

    /**
     * Refreshes the bars for a new value on the bar of the given unit. A value above 0 enables the
     * count; 0 or less disables it and resets it to 0. For a value of at least 0, the chosen bar's
     * label shows the number, the other labels go back to plain text and the other bars drop to 0.
     * Example: 15 with HOUR shows the hour label filled with 15 and zeroes the minute, day and
     * week bars. A negative value changes only the count bar.
     */
    void updateSeekBarsForType(int repeatValue, Integer repeatType){
        if(repeatValue > 0){
            enableRepeatCount();
        }
        else{
            disableRepeatCount();
        }
        if(repeatValue >= 0){
            if(repeatType == RepeatUnit.MINUTE.getValue()){
                minuteInfoText.setText(String.format(getString(R.string.dialog_minute_param), repeatValue));
                hourInfoText.setText(getString(R.string.dialog_hour));
                dayInfoText.setText(getString(R.string.dialog_day));
                weekInfoText.setText(getString(R.string.dialog_week));
                hourSeekBar.setProgress(0);
                daySeekBar.setProgress(0);
                weekSeekBar.setProgress(0);
            }
            else if(repeatType == RepeatUnit.HOUR.getValue()){
                minuteInfoText.setText(getString(R.string.dialog_minute));
                hourInfoText.setText(String.format(getString(R.string.dialog_hour_param), repeatValue));
                dayInfoText.setText(getString(R.string.dialog_day));
                weekInfoText.setText(getString(R.string.dialog_week));
                minuteSeekBar.setProgress(0);
                daySeekBar.setProgress(0);
                weekSeekBar.setProgress(0);
            }
            else if(repeatType == RepeatUnit.DAY.getValue()){
                minuteInfoText.setText(getString(R.string.dialog_minute));
                hourInfoText.setText(getString(R.string.dialog_hour));
                dayInfoText.setText(String.format(getString(R.string.dialog_day_param), repeatValue));
                weekInfoText.setText(getString(R.string.dialog_week));
                minuteSeekBar.setProgress(0);
                hourSeekBar.setProgress(0);
                weekSeekBar.setProgress(0);
            }
            else if(repeatType == RepeatUnit.WEEK.getValue()){
                minuteInfoText.setText(getString(R.string.dialog_minute));
                hourInfoText.setText(getString(R.string.dialog_hour));
                dayInfoText.setText(getString(R.string.dialog_day));
                weekInfoText.setText(String.format(getString(R.string.dialog_week_param), repeatValue));
                minuteSeekBar.setProgress(0);
                daySeekBar.setProgress(0);
                hourSeekBar.setProgress(0);
            }
            else{
                // An unknown unit leaves the labels untouched and also skips resetDayViews, so any
                // weekday highlight stays.
                return;
            }
            // An interval and a weekday set cannot both be chosen, so the day highlights and
            // selectedDays are cleared.
            resetDayViews();
        }
    }
    /**
     * Switches one weekday on or off by its text colour: default colour turns on and adds the
     * label, active colour turns off and removes it. A view in any other colour is left as is, but
     * the interval reset below still runs.
     */
    private void toggleDay(TextView clickedView){
        if(selectedDays == null){
            selectedDays = new ArrayList<>();
        }
        // The default colour is held as a string resource and parsed as a decimal int, so that
        // string must be a plain integer colour value.
        if(clickedView.getCurrentTextColor()== Integer.parseInt(getString(R.string.default_day_color))){
            clickedView.setTextColor(ContextCompat.getColor(this, R.color.active_day));
            selectedDays.add(clickedView.getText().toString());
        }
        else if(clickedView.getCurrentTextColor()== ContextCompat.getColor(this, R.color.active_day)){
            clickedView.setTextColor(Integer.parseInt(getString(R.string.default_day_color)));
            // Removal is by label text and drops only the first matching entry.
            selectedDays.remove(clickedView.getText().toString());
        }

        // Deselecting the last day clears the working selection and disables the count; the
        // setting the screen was opened with stays for Cancel and Back.
        if(selectedDays.isEmpty()){
            selectedDays = null;
            repeatType = null;
            repeatDataValue = null;
            disableRepeatCount();
        }
        else{
            enableRepeatCount();
        }

        // Tapping a day switches the working selection to days-of-week, so every interval bar and
        // label is reset.
        repeatType = RepeatUnit.DAYS_OF_WEEK.getValue();

        minuteSeekBar.setProgress(0);
        hourSeekBar.setProgress(0);
        daySeekBar.setProgress(0);
        weekSeekBar.setProgress(0);

        minuteInfoText.setText(getString(R.string.dialog_minute));
        hourInfoText.setText(getString(R.string.dialog_hour));
        dayInfoText.setText(getString(R.string.dialog_day));
        weekInfoText.setText(getString(R.string.dialog_week));
        // Clearing repeatDataValue makes OK take the weekday branch, or the null branch when no
        // day is left selected.
        repeatDataValue = null;
    }

    /**
     * Resets the count to 0 as well as disabling it, so a disabled count never keeps an earlier
     * value.
     */
    private void disableRepeatCount(){
        repeatCountSeekBar.setEnabled(Boolean.FALSE);
        repeatCountSeekBar.setProgress(0);
        repeatCountInfoText.setText(getText(R.string.dialog_max_count));
    }

    /**
     * Enabling keeps the current progress; nothing is reset.
     */
    private  void enableRepeatCount(){
        repeatCountSeekBar.setEnabled(Boolean.TRUE);
    }

    private void findViews(){
        minuteSeekBar = findViewById(R.id.minuteSeekBar);
        hourSeekBar = findViewById(R.id.hourSeekBar);
        daySeekBar = findViewById(R.id.daySeekBar);
        weekSeekBar = findViewById(R.id.weekSeekBar);
        repeatCountSeekBar = findViewById(R.id.repeat_count_seek_bar);

        minuteInfoText = findViewById(R.id.minute_seekbar_info_tv);
        hourInfoText = findViewById(R.id.hour_seekbar_info_tv);
        dayInfoText = findViewById(R.id.day_seekbar_info_tv);
        weekInfoText = findViewById(R.id.week_seekbar_info_tv);
        repeatCountInfoText = findViewById(R.id.repeat_count_seekbar_info_tv);

        okButton = findViewById(R.id.ok_button);
        cancelButton = findViewById(R.id.cancel_button);

        monText = findViewById(R.id.tv_mon);
        tueText = findViewById(R.id.tv_tue);
        wedText = findViewById(R.id.tv_wed);
        thuText = findViewById(R.id.tv_thu);
        friText = findViewById(R.id.tv_fri);
        satText = findViewById(R.id.tv_sat);
        sunText = findViewById(R.id.tv_sun);

        // The weekday views are expected as children of a LinearLayout that is the first child of
        // this FrameLayout; restoreDaySelection and resetDayViews cast it that way.
        daysOfWeekLayout = findViewById(R.id.fl_days_of_week);
    }

    private void cancelAndClose(){
        Intent resultIntent = new Intent();
        // The same Intent instance is given to setResult, so the extras added below before finish
        // still reach the caller.
        setResult(RESULT_CANCELED, resultIntent);

        //hand the original repeat settings back so the caller can restore them
        if(repeatData!=null && repeatTimeType != null){
            resultIntent.putExtra("repeatScheduleTypeLast", repeatTimeType);
            resultIntent.putExtra("repeatScheduleDataLast", repeatData);
            resultIntent.putExtra("repeatScheduleCountLast", repeatCountExtra);
        }
        finish();
    }

    private void confirmAndClose(){
        Intent resultIntent = new Intent();
        // The count goes out on every path, even a cancel.
        resultIntent.putExtra("repeatScheduleCount", repeatCount);

        // The weekday branch comes first and needs a non-empty list. Emptying the list in
        // toggleDay sets it to null, so that case falls through to the null-data branch.
        if(repeatType!=null && repeatType.equals(RepeatUnit.DAYS_OF_WEEK.getValue()) &&
                selectedDays!=null && !selectedDays.isEmpty()){
            //selected days are returned as a ';' separated list
            StringBuilder daysStringBuilder = new StringBuilder();
            for(String day : selectedDays){
                daysStringBuilder.append(day);
                daysStringBuilder.append(";");
            }
            String daysValue = daysStringBuilder.toString();
            // Drops the trailing separator. Example: ["Mon","Wed"] builds "Mon;Wed;" and returns
            // "Mon;Wed".
            daysValue = daysValue.substring(0, daysValue.length()-1);
            resultIntent.putExtra("repeatScheduleType", repeatType);
            resultIntent.putExtra("repeatScheduleData", daysValue);
            setResult(RESULT_OK, resultIntent);
        }
        else if(repeatDataValue!=null && !repeatDataValue.isEmpty()){
            resultIntent.putExtra("repeatScheduleType", repeatType);
            resultIntent.putExtra("repeatScheduleData", repeatDataValue);
            setResult(RESULT_OK, resultIntent);
        }
        else if(repeatDataValue == null){
            if(repeatData!=null && repeatTimeType != null && repeatTimeType!= 0){
                resultIntent.putExtra("repeatScheduleTypeLast", repeatTimeType);
                resultIntent.putExtra("repeatScheduleDataLast", repeatData);
                resultIntent.putExtra("repeatScheduleCountLast", repeatCountExtra);
            }
            else{
                resultIntent.putExtra("repeatScheduleTypeLast", -1);
                resultIntent.putExtra("repeatScheduleDataLast", -1);
                resultIntent.putExtra("repeatScheduleData", "");
                resultIntent.putExtra("repeatScheduleCountLast", -1);
            }
            setResult(RESULT_CANCELED, resultIntent);
        }
        else{
            setResult(RESULT_CANCELED, resultIntent);
        }

        // All state is cleared before finish.
        repeatTimeType = null;
        repeatData = null;
        repeatCountExtra = null;
        repeatCount = null;
        selectedDays = null;
        repeatDataValue = null;
        repeatType  = null;
        finish();
    }

    /**
     * Highlights each saved weekday by matching its label against the children of the day row. It
     * does so only when there is interval text and the day layout was found. Otherwise it clears
     * the working text, the list and also repeatTimeType, so Cancel and Back then send no "Last"
     * extras.
     */
    private void restoreDaySelection(){
        if(repeatDataValue != null && !repeatDataValue.isEmpty()){
            if(daysOfWeekLayout != null){
                LinearLayout daysLayout = (LinearLayout) daysOfWeekLayout.getChildAt(0);
                TextView view;
                for(String day: selectedDays){
                    for(int i=0; i<daysLayout.getChildCount(); i++){
                        view = (TextView) daysLayout.getChildAt(i);
                        if(view.getText().equals(day)){
                            view.setTextColor(ContextCompat.getColor(this, R.color.active_day));
                            // Labels are unique, so the inner scan stops at the first match.
                            break;
                        }
                    }
                }
                return;
            }
        }
        repeatDataValue = null;
        repeatTimeType = null;
        selectedDays = null;
    }

    /**
     * Returns every weekday view to the default colour and drops both the working list and the raw
     * weekday extra.
     */
    private void resetDayViews(){
        if(daysOfWeekLayout!=null){
            LinearLayout layout = (LinearLayout) daysOfWeekLayout.getChildAt(0);
            for(int i=0; i<layout.getChildCount(); i++){
                TextView view = (TextView) layout.getChildAt(i);
                view.setTextColor(Integer.parseInt(getString(R.string.default_day_color)));

            }
        }
        if(selectedDays!=null){
            selectedDays = null;
        }
        scheduleDaysExtra = null;
    }


    private void bindDaySeekBar(){
        SeekBar.OnSeekBarChangeListener listener = new DaySeekListener(this);
        daySeekBar.setOnSeekBarChangeListener(listener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_repeat_schedule_dialog);

        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "repeat_schedule_profile");
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "Repeat Schedule Activity");
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "view");
        mFirebaseAnalytics.logEvent("select_content", bundle);

        try {
            if (getSupportActionBar() != null) {
                getSupportActionBar().hide();
            }
        }
        catch (Exception ex){
            Log.e("RepeatScheduleProfile", String.format("Could not get support action bar %s", ex));
        }

        // Extras are read before findViews and setupControls because setupControls restores the
        // bars from these fields.
        Bundle extras = getIntent().getExtras();
        if(extras!=null){
            repeatTimeType = extras.getInt("repeatTimeType");
            repeatData = extras.getString("repeatData");
            repeatCountExtra = extras.getInt("repeatScheduleCount");
            repeatType = repeatTimeType;
            repeatDataValue = repeatData;
            repeatCount = repeatCountExtra;

            scheduleDaysExtra = extras.getString("repeatScheduleDays");
            if(scheduleDaysExtra!= null){
                selectedDays = new ArrayList<>();
                // Example: "Mon;Wed" gives [Mon, Wed]. An empty string gives one empty entry,
                // because split returns the whole input when there is no separator.
                String[] daysArr = scheduleDaysExtra.split(";");
                selectedDays.addAll(Arrays.asList(daysArr));
            }
        }

        // Views must be found before setupControls touches them. Listeners are bound last, after
        // the initial restore has been posted.
        findViews();
        setupControls();
        bindMinuteSeekBar();
        bindHourSeekBar();
        bindDaySeekBar();
        bindWeekSeekBar();
        bindRepeatCountSeekBar();
    }

    @Override
    public void onBackPressed() {
        // Same result as the Cancel button: a cancel that carries the original setting when one
        // exists.
        Intent resultIntent = new Intent();
        setResult(RESULT_CANCELED, resultIntent);
        //hand the original repeat settings back so the caller can restore them
        if(repeatData!=null && repeatTimeType != null){
            resultIntent.putExtra("repeatScheduleTypeLast", repeatTimeType);
            resultIntent.putExtra("repeatScheduleDataLast", repeatData);
            resultIntent.putExtra("repeatScheduleCountLast", repeatCountExtra);
        }
        finish();
    }

    @Override
    public void onClick(View item) {
        // Only the seven weekday views, OK and Cancel have this listener. Any other id is ignored.
        if(item.getId()==monText.getId() || item.getId()== tueText.getId() ||
                item.getId()== wedText.getId() || item.getId()==thuText.getId() ||
                item.getId()==friText.getId() || item.getId() == satText.getId() ||
                item.getId()== sunText.getId()){
            toggleDay((TextView) item);
        }
        else if(item.getId() == okButton.getId()){
            confirmAndClose();
        }
        else if(item.getId() == cancelButton.getId()){
            cancelAndClose();
        }
    }

    /**
     * Carries a bar and one target value for a deferred update; the constructor used leaves the
     * other field null. Each post method hands this object to a runnable placed on the bar's
     * message queue, so the bar updates only after the current UI work has finished.
     */
    class SeekBarUpdater{
        final SeekBar seekBar;
        final Integer intValue;
        final String stringValue;

        void postIntValue(){
            seekBar.post(new SeekResetRunnable(this));
        }

        void postStringValue(){
            seekBar.post(new SeekProgressRunnable(this));
        }

        SeekBarUpdater(SeekBar bar, Integer value){
            seekBar = bar;
            intValue = value;
            stringValue = null;
        }

        SeekBarUpdater(SeekBar bar, String value){
            seekBar = bar;
            stringValue = value;
            intValue = null;
        }
    }
}
