/*
 * Starts a phone call through an explicit CALL intent and, when a hang-up delay is given, watches
 * or ends that call later. placeCall registers a PhoneStateHandler on the TelephonyManager before
 * launching the call, and maps the outcome to a ScheduleStatus code instead of throwing.
 * scheduleHangup runs a HangupTask after a delay in seconds, and that task calls hangUp, which
 * reaches the telephony end-call method through reflection.
 */
package app.schedule;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

import app.schedule.model.ScheduleStatus;

import allelia.covayurt.com.allelia.receivers.PhoneStateHandler;

import java.lang.reflect.Method;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class CallUtils {

    public static final long[] vibratePattern = new long[]{0, 200, 200, 200, 200, 1000, 500, 500, 200, 500, 200, 1000, 500, 200, 200, 500, 200, 1000, 1000};
    /**
     * Sentinel for hangupTime: placeCall compares against it with equals, and on a match registers
     * no call-state listener.
     */
    public static final Long noHangupTime = -1L;

    /**
     * Returns a ScheduleStatus code rather than throwing, with permission failures and every other
     * exception mapped to distinct codes. hangupTime must be non-null because equals is called on
     * it; a null lands in the generic catch and yields the call-error code.
     */
    public static Integer placeCall(final Context context, final String phone, final Long hangupTime, final int speakerOn) {
        try {
            final Intent intent = new Intent("android.intent.action.CALL");
            intent.putExtra("hangup_time", hangupTime);
            intent.putExtra("speaker_on", speakerOn);
            // Uri.encode escapes characters such as '+' and spaces, so "+1 555" becomes
            // tel:%2B1%20555.
            intent.setData(Uri.parse("tel:" + Uri.encode(phone)));
            // startActivity requires a new task when the context is not an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (speakerOn == 1) {
                intent.putExtra("android.telecom.extra.START_CALL_WITH_SPEAKERPHONE", true);
            }
            // Restricts resolution to that package; if it has no matching activity, startActivity
            // throws and the generic catch returns the call-error code.
            intent.setPackage("com.android.server.telecom");
            // The listener is registered before startActivity so the state changes of the new call
            // reach it. If TelephonyManager is null the call still starts, only without the
            // listener.
            if (!hangupTime.equals(CallUtils.noHangupTime)) {
                PhoneStateHandler phoneStateHandler = new PhoneStateHandler();
                phoneStateHandler.setContext(context);
                phoneStateHandler.setPhoneNumber(phone);
                phoneStateHandler.setHangupTime(hangupTime);
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                phoneStateHandler.setTelephonyManager(tm);
                if (tm != null)
                    tm.listen(phoneStateHandler, PhoneStateListener.LISTEN_CALL_STATE);
            }
            context.startActivity(intent);
        } catch (SecurityException se) {
            Log.e("CallUtils", "Exception occured while start a call: " + se);
            return ScheduleStatus.SCHEDULE_STATUS_PERMISSION_ERROR.getCode();
        } catch (Exception e) {
            Log.e("CallUtils", "Exception occured while start a call: " + e);
            return ScheduleStatus.SCHEDULE_STATUS_CALL_ERROR.getCode();
        }

        return ScheduleStatus.SCHEDULE_STATUS_DONE.getCode();
    }

    private static Runnable createHangupTask(Context context) {
        return new HangupTask(context);
    }

    /**
     * Creates a single-thread executor per call. shutdown stops new submissions, but under the
     * default delayed-task policy the already scheduled hang-up still runs; hangupTime 30 ends the
     * call about 30 seconds later, after which the thread exits.
     */
    public static void scheduleHangup(Context context, Long hangupTime) {
        final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
        executor.schedule(CallUtils.createHangupTask(context), hangupTime, TimeUnit.SECONDS);
        executor.shutdown();
    }

    /**
     * Returns true only if both reflective calls complete; a missing method, access failure or
     * null result is caught, logged and yields false. getDeclaredMethod looks only at the exact
     * runtime class, not its superclasses.
     */
    static boolean hangUp(Context context) {
        boolean success = false;
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            Class<?> c = Class.forName(tm.getClass().getName());
            Method m = c.getDeclaredMethod("getITelephony");
            m.setAccessible(true);
            Object telephonyInterface = m.invoke(tm); // Get the internal ITelephony object
            c = Class.forName(telephonyInterface.getClass().getName()); // Get its class
            m = c.getDeclaredMethod("endCall"); // Get the "endCall()" method
            m.invoke(telephonyInterface); // Invoke it

            success = true;
        } catch (Exception e) {
            Log.e("CallUtils", "Exception occured while hanging up: " + e);
        }
        return success;
    }
}
