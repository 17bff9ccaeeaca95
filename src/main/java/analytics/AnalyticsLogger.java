package analytics;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Logs the app's actions and screens as select_content events, the way the screens do it by hand.
 */
public final class AnalyticsLogger {

    private static AnalyticsLogger instance;

    private final FirebaseAnalytics analytics;

    private AnalyticsLogger(Context context) {
        analytics = FirebaseAnalytics.getInstance(context);
    }

    public static synchronized AnalyticsLogger getInstance(Context context) {
        if (instance == null) {
            instance = new AnalyticsLogger(context);
        }
        return instance;
    }

    public void logEvent(String itemId, String itemName) {
        log(itemId, itemName, "action");
    }

    public void logScreen(String itemId, String itemName) {
        log(itemId, itemName, "view");
    }

    private void log(String itemId, String itemName, String contentType) {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, itemId);
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, itemName);
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, contentType);
        analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
    }
}
