package allelia.covayurt.com.allelia.activities;

import android.Manifest;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.NumberPicker;
import android.widget.RadioGroup;
import android.widget.TextView;

import allelia.covayurt.com.allelia.R;
import allelia.covayurt.com.allelia.receivers.AlarmReceiver;

import app.schedule.CallUtils;
import app.schedule.CallerPhotoUtil;
import app.schedule.ScheduleDatabase;
import app.schedule.alarm.ContactReader;
import app.schedule.alarm.ScheduleAlarms;
import app.schedule.model.RepeatLimit;
import app.schedule.model.RepeatMode;
import app.schedule.model.RepeatUnit;
import app.schedule.model.ScheduleStatus;
import app.schedule.model2.ScheduleModel;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.ByteArrayOutputStream;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

/**
 * Screen for a new schedule: a contact, a date and time, the call mode and an optional repeat.
 * Saving books the alarm and stores the row, then opens the list.
 */
public class ScheduleProfileActivity extends AppCompatActivity implements View.OnClickListener {

    private static final int PICK_CONTACT_REQUEST = 1;
    private static final int REPEAT_REQUEST = 2;
    private static final int DEFAULT_HANGUP_SECONDS = 30;
    private static final int PERMISSIONS_REQUEST = 3;

    ImageButton profileImageButton;
    TextView profileNameText;
    EditText phoneNumberEditText;
    TextView dateInfoText, timeInfoText;
    private TextView repeatInfoText;
    private RadioGroup callModeGroup;
    private NumberPicker hangupSecondsPicker;
    private CheckBox ringBeforeCallCheckBox, speakerOnCheckBox;
    private Button confirmButton;

    FirebaseAnalytics analytics;

    /**
     * The call date and time being picked; DateSetListener and TimeSetListener change it.
     */
    final Calendar calendar = Calendar.getInstance();
    DateFormat dateFormat, timeFormat;

    String contactName = "";
    String phoneNumber;
    String firstContactNumber;
    private String contactId;
    private byte[] contactImage;

    /**
     * Typed in the ask-before-call dialog and stored as the schedule key, which the ask screen
     * shows.
     */
    String askBeforeCallMessage;

    /**
     * Set when an existing schedule is saved again; its alarms are cancelled first and its alarm
     * code is kept. Nothing opens a schedule for editing, so it stays false and the code null.
     */
    boolean editMode = false;
    private String scheduleAlarmCode;

