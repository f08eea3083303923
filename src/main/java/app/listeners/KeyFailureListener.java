/*
 * Failure callback for a Play services task started from KeyActivity. It shows a long generic
 * "Error" toast and discards the exception details.
 */
package app.listeners;

import com.google.android.gms.tasks.OnFailureListener;
import android.widget.Toast;

import lk.codescale.randomchat.KeyActivity;

public final class KeyFailureListener implements OnFailureListener {
    public final KeyActivity activity;
    public KeyFailureListener(KeyActivity activity){this.activity=activity;}
    @Override
    public final void onFailure(Exception e) {
        Toast.makeText(activity.getApplicationContext(), "Error", Toast.LENGTH_LONG).show();
    }
}
