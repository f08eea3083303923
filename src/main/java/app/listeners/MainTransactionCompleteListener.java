/*
 * Completion callback for a database write. On success it sends a notification built from
 * partnerName, lastUser and the literal "ti", then logs the first two.
 */
package app.listeners;

import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import android.util.Log;

import lk.codescale.randomchat.MainActivity;

public final class MainTransactionCompleteListener implements DatabaseReference.CompletionListener {
    public final MainActivity activity;
    public MainTransactionCompleteListener(MainActivity activity){this.activity=activity;}
    @Override
    public final void onComplete(DatabaseError error,
                        DatabaseReference reference) {
        // A non-null error means the write failed, so nothing is sent or logged.
        if (error != null)
            return;
        activity.sendNotification(activity.partnerName, activity.lastUser, "ti");
        Log.d("NOTIFICATION TAG", "onComplete: " + activity.partnerName + "-" + activity.lastUser);
    }
}
