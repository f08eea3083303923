/*
 * Handles a one-shot database read by asking, in an alert dialog, whether the user wants to drop
 * the current chat partner. The Yes button goes to ChangeNumberPositiveListener and Exit goes to
 * ChangeNumberNeutralListener; both reach MainActivity through this object's activity field.
 */
package app.listeners;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import android.app.AlertDialog;

import lk.codescale.randomchat.MainActivity;
import lk.codescale.randomchat.R;

public class ChangeNumberListener implements ValueEventListener {
    public final MainActivity activity;

    public ChangeNumberListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDataChange(DataSnapshot snapshot) {
        // When the snapshot exists, the change is offered. The Exit label is a literal rather than
        // a string resource.
        if (snapshot.exists()) {
            new AlertDialog.Builder(activity).setIcon(android.R.drawable.ic_dialog_alert).setTitle(R.string.change)
                    .setMessage(R.string.wannachange)
                    .setPositiveButton(R.string.yes, new ChangeNumberPositiveListener(this))
                    .setNegativeButton(R.string.no, null)
                    .setNeutralButton("Exit", new ChangeNumberNeutralListener(this))
                    .show();
        } else {
            // When no data exists at the read path, the dialog only shows a message and a single
            // dismiss button.
            new AlertDialog.Builder(activity).setIcon(android.R.drawable.ic_dialog_alert).setTitle(R.string.change)
                    .setMessage(R.string.atleast)
                    .setNegativeButton(R.string.ok, null)
                    .show();
        }
    }

    /**
     * Read failures are ignored, so no dialog appears.
     */
    @Override
    public void onCancelled(DatabaseError error) {
    }
}