    /**
     * The repeat chosen on the repeat screen; RepeatUnit.ERROR (-1) means no repeat.
     */
    private int repeatScheduleType = RepeatUnit.ERROR.getValue();
    private String repeatScheduleData;
    private int repeatScheduleCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_schedule_profile);
        analytics = FirebaseAnalytics.getInstance(this);
        dateFormat = android.text.format.DateFormat.getMediumDateFormat(this);
        timeFormat = android.text.format.DateFormat.getTimeFormat(this);

        profileImageButton = findViewById(R.id.profile_image_button);
        profileNameText = findViewById(R.id.profile_name_tv);
        phoneNumberEditText = findViewById(R.id.phone_number_et);
        dateInfoText = findViewById(R.id.date_info_tv);
        timeInfoText = findViewById(R.id.time_info_tv);
        repeatInfoText = findViewById(R.id.repeat_info_tv);
        callModeGroup = findViewById(R.id.call_mode_rg);
        hangupSecondsPicker = findViewById(R.id.hangup_seconds_np);
        ringBeforeCallCheckBox = findViewById(R.id.ring_before_call_cb);
        speakerOnCheckBox = findViewById(R.id.speaker_on_cb);
        confirmButton = findViewById(R.id.confirm_button);

        hangupSecondsPicker.setMinValue(1);
        hangupSecondsPicker.setMaxValue(getResources().getInteger(R.integer.max_hangup_seconds));
        hangupSecondsPicker.setValue(DEFAULT_HANGUP_SECONDS);

        profileImageButton.setOnClickListener(this);
        dateInfoText.setOnClickListener(this);
        timeInfoText.setOnClickListener(this);
        repeatInfoText.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        updateConfirmButton();

        // Android 6 and later grant these only when asked for. A refused call permission needs
        // nothing more: CallUtils.placeCall records it as the schedule's permission-error status.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> missing = new ArrayList<>();
            for (String permission : new String[]{Manifest.permission.CALL_PHONE, Manifest.permission.READ_CONTACTS}) {
                if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    missing.add(permission);
                }
            }
            if (!missing.isEmpty()) {
                requestPermissions(missing.toArray(new String[0]), PERMISSIONS_REQUEST);
            }
        }
    }

    @Override
    public void onClick(View view) {
        if (view == profileImageButton) {
            startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI), PICK_CONTACT_REQUEST);
        } else if (view == dateInfoText) {
            new DatePickerDialog(this, new DateSetListener(this), calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
        } else if (view == timeInfoText) {
            new TimePickerDialog(this, new TimeSetListener(this), calendar.get(Calendar.HOUR_OF_DAY),
                    calendar.get(Calendar.MINUTE), android.text.format.DateFormat.is24HourFormat(this)).show();
        } else if (view == repeatInfoText) {
            openRepeatSettings();
        } else if (view == confirmButton) {
            save();
        }
    }

    /**
     * Saving needs a number (not the placeholder text) and a call time that is still ahead.
     */
    void updateConfirmButton() {
        String number = phoneNumberEditText.getText().toString();
        confirmButton.setEnabled(!number.isEmpty() && !number.equals(getString(R.string.profile_info))
                && calendar.getTimeInMillis() > System.currentTimeMillis());
    }

    /**
     * Sends the current repeat as RepeatScheduleProfileActivity reads it; weekday names also go
     * as repeatScheduleDays, from which that screen marks the selected days.
     */
    private void openRepeatSettings() {
        Intent intent = new Intent(this, RepeatScheduleProfileActivity.class);
        intent.putExtra("repeatTimeType", repeatScheduleType);
        intent.putExtra("repeatData", repeatScheduleData);
        intent.putExtra("repeatScheduleCount", repeatScheduleCount);
        if (repeatScheduleType == RepeatUnit.DAYS_OF_WEEK.getValue()) {
            intent.putExtra("repeatScheduleDays", repeatScheduleData);
        }
        startActivityForResult(intent, REPEAT_REQUEST);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) {
            return;
        }
        if (requestCode == PICK_CONTACT_REQUEST && resultCode == RESULT_OK && data.getData() != null) {
            showContact(new ContactReader().readContact(data.getData(), getContentResolver(), this));
        } else if (requestCode == REPEAT_REQUEST) {
            if (resultCode == RESULT_OK) {
                repeatScheduleType = data.getIntExtra("repeatScheduleType", RepeatUnit.ERROR.getValue());
                repeatScheduleData = data.getStringExtra("repeatScheduleData");
                repeatScheduleCount = data.getIntExtra("repeatScheduleCount", 0);
            } else if (data.hasExtra("repeatScheduleTypeLast")) {
                // The setting the screen was opened with, or -1 when the repeat was cleared.
                repeatScheduleType = data.getIntExtra("repeatScheduleTypeLast", RepeatUnit.ERROR.getValue());
                repeatScheduleData = data.getStringExtra("repeatScheduleDataLast");
                repeatScheduleCount = data.getIntExtra("repeatScheduleCountLast", 0);
            }
            showRepeat();
        }
    }

    private void showRepeat() {
        String info;
        if (repeatScheduleType == RepeatUnit.MINUTE.getValue()) {
            info = String.format(getString(R.string.minute_repeat), repeatScheduleData);
        } else if (repeatScheduleType == RepeatUnit.HOUR.getValue()) {
            info = String.format(getString(R.string.hour_repeat), repeatScheduleData);
        } else if (repeatScheduleType == RepeatUnit.DAY.getValue()) {
            info = String.format(getString(R.string.day_repeat), repeatScheduleData);
        } else if (repeatScheduleType == RepeatUnit.WEEK.getValue()) {
            info = String.format(getString(R.string.week_repeat), repeatScheduleData);
        } else if (repeatScheduleType == RepeatUnit.DAYS_OF_WEEK.getValue()) {
            info = String.format(getString(R.string.profile_repeat_days), repeatScheduleData.replace(";", ", "));
        } else {
            info = getString(R.string.profile_repeat_none);
        }
        repeatInfoText.setText(info);
    }

    /**
     * One number fills the fields; several open a list to choose from; none opens the
     * cannot-fetch dialog, which puts the fields back to empty.
     */
    @SuppressWarnings("unchecked")
    private void showContact(Map<String, Object> contact) {
        if (contact.get("itemId") != null) {
            Bundle analyticsEventParams = new Bundle();
            analyticsEventParams.putString(FirebaseAnalytics.Param.ITEM_ID, (String) contact.get("itemId"));
            analyticsEventParams.putString(FirebaseAnalytics.Param.ITEM_NAME, (String) contact.get("itemName"));
            analyticsEventParams.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "action");
            analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, analyticsEventParams);
        }

        List<String> phoneNumbers = (List<String>) contact.get("phoneNumbers");
        contactName = contact.get("contactName") != null ? (String) contact.get("contactName") : "";
        contactId = (String) contact.get("contactId");
        firstContactNumber = (String) contact.get("firstContactNumber");
        showPhoto((Bitmap) contact.get("photo"));

        if (firstContactNumber != null) {
            phoneNumber = firstContactNumber;
            profileNameText.setText(contactName);
            phoneNumberEditText.setText(phoneNumber);
            updateConfirmButton();
        } else if (phoneNumbers.size() > 1) {
            ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, phoneNumbers);
            new AlertDialog.Builder(this)
                    .setTitle(R.string.profile_choose_number)
                    .setAdapter(adapter, new MultipleContactFetchListener(this, adapter))
                    .show();
        } else {
            contactName = "";
            profileNameText.setText(contactName);
            new AlertDialog.Builder(this)
                    .setMessage(R.string.profile_cannot_fetch_contact)
                    .setPositiveButton(android.R.string.ok, new CannotFetchContactsListener(this))
                    .show();
        }
    }

    /**
     * Shows the photo untinted and keeps it as PNG bytes for the row; without one the default
     * icon shows, tinted white.
     */
    private void showPhoto(Bitmap photo) {
        if (photo != null) {
            profileImageButton.setImageBitmap(photo);
            profileImageButton.setColorFilter(0);
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            photo.compress(Bitmap.CompressFormat.PNG, 100, stream);
            contactImage = stream.toByteArray();
        } else {
            profileImageButton.setImageResource(R.drawable.ic_account_circle);
            profileImageButton.setColorFilter(Color.WHITE);
            contactImage = null;
        }
    }

    /**
     * In ask-first mode the message is asked for, and AskBeforeCallListener saves; otherwise
     * saves at once.
     */
    private void save() {
        if (callModeGroup.getCheckedRadioButtonId() == R.id.call_mode_ask_rb) {
            EditText messageText = new EditText(this);
            new AlertDialog.Builder(this)
                    .setTitle(R.string.profile_ask_message)
                    .setView(messageText)
                    .setPositiveButton(android.R.string.ok, new AskBeforeCallListener(this, messageText))
                    .setNegativeButton(android.R.string.cancel, new DismissListener(this))
                    .show();
        } else {
            if (editMode)
                cancelAlarms();
            finishSave();
        }
    }

    /**
     * Cancels the alarms of the schedule being edited, one per request code in its alarm code,
     * as ScheduleAdapter.stopSchedule does.
     */
    void cancelAlarms() {
        Intent intent = new Intent(getApplicationContext(), AlarmReceiver.class);
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        for (String requestCode : scheduleAlarmCode.split(";")) {
            alarmManager.cancel(PendingIntent.getBroadcast(getApplicationContext(),
                    Integer.parseInt(requestCode), intent, PendingIntent.FLAG_UPDATE_CURRENT));
        }
    }

    /**
     * Builds the schedule from the screen, books its alarm (the nearest chosen weekday for a
     * weekday repeat), which also stores the row, and tells the user.
     */
    void finishSave() {
        int askBeforeCall = CallerPhotoUtil.ASK_BEFORE_CALL_DEFAULT;
        if (callModeGroup.getCheckedRadioButtonId() == R.id.call_mode_ask_rb) {
            askBeforeCall = CallerPhotoUtil.ASK_BEFORE_CALL_ENABLED;
        } else if (callModeGroup.getCheckedRadioButtonId() == R.id.call_mode_hangup_rb) {
            askBeforeCall = CallerPhotoUtil.ASK_BEFORE_CALL_HANGUP;
        }
        boolean repeat = repeatScheduleType != RepeatUnit.ERROR.getValue();
        // A count of 0 on the repeat screen means no limit.
        int repeatLimit = repeat && repeatScheduleCount > 0 ? repeatScheduleCount : RepeatLimit.REPEAT_LIMIT_NOT_SET.getValue();

        ScheduleModel model = new ScheduleModel();
        model.setContactName(contactName);
        model.setContactPhoneNumber(phoneNumberEditText.getText().toString());
        model.setContactLookupKey(contactId);
        model.setContactImage(contactImage);
        model.setScheduleStatus(ScheduleStatus.SCHEDULE_STATUS_ACTIVE.getCode());
        model.setScheduleCallDate(calendar.getTimeInMillis());
        model.setScheduleDate(System.currentTimeMillis());
        model.setScheduleAlarmCode(scheduleAlarmCode);
        model.setScheduleType(CallerPhotoUtil.SCHEDULE_TYPE_CALL);
        model.setAskBeforeCall(askBeforeCall);
        model.setHangupTime(askBeforeCall == CallerPhotoUtil.ASK_BEFORE_CALL_HANGUP ? (long) hangupSecondsPicker.getValue() : CallUtils.noHangupTime);
        model.setRingBeforeCall(ringBeforeCallCheckBox.isChecked() ? CallerPhotoUtil.RING_BEFORE_CALL : CallerPhotoUtil.RING_BEFORE_CALL_DEFAULT);
        model.setSpeakerOn(speakerOnCheckBox.isChecked() ? 1 : 0);
        model.setScheduleKey(askBeforeCallMessage);
        model.setRepeat(repeat ? RepeatMode.REPEAT_ON.getValue() : RepeatMode.REPEAT_OFF.getValue());
        model.setRepeatTimeType(repeatScheduleType);
        model.setRepeatData(repeat ? repeatScheduleData : "");
        model.setRepeatLimit(repeatLimit);
        model.setRepeatCount(repeatLimit);

        ScheduleDatabase scheduleDatabase = new ScheduleDatabase(this);
        if (repeatScheduleType == RepeatUnit.DAYS_OF_WEEK.getValue()) {
            new ScheduleAlarms().scheduleDaysOfWeek(model, scheduleDatabase, this);
        } else {
            new ScheduleAlarms().scheduleAlarm(model, scheduleDatabase, this);
        }

        new AlertDialog.Builder(this)
                .setMessage(String.format("%s\n%s", getString(R.string.profile_saved),
                        CallerPhotoUtil.formatDate(model.getScheduleCallDate(), this)))
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, new ScheduleRefreshListener(this))
                .show();
    }

    /**
     * Back to the launcher's list, which reloads the schedules as it shows.
     */
    void openScheduleList() {
        Intent intent = new Intent(this, ScheduleListActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }
}
