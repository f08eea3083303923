/*
 * Validates the entered phone number. If it is accepted, the listener saves it as username, shows
 * a blocking spinner and posts the number with the first app signature to the OTP endpoint, and
 * the reply goes to SignPhoneResponseListener. Numbers starting with 71 or 70 are refused with
 * their own message, and other invalid input gets a format message.
 */
package app.listeners;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import lk.codescale.randomchat.R;
import lk.codescale.randomchat.SignphoneActivity;

import org.json.JSONException;
import org.json.JSONObject;

public final class SignphoneSubmitListener implements View.OnClickListener {

    public final SignphoneActivity signphone;

    public SignphoneSubmitListener(SignphoneActivity signphone) {
        this.signphone = signphone;
    }

    @Override
    public void onClick(View view) {
        signphone.phoneNumber = signphone.normalizePhone(signphone.phoneInput.getText().toString().trim());
        // This check comes first because such numbers also start with 7 and would otherwise pass
        // the next test.
        if (!signphone.phoneNumber.isEmpty() && (signphone.phoneNumber.startsWith("71") || signphone.phoneNumber.startsWith("70"))) {
            Toast.makeText(signphone, R.string.no_sup_mobi, Toast.LENGTH_SHORT).show();
        } else if (!signphone.phoneNumber.isEmpty() && signphone.phoneNumber.startsWith("7") && signphone.phoneNumber.length() == 9 || signphone.phoneNumber.startsWith("2")) {
            // Clicks on a disabled button are not delivered, so this button cannot start a second
            // request while it stays disabled.
            signphone.nextButton.setEnabled(false);
            signphone.progressDialog = new ProgressDialog(signphone);
            signphone.progressDialog.setMessage("Please wait");
            signphone.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER); // Progress_spiner
            signphone.progressDialog.setCancelable(false);
            signphone.progressDialog.show();
            SharedPreferences prefs = signphone.getSharedPreferences("uinfo", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            // The number is saved as username before the server answers.
            editor.putString("username", signphone.phoneNumber);  // phone number
            editor.apply();
            signphone.hintList = new AppSignatureHelper(signphone).getAppSignatures(); //Discover app Hashcode
            JSONObject jsonObjectSend = new JSONObject();
            try {
                jsonObjectSend.put("id", signphone.phoneNumber);
                // hintList must hold at least one signature. get(0) on an empty list throws
                // IndexOutOfBoundsException, which the JSONException catch does not handle.
                jsonObjectSend.put("apphash", signphone.hintList.get(0));
                RequestQueue requestQueue = Volley.newRequestQueue(signphone);
                // method 1: POST
                Request request = new JsonObjectRequest(Request.Method.POST, "https://sv2.hosting.example/chatApps/pgChat/otp2.php", jsonObjectSend, new SignPhoneResponseListener(signphone), VolleyErrorListener.instance);
                // The arguments are an initial timeout of 0 ms, at most one retry and a backoff
                // multiplier of 1.0.
                request.setRetryPolicy(new DefaultRetryPolicy(0, 1, 1.0F));
                requestQueue.add(request);
            } catch (JSONException e) {
                Log.e("error on json", "onCreate: " + e.getMessage());
            }

        } else {
            Toast.makeText(signphone, signphone.getString(R.string.enyter), Toast.LENGTH_SHORT).show();

        }

        // regi is written on every click, whichever branch ran, including rejected input.
        SharedPreferences prefs = signphone.getSharedPreferences("uinfo", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("regi", "main");
        editor.apply();
    }
}
