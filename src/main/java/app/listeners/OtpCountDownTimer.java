/*
 * A countdown for OTP entry. Each tick writes the remaining milliseconds into the activity and
 * asks it to redraw the countdown text. When the countdown finishes, it enables the resend button.
 */
package app.listeners;

import android.os.CountDownTimer;

import lk.codescale.randomchat.VerifyotpActivity;

public class OtpCountDownTimer extends CountDownTimer {

    public final VerifyotpActivity activity;

    public OtpCountDownTimer(final VerifyotpActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;

    }

    @Override
    public void onTick(long millisUntilFinished) {
        // The value is stored before updateCountdownText runs, so that method reads the current
        // remaining time.
        activity.timeoutMillis = millisUntilFinished;
        final VerifyotpActivity verifyotpActivity = activity;
        verifyotpActivity.updateCountdownText();
    }

    @Override
    public void onFinish() {
        final VerifyotpActivity verifyotpActivity = activity;
        // Only re-enables resending; the countdown text is not updated after the last tick.
        verifyotpActivity.resendButton.setEnabled(true);
    }
}
