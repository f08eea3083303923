/*
 * Handles the JSON reply to a phone sign-up request. It first closes the progress dialog and
 * re-enables the next button. It then branches on statusCode: one code opens OTP verification with
 * the returned referenceNo and the normalized phone number. Three other codes show a re-register
 * option or a toast, and any other code shows a number error toast.
 */
package app.listeners;

import com.android.volley.Response;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import lk.codescale.randomchat.R;
import lk.codescale.randomchat.SignphoneActivity;
import lk.codescale.randomchat.VerifyotpActivity;

import org.json.JSONObject;

public final class SignPhoneResponseListener implements Response.Listener {

    public final SignphoneActivity activity;

    public SignPhoneResponseListener(SignphoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(Object obj) {
        // A null response is ignored completely, so the progress dialog stays open and the next
        // button stays disabled.
        JSONObject response = (JSONObject) obj;
        final SignphoneActivity this_ = this.activity;
        if (response != null) {
            try {
                // The UI is restored before any branch runs, so every status code leaves the
                // screen usable again.
                this_.progressDialog.dismiss();
                this_.nextButton.setEnabled(true);
                Log.d("TAG", "onResponse: " + response);
                String status = response.getString("statusCode");
                if (status.equals("S1000")) {
                    Intent intent = new Intent(this_, VerifyotpActivity.class);
                    // Clearing the task means Back from the OTP screen does not return here;
                    // finish() also ends this activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intent.putExtra("ref", response.getString("referenceNo"));// phone number and refernce code for otp verification
                    intent.putExtra("pno", this_.normalizePhone(this_.phoneInput.getText().toString().trim()));
                    this_.startActivity(intent);
                    this_.finish();
                } else if (status.equals("E1351")) {
                    // Shows both the re-register button and the error text; nothing else is reset.
                    this_.reregButton.setVisibility(View.VISIBLE);
                    this_.errorText.setVisibility(View.VISIBLE);
                } else if (status.equals("E1853")) {
                    Toast.makeText(this_, R.string.maxotp, Toast.LENGTH_SHORT).show();
                } else if (status.equals("E1857")) {
                    Toast.makeText(this_, R.string.servererror, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(this_, R.string.numbe_rerror, Toast.LENGTH_SHORT).show();
                }
            } catch (Exception exception) {
                Log.e("err", exception.toString());
            }
        }

    }
}
