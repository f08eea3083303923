/*
 * On click, reads message/<username> once and passes the snapshot to ChangeNumberListener.
 */
package app.listeners;

import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import android.view.View;

import lk.codescale.randomchat.MainActivity;

public final class SendMessageClickListener implements View.OnClickListener {

    public final MainActivity activity;

    public SendMessageClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Query reference = FirebaseDatabase.getInstance().getReference("message").child(activity.username);
        // keepSynced(true) asks the client to keep this path synced in its local cache, and the
        // setting stays in force after this single read.
        reference.keepSynced(true);
        reference.addListenerForSingleValueEvent(new ChangeNumberListener(activity));

    }
}
