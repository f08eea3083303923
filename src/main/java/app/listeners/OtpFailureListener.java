package app.listeners;

import android.widget.Toast;

import lk.codescale.randomchat.VerifyotpActivity;

public final class OtpFailureListener implements c.c.a.b.g.d_2 {

    public final VerifyotpActivity activity;

    public OtpFailureListener(VerifyotpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void c(Exception e) {
        // Every failure shows the same generic text; the exception detail is not shown.
        Toast.makeText(activity.getApplicationContext(), "Error", Toast.LENGTH_LONG).show();
    }
}
