/*
 * Reads and writes single SharedPreferences values, picking the typed getter or setter from the
 * runtime type of the default or the value. A non-null file name opens that private preferences
 * file, and null uses the app's default preferences. Both methods reject an empty key and a null
 * default or value with IllegalArgumentException, and so does any type other than Boolean, String,
 * Float, Long, Integer or a string set.
 */
package app.schedule.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

/**
 * T is not enforced at runtime; results are cast unchecked back to it.
 */
public class SharedPreferencesHelper<T> {

    private Context context;

    /**
     * Only the context is kept; each call looks up the preferences file again.
     */
    public SharedPreferencesHelper(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Context can not be null");
        }
        this.context = context;
    }

    @SuppressWarnings("unchecked")
    public T getPreference(String key, T defaultValue, String filePath) {
        SharedPreferences sharedPreferences;

        if (filePath != null) {
            sharedPreferences = context.getSharedPreferences(filePath, Context.MODE_PRIVATE);
        } else {
            sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        }

        if (TextUtils.isEmpty(key)) {
            throw new IllegalArgumentException("Key can not be empty");
        }

        if (defaultValue == null) {
            throw new IllegalArgumentException("defaultValue can not be null");
        }

        // The branch is chosen by the type of defaultValue. For example, a Long default reads
        // through getLong, so a key stored as an int would not be read back this way.
        if (defaultValue instanceof Boolean) {
            return (T) Boolean.valueOf(sharedPreferences.getBoolean(key, (Boolean) defaultValue));
        } else if (defaultValue instanceof Collection) {
            // For a Collection default, a missing key returns a new empty HashSet, not
            // defaultValue.
            return (T) sharedPreferences.getStringSet(key, new HashSet<String>());
        } else if (defaultValue instanceof String) {
            return (T) sharedPreferences.getString(key, (String) defaultValue);
        } else if (defaultValue instanceof Float) {
            return (T) Float.valueOf(sharedPreferences.getFloat(key, (Float) defaultValue));
        } else if (defaultValue instanceof Long) {
            return (T) Long.valueOf(sharedPreferences.getLong(key, (Long) defaultValue));
        } else if (defaultValue instanceof Integer) {
            return (T) Integer.valueOf(sharedPreferences.getInt(key, (Integer) defaultValue));
        } else {
            // Any other default type, for example Double, is rejected.
            throw new IllegalArgumentException("Type " + defaultValue.getClass().getName() + " is not supported");
        }
    }

    /**
     * The editor is opened before the checks, but nothing is written when a check fails, because
     * apply is never reached.
     */
    public void putPreference(String key, T value, String filePath) {
        SharedPreferences sharedPreferences;

        if (filePath != null) {
            sharedPreferences = context.getSharedPreferences(filePath, Context.MODE_PRIVATE);
        } else {
            sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        }

        SharedPreferences.Editor editor = sharedPreferences.edit();

        if (TextUtils.isEmpty(key)) {
            throw new IllegalArgumentException("Key argument can not be empty");
        }

        if (value == null) {
            throw new IllegalArgumentException("Value argument can not be null");
        }

        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Set) {
            // The Set is cast unchecked to Set<String>, so its elements must be Strings.
            editor.putStringSet(key, (Set<String>) value);
        } else if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else {
            throw new IllegalArgumentException("Type " + value.getClass().getName() + " is not supported");
        }
        
        // apply updates the in-memory values at once and writes them to disk in the background.
        editor.apply();
    }
}
