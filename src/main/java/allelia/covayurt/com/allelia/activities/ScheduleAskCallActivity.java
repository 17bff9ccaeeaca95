/*
 * Shown when a scheduled call comes due. It loads the schedule whose id arrives as "schedule_id",
 * shows the contact's number, name, key and photo, and asks whether to call. When the intent's
 * ring flag matches CallerPhotoUtil.RING_BEFORE_CALL, it also plays the default ringtone and, with
 * permission, vibrates. OK places the call; No or Back skips it. Each choice writes a new status
 * for the schedule based on its repeat mode, then stops any ringing and closes.
 */
package allelia.covayurt.com.allelia.activities;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import allelia.covayurt.com.allelia.R;

import app.schedule.alarm.ScheduleAlarms;
import app.schedule.model.RepeatMode;
import app.schedule.model.ScheduleStatus;
import app.schedule.model2.ScheduleModel;
import app.schedule.CallUtils;
import app.schedule.CallerPhotoUtil;
import app.schedule.ScheduleDatabase;

import com.google.firebase.analytics.FirebaseAnalytics;

public class ScheduleAskCallActivity extends AppCompatActivity implements View.OnClickListener {

    private TextView phoneText;
    private TextView nameText;
    private TextView infoText;
    private TextView explanationText;

    private ImageButton contactImageButton, okImageButton, noImageButton;

    Vibrator vibrator;
    Ringtone ringtone;

