/*
 * Reacts to a failed task with a generic long toast.
 */
package app.listeners;

import com.google.android.gms.tasks.OnFailureListener;
import android.widget.Toast;

import lk.codescale.randomchat.VerifyotpActivity;

public final class OtpFailureListener implements OnFailureListener {

    public final VerifyotpActivity activity;

    public OtpFailureListener(VerifyotpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Exception e) {
        // The exception is neither shown nor logged; the user sees only the text "Error".
        Toast.makeText(activity.getApplicationContext(), "Error", Toast.LENGTH_LONG).show();
    }
}
