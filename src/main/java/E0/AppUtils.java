package E0;

import android.content.Context;

/**
 * Holds the application context for the app's helpers.
 */
public final class AppUtils {

    private static Context context;

    private AppUtils() {
    }

    public static void initialize(Context applicationContext) {
        context = applicationContext;
    }
}
