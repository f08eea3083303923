/*
 * A Firebase value listener that turns every change of the watched value into a notification. It
 * passes the snapshot's string value, the connected string resource and the tag "con" to the
 * activity's sendNotification. Cancellation is ignored.
 */
package app.listeners;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import android.util.Log;

import androidx.annotation.NonNull;

import lk.codescale.randomchat.MainActivity;
import lk.codescale.randomchat.R;

public class ConnectionListener implements ValueEventListener {

    public final MainActivity activity;

    public ConnectionListener(MainActivity activity) {

        this.activity=activity;

    }

    @Override
    public void onDataChange(@NonNull DataSnapshot snapshot) {

        // getValue(String.class) is null when the node has no value, and that null is passed on as
        // is.
        activity.sendNotification(snapshot.getValue(String.class), activity.getString(R.string.connectd), "con");
        Log.d("NOTIFICATION TAG",  "onDataChange: "+snapshot.getValue(String.class));


    }

    @Override
    public void onCancelled(@NonNull DatabaseError error) {

    }
}
