/*
 * Resend button on the OTP screen. It restarts a 120-second countdown that ticks every second,
 * blocks further resends, and requests a new OTP using the phone number and the first app
 * signature.
 */
package app.listeners;

import android.util.Log;
import android.view.View;

import lk.codescale.randomchat.VerifyotpActivity;

import org.json.JSONException;
import org.json.JSONObject;

public final class ResendOtpClickListener implements View.OnClickListener {
    public final VerifyotpActivity activity;
    public ResendOtpClickListener(VerifyotpActivity activity){this.activity=activity;}
    @Override
    public final void onClick(View view) {
        // 120000 ms is 120 s. The text is refreshed before the timer starts, so the full time
        // shows at once.
        activity.timeoutMillis = 120000L;
        activity.updateCountdownText();
        activity.resendButton.setEnabled(false);
        new OtpCountDownTimer(activity, activity.timeoutMillis, 1000L).start();
        activity.canResend = false;
        activity.pendingList = new AppSignatureHelper(activity).getAppSignatures();
        JSONObject request = new JSONObject();
        try {
            request.put("id", activity.phoneNumber);
            // get(0) throws if the signature list is empty, and only JSONException is caught here.
            request.put("apphash", activity.pendingList.get(0));
            activity.sendOtpRequest(request);
        } catch (JSONException e) {
            Log.e("error on json", "onCreate: " + e.getMessage());
        }
    }
}
