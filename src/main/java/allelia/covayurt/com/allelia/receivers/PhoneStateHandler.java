/*
 * Watches call state changes for one outgoing call so that an automatic hangup can be scheduled
 * once the call connects. The caller sets the context, TelephonyManager, number and hangup time
 * before registering it. When the call to the stored number goes off-hook with a positive hangup
 * time, it schedules the hangup and stops listening. A state reported for any other number also
 * stops listening.
 */
package allelia.covayurt.com.allelia.receivers;

import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

import app.schedule.CallUtils;

public class PhoneStateHandler extends PhoneStateListener {

    private String tag = "PhoneStateHandler";

    /**
     * Must be set before registration; it is used to unregister this listener.
     */
    private TelephonyManager telephonyManager;

    /**
     * Passed to CallUtils.scheduleHangup, so it must be set before the call goes off-hook.
     */
    private Context context;

    private String phoneNumber = "";

    /**
     * Only a non-null, positive value leads to a scheduled hangup.
     */
    private Long hangupTime;

    /**
     * Set on every OFFHOOK and cleared on IDLE.
     */
    private boolean offHook = false;

    private boolean ringing = false;

    public void setContext(Context context) {

        this.context = context;
    }

    public void setTelephonyManager(TelephonyManager telephonyManager) {

        this.telephonyManager = telephonyManager;
    }

    public void setHangupTime(Long hangupTime) {

        this.hangupTime = hangupTime;
    }

    public void setPhoneNumber(String phoneNumber) {

        this.phoneNumber = phoneNumber;
    }

    @Override
    public void onCallStateChanged(int state, String incomingNumber) {

        Log.i(tag, " State  : " + state);

        // A substring check: a stored "+4412345" matches a reported "12345", so the reported
        // number may lack a prefix.
        if (phoneNumber.contains(incomingNumber)) {
            switch (state) {
                case TelephonyManager.CALL_STATE_IDLE:
                    Log.i(tag, "IDLE");

                    offHook = false;

                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    Log.i(tag, "OFFHOOK");

                    // offHook keeps a repeated OFFHOOK from scheduling the hangup twice before
                    // IDLE resets it. A null or non-positive time schedules nothing.
                    if (hangupTime != null && hangupTime > 0 && !offHook) {

                        CallUtils.scheduleHangup(context, hangupTime);

                        // Unregisters right after scheduling, so no later state of this call
                        // reaches this instance.
                        telephonyManager.listen(this, PhoneStateListener.LISTEN_NONE);
                    }

                    offHook = true;

                    break;
                case TelephonyManager.CALL_STATE_RINGING:
                    Log.i(tag, "RINGING");

                    ringing = true;

                    break;
            }
        } else {

            // Any state reported for a different number ends listening entirely.
            telephonyManager.listen(this, PhoneStateListener.LISTEN_NONE);
        }
    }
}
