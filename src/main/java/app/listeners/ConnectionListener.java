package app.listeners;

import android.util.Log;

import androidx.annotation.NonNull;

import lk.codescale.randomchat.MainActivity;
import lk.codescale.randomchat.R;

public class ConnectionListener implements c.c.b.i.s {

    public final MainActivity activity;

    public ConnectionListener(MainActivity activity) {

        this.activity=activity;

    }

    /**
     * Converts the snapshot value to a String and sends it with the connected text and "con"; the
     * log converts the same value again.
     */
    @Override
    public void b(@NonNull c.c.b.i.b_2 snapshot) {

        activity.sendNotification(c.c.b.i.w.y0.q.a_2.b(snapshot.a.d.getValue(), String.class), activity.getString(R.string.connectd), "con");
        Log.d("NOTIFICATION TAG",  "onDataChange: "+(String) c.c.b.i.w.y0.q.a_2.b(snapshot.a.d.getValue(), String.class));


    }

    @Override
    public void a(@NonNull c.c.b.i.c_2 error) {

    }
}
