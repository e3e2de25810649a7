/*
 * Replaces the maker's android.Wei helper library, which can't be had: text helpers the screens
 * call, written from their callers.
 */
package android.Wei;

import android.app.Activity;
import android.app.ListActivity;

public class StringOper {

    public static boolean equals(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    // Reads "5.0" as 5; 0 when the text is no number.
    public static int ToInt(String text) {
        return (int) ToDouble(text);
    }

    public static double ToDouble(String text) {
        try {
            return Double.parseDouble(text);
        } catch (Exception e) {
            return 0;
        }
    }

    // The Intent's string extra as an int; the default when it is missing or empty.
    public static int getActivityString(Activity activity, String key, int defaultValue) {
        String value = activity.getIntent().getStringExtra(key);
        return value == null || value.length() < 1 ? defaultValue : ToInt(value);
    }

    public static int getListActivityString(ListActivity activity, String key, int defaultValue) {
        return getActivityString(activity, key, defaultValue);
    }
}