    private Integer scheduleId;
    /**
     * Set only when the schedule is found, so a missing schedule never rings.
     */
    private Integer ringBeforeCall;
    private ScheduleModel schedule;
    private ScheduleDatabase scheduleController;
    private FirebaseAnalytics analytics = null;
    private ScheduleAlarms askCallHelper = new ScheduleAlarms();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ask_call);
        analytics = FirebaseAnalytics.getInstance(this);

        // A missing id gives -1, which the database lookup is asked for like any other id.
        scheduleId = getIntent().getIntExtra("schedule_id", -1);
        scheduleController = new ScheduleDatabase(this);
        // setupViews must run before the check below, because loadSchedule fills the explanation
        // text and sets ringBeforeCall.
        setupViews();
        Bundle bundle = new Bundle();
        if(explanationText.getText() == null || explanationText.getText().toString().isEmpty()){
            bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "schedule_ask_call_exp_not_filled");
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "Ask Call Exp Not Filled");
        }
        else{
            bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "schedule_ask_call_exp_filled");
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME,"Ask Call Exp Filled");
        }
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "view");
        analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
        if(ringBeforeCall!=null && ringBeforeCall.equals(CallerPhotoUtil.RING_BEFORE_CALL)){
            startRingtone();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        String statusMessage;
        // 105 matches the request made in startRingtone. Only the first result is checked, and
        // only a toast follows; vibration does not start from here.
        if (requestCode == 105) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                statusMessage = getString(R.string.vibrate_permission_granted);
            } else {
                statusMessage = getString(R.string.grant_vibrate_permission);
            }
            Toast.makeText(this, statusMessage, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Ringtone and vibration are stopped only in ring mode, the only mode that starts them; finish
     * is always called.
     */
    public void stopRingingAndFinish(){
        if(ringBeforeCall!=null && ringBeforeCall.equals(CallerPhotoUtil.RING_BEFORE_CALL)){
            if(ringtone!=null){
                ringtone.stop();
            }
            if(vibrator!=null){
                vibrator.cancel();
            }
        }
        finish();
    }

    private void bindClickListeners() {
        okImageButton.setOnClickListener(this);
        noImageButton.setOnClickListener(this);
    }

    private void setupViews() {
        findViews();
        loadSchedule();
        bindClickListeners();
    }

    /**
     * Plays the default ringtone and, from Android M, vibrates when VIBRATE is granted or
     * otherwise asks for it. Below M, no vibration is started.
     */
    private void startRingtone() {
        Uri alert = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
        ringtone = RingtoneManager.getRingtone(getApplicationContext(), alert);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.VIBRATE)
                    == PackageManager.PERMISSION_GRANTED) {
                vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                if(vibrator!=null){
                    // A repeat index of 0 loops the pattern from its start until cancel is called
                    // in stopRingingAndFinish.
                    vibrator.vibrate(CallUtils.vibratePattern, 0);
                }
                else{
                    Log.w("ScheduleAskCall", "Could not acquire vibrator service ");
                }
            } else if (checkSelfPermission(Manifest.permission.VIBRATE)
                    != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.VIBRATE}, 105);
            }
        }
        if (ringtone != null) {
            ringtone.play();
            Handler handler = new Handler();
            // Queues StopAlarmRunnable on this thread's Handler to run after 45 seconds; the
            // handler is only set up when a ringtone was found.
            handler.postDelayed(new StopAlarmRunnable(this), 45000L);
        }
        else {
            Toast.makeText(this, String.format("Could not find alarm ringtone of %s",alert.toString() ), Toast.LENGTH_LONG).show();
            Log.e("ScheduleAskCall", String.format("Could not find alarm ringtone of %s",alert.toString() ));
        }
    }

    /**
     * Fills the screen from the stored schedule. With no schedule, only the info text is set, and
     * the click handlers below write CALL_ERROR.
     */
    private void loadSchedule() {

        schedule = scheduleController.getScheduleById(scheduleId);
        if (schedule != null) {
            ringBeforeCall = getIntent().getIntExtra("ring_before_call", CallerPhotoUtil.RING_BEFORE_CALL_DEFAULT);
            phoneText.setText(schedule.getContactPhoneNumber());
            nameText.setText(schedule.getContactName());
            explanationText.setText(schedule.getScheduleKey());
            infoText.setText(getString(R.string.ask_call_info));
            Bitmap image = CallerPhotoUtil.decodeImage(schedule.getContactImage());
            if (image != null) {
                contactImageButton.setImageBitmap(image);
                // A colour filter of 0 clears the white tint that the fallback icon uses.
                contactImageButton.setColorFilter(0);
            } else {
                contactImageButton.setImageResource(R.drawable.ic_account_circle);
                contactImageButton.setColorFilter(Color.WHITE);
            }
            // Runs as the screen loads, whatever the user then answers.
            askCallHelper.repeatSchedule(schedule, scheduleController, this);
        }
        else {
            infoText.setText(getString(R.string.cannot_found_schedule));
        }
    }

    private void findViews() {
        phoneText = findViewById(R.id.call_info_phone_tv);
        nameText = findViewById(R.id.call_info_name_tv);
        explanationText = findViewById(R.id.call_explanation_tv);
        infoText = findViewById(R.id.call_info_tv);
        contactImageButton = findViewById(R.id.call_contact_image_button);
        okImageButton = findViewById(R.id.call_ok_image_button);
        noImageButton = findViewById(R.id.call_no_image_button);
    }

    /**
     * Skipping a repeating schedule keeps it active; a one-off becomes canceled. Any other repeat
     * value, or a missing schedule, becomes a call error.
     */
    private void handleDontCall() {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "dont_call");
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "Dont Call");
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "action");
        analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
        if (schedule!=null && schedule.getRepeat() == RepeatMode.REPEAT_ON.getValue()) {
            scheduleController.updateStatusById(scheduleId,
                    ScheduleStatus.SCHEDULE_STATUS_ACTIVE.getCode());
        }
        else if(schedule!=null && schedule.getRepeat()== RepeatMode.REPEAT_OFF.getValue()){
            scheduleController.updateStatusById(scheduleId,
                    ScheduleStatus.SCHEDULE_STATUS_CANCELED.getCode());
        }
        else{
            scheduleController.updateStatusById(scheduleId,
                    ScheduleStatus.SCHEDULE_STATUS_CALL_ERROR.getCode());
        }
        stopRingingAndFinish();
    }

    @Override
    public void onBackPressed() {
        // Back counts as choosing not to call.
        handleDontCall();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == okImageButton.getId()) {

            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "make_call");
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "Call");
            bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "action");
            analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);

            if (schedule != null) {
                // The call is placed only with a loaded schedule, using the schedule's number and
                // speaker setting.
                CallUtils.placeCall(this,
                        schedule.getContactPhoneNumber(),
                        CallUtils.noHangupTime, schedule.getSpeakerOn());
            }
            // Repeating schedules return to active. A one-off is marked done here, where the No
            // path marks it canceled.
            if (schedule!=null && schedule.getRepeat() == RepeatMode.REPEAT_ON.getValue()) {
                scheduleController.updateStatusById(scheduleId,
                        ScheduleStatus.SCHEDULE_STATUS_ACTIVE.getCode());
            }
            else if(schedule!=null && schedule.getRepeat()== RepeatMode.REPEAT_OFF.getValue()){
                scheduleController.updateStatusById(scheduleId,
                        ScheduleStatus.SCHEDULE_STATUS_DONE.getCode());
            }
            else{
                scheduleController.updateStatusById(scheduleId,
                        ScheduleStatus.SCHEDULE_STATUS_CALL_ERROR.getCode());
            }
            stopRingingAndFinish();
        } else if (view.getId() == noImageButton.getId()) {
            handleDontCall();
        }
    }
}
