/*
 * Handles the server's reply to a repeated OTP request: it closes the progress dialog, then
 * branches on statusCode.
 */
package app.listeners;

import com.android.volley.Response;
import android.widget.Toast;

import lk.codescale.randomchat.R;
import lk.codescale.randomchat.VerifyotpActivity;

import org.json.JSONObject;

public final class OtpResendResponseListener implements Response.Listener<JSONObject> {


    public final VerifyotpActivity activity;

    public OtpResendResponseListener(VerifyotpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject response) {
        // The dialog is closed before parsing, so it goes away even when the body is null or lacks
        // fields.
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
        if (response != null) {
            // E1351 and any code not listed here show nothing. A missing statusCode or referenceNo
            // throws JSONException, which is dropped silently.
            try {
                if (response.getString("statusCode").equals("S1000")) {
                    // Only this branch stores a value: referenceNo replaces activity.referCode.
                    activity.referCode = response.getString("referenceNo");
                    Toast.makeText(activity, R.string.otpsentagain, Toast.LENGTH_SHORT).show();
                } else if (response.getString("statusCode").equals("E1351")) {
                    //for existing users
                } else if (response.getString("statusCode").equals("E1853")) {
                    Toast.makeText(activity, R.string.maxotp, Toast.LENGTH_SHORT).show();
                } else if (response.getString("statusCode").equals("E1857")) {
                    Toast.makeText(activity, R.string.servererror, Toast.LENGTH_SHORT).show();
                }
            } catch (Exception ignored) {
            }
        }
    }
}
