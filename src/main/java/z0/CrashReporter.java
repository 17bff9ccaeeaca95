/*
 * Creates one shared instance lazily under the class lock; record writes the throwable and its
 * stack trace to the error log under the CrashReporter tag.
 */
package z0;

import android.util.Log;

/**
 * Records caught exceptions in the log.
 */
public final class CrashReporter {

    private static final String TAG = "CrashReporter";

    private static CrashReporter instance;

    private CrashReporter() {
    }

    public static synchronized CrashReporter getInstance() {
        if (instance == null) {
            instance = new CrashReporter();
        }
        return instance;
    }

    public void record(Throwable e) {
        Log.e(TAG, "Recorded exception", e);
    }
}
