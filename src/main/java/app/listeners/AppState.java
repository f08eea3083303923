/*
 * Process-wide static holders shared across screens: a counter, a map of translation string
 * arrays, and one Context.
 */
package app.listeners;

import android.annotation.SuppressLint;
import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class AppState {
    public static int count = 0;
    public static final Map<String, String[]> translations = new HashMap<>();

    @SuppressLint("StaticFieldLeak")
    public static Context context;
}
