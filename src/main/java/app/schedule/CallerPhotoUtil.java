package app.schedule;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.format.DateFormat;

import allelia.covayurt.com.allelia.R;

import java.util.Calendar;
import java.util.Date;

/**
 * Constants of the stored schedule modes and helpers for contact photos, dates and weekday names.
 */
public final class CallerPhotoUtil {

    /** The schedule type of a call; AlarmReceiver handles only this type. */
    public static final int SCHEDULE_TYPE_CALL = 1;

    /** Call modes stored in ask_before: call at once, ask first, or call and hang up later. */
    public static final int ASK_BEFORE_CALL_DEFAULT = 0;
    public static final int ASK_BEFORE_CALL_ENABLED = 1;
    public static final int ASK_BEFORE_CALL_HANGUP = 2;

    /** Stored in ring_before: only RING_BEFORE_CALL rings and vibrates on the ask screen. */
    public static final int RING_BEFORE_CALL_DEFAULT = 0;
    public static final int RING_BEFORE_CALL = 1;

    /** Largest side of a stored contact photo, in pixels. */
    private static final int MAX_PHOTO_SIZE = 256;

    private static final int[] DAY_NAMES = {R.string.day_sun, R.string.day_mon, R.string.day_tue,
            R.string.day_wed, R.string.day_thu, R.string.day_fri, R.string.day_sat};

    private CallerPhotoUtil() {
    }

    /**
     * Scales a contact photo down so its larger side is at most MAX_PHOTO_SIZE; null stays null.
     */
    public static Bitmap processContactPhoto(Bitmap photo) {
        if (photo == null) {
            return null;
        }
        int largest = Math.max(photo.getWidth(), photo.getHeight());
        if (largest <= MAX_PHOTO_SIZE) {
            return photo;
        }
        float scale = (float) MAX_PHOTO_SIZE / largest;
        return Bitmap.createScaledBitmap(photo, Math.max(1, Math.round(photo.getWidth() * scale)),
                Math.max(1, Math.round(photo.getHeight() * scale)), true);
    }

    /**
     * Decodes stored photo bytes; null or undecodable bytes give null.
     */
    public static Bitmap decodeImage(byte[] image) {
        if (image == null || image.length == 0) {
            return null;
        }
        return BitmapFactory.decodeByteArray(image, 0, image.length);
    }

    /**
     * Date and time in the user's format, e.g. "Dec 16, 2026 14:30".
     */
    public static String formatDate(long millis, Context context) {
        Date date = new Date(millis);
        return DateFormat.getMediumDateFormat(context).format(date) + " "
                + DateFormat.getTimeFormat(context).format(date);
    }

    /**
     * The Calendar.DAY_OF_WEEK of a weekday name as repeat data stores it ("Mon"), or -1 for a
     * name that is no weekday.
     */
    public static int dayOfWeekFromName(String name, Context context) {
        for (int i = 0; i < DAY_NAMES.length; i++) {
            if (context.getString(DAY_NAMES[i]).equals(name)) {
                return Calendar.SUNDAY + i;
            }
        }
        return -1;
    }

    /**
     * The prices of the ad-free offer, comma separated: thirty days, then a year.
     */
    public static String getAdFreePrices() {
        return "$0.99,$4.99";
    }

    /**
     * Hides a name or number in log output, keeping only its last two characters: "5551234"
     * gives "*****34". Null stays null.
     */
    public static String maskForLog(String value) {
        if (value == null || value.length() <= 2) {
            return value;
        }
        StringBuilder masked = new StringBuilder();
        for (int i = 0; i < value.length() - 2; i++) {
            masked.append('*');
        }
        return masked.append(value.substring(value.length() - 2)).toString();
    }
}
