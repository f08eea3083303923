package app.tour;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps a tour's progress under its preset name: how many prompts were seen, or -1 once done.
 */
public class TourSequenceStore {
    public final SharedPreferences prefs;
    public final String presetName;

    public TourSequenceStore(Activity activity, String presetName) {
        this.prefs = activity.getSharedPreferences("tour_sequence", Context.MODE_PRIVATE);
        this.presetName = presetName;
    }

    public int getStatus() {
        return prefs.getInt(presetName, 0);
    }

    public void setStatus(int status) {
        prefs.edit().putInt(presetName, status).apply();
    }
}
