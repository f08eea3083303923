/*
 * On click, reads the database node whose path is the activity's phone number and hands the
 * snapshot to KeyChildEventListener.
 */
package app.listeners;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import android.view.View;

import lk.codescale.randomchat.KeyActivity;

public final class KeyClickListener implements View.OnClickListener {

    public final KeyActivity activity;

    public KeyClickListener(KeyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        DatabaseReference ref5 = FirebaseDatabase.getInstance().getReference(activity.phoneNumber);
        // The single-value listener receives the current value once and then detaches, so each
        // click triggers one fresh read.
        ref5.addListenerForSingleValueEvent(new KeyChildEventListener(activity));
    }
}
