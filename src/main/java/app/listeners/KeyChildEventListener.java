/*
 * Compares a typed one-time code with the "digits" integer in a database snapshot. On a match, it
 * opens MainActivity as a fresh task and closes KeyActivity.
 */
package app.listeners;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import android.content.Intent;
import android.util.Log;

import lk.codescale.randomchat.KeyActivity;
import lk.codescale.randomchat.MainActivity;

public class KeyChildEventListener implements ValueEventListener {
    public final KeyActivity activity;

    public KeyChildEventListener(KeyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDataChange(DataSnapshot snapshot) {

        // Throws NullPointerException if "digits" is absent, because getValue then returns null.
        int otp = snapshot.child("digits").getValue(Integer.class).intValue();
        String sotp = Integer.toString(otp);
        // The comparison is on exact text with no trimming: a stored 4071 matches typed "4071" but
        // not " 4071".
        if (sotp.equals(activity.codeInput.getText().toString())) {
            Intent intent = new Intent(activity, MainActivity.class);
            // NEW_TASK together with CLEAR_TASK empties the back stack, so Back from MainActivity
            // does not return here.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivity(intent);
            activity.finish();
        }
    }

    @Override
    public void onCancelled(DatabaseError error) {
        // Cancelled reads are only logged, and the typed code stays on screen.
        Log.w("dfs", "loadPost:onCancelled", error.toException());
    }
}
