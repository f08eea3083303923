package app.listeners;

import android.widget.Toast;

import lk.codescale.randomchat.KeyActivity;

public final class KeyFailureListener implements c.c.a.b.g.d_2 {
    public final KeyActivity activity;
    public KeyFailureListener(KeyActivity activity){this.activity=activity;}
    @Override
    public final void c(Exception e) {
        Toast.makeText(activity.getApplicationContext(), "Error", Toast.LENGTH_LONG).show();
    }
}
