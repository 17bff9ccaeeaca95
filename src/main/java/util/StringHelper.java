/*
 * Holds a static null-or-empty check for strings; the class cannot be instantiated.
 */
package util;

/**
 * String checks for the screens.
 */
public final class StringHelper {

    private StringHelper() {
    }

    /** True for null or an empty string. */
    public static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }
}
