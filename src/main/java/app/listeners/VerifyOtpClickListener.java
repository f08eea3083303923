/*
 * Verify button on the OTP screen. It shows a spinner progress dialog, then builds a JSON body
 * from the phone number, refer code and typed OTP and passes it to sendVerifyRequest.
 */
package app.listeners;

import android.app.ProgressDialog;
import android.util.Log;
import android.view.View;

import lk.codescale.randomchat.VerifyotpActivity;

import org.json.JSONException;
import org.json.JSONObject;

public final class VerifyOtpClickListener implements View.OnClickListener {
    public final VerifyotpActivity activity;
    public VerifyOtpClickListener(VerifyotpActivity activity){this.activity=activity;}
    @Override
    public final void onClick(View v) {
        // Each click creates a fresh dialog in this field, which is the one VerifyOtpErrorListener
        // later dismisses on failure.
        activity.progressDialog = new ProgressDialog(activity);
        activity.progressDialog.setMessage("Subscribing....");
        activity.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        activity.progressDialog.show();
        JSONObject request = new JSONObject();
        try {
            request.put("id", activity.phoneNumber);
            request.put("ref", activity.referCode);
            // trim removes surrounding spaces from the typed code before it is sent.
            request.put("otp", activity.otpInput.getText().toString().trim());
            activity.sendVerifyRequest(request);
        } catch (JSONException e) {
            Log.e("error on json", "onCreate: " + e.getMessage());
        }
    }
}
