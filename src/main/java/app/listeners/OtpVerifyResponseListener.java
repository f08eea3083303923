/*
 * Handles the server's reply to OTP verification by branching on statusDetail. A success or
 * already-registered reply saves the phone number, subscriberId and the reg flag to uinfo and
 * opens MainActivity. "Could not find OTP" requests a fresh OTP, and any other detail shows an
 * incorrect-OTP message and returns to phone entry.
 */
package app.listeners;

import com.android.volley.Response;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import lk.codescale.randomchat.MainActivity;
import lk.codescale.randomchat.R;
import lk.codescale.randomchat.SignphoneActivity;
import lk.codescale.randomchat.VerifyotpActivity;

import org.json.JSONException;
import org.json.JSONObject;

public final class OtpVerifyResponseListener implements Response.Listener<JSONObject> {

    public final VerifyotpActivity activity;

    public OtpVerifyResponseListener(VerifyotpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject response) {
        if (response != null) {
            // The progress dialog is closed only for a non-null response; a null response leaves
            // it showing and does nothing else.
            if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
                activity.progressDialog.dismiss();
            }
            try {
                Log.d("Respond eka", response.toString());
                // A missing "statusDetail" or "subscriberId" throws and is swallowed below, so
                // nothing is saved and no screen opens.
                // The user is then told of a server error.
                if (response.getString("statusDetail").equals("Success")) {
                    SharedPreferences prefs = activity.getSharedPreferences("uinfo", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putString("username", activity.phoneNumber);
                    editor.putString("mass", response.getString("subscriberId"));
                    editor.putString("reg", "main");
                    editor.apply();
                    Intent mainpage = new Intent(activity, MainActivity.class);
                    // CLEAR_TASK together with NEW_TASK makes MainActivity the root of a fresh
                    // task, so Back cannot return to the sign-up screens.
                    mainpage.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(mainpage);
                    activity.finish();
                } else if (response.getString("statusDetail").equals("user already registered") || response.getString("statusCode").equals("E1351")) {
                    //for existing users
                    SharedPreferences prefs = activity.getSharedPreferences("uinfo", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putString("username", activity.phoneNumber);
                    editor.putString("mass", response.getString("subscriberId"));
                    editor.putString("reg", "main");
                    editor.apply();
                    Intent mainpage = new Intent(activity, MainActivity.class);
                    // Unlike the success branch, this keeps the existing task and only drops the
                    // transition animation.
                    mainpage.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    activity.startActivity(mainpage);
                    activity.finish();
                } else if (response.getString("statusDetail").equals("Could not find OTP")) {
                    // Resend OTP request
                    activity.pendingList = new AppSignatureHelper(activity).getAppSignatures();
                    JSONObject jsonObjectSend = new JSONObject();
                    try {
                        jsonObjectSend.put("id", activity.phoneNumber);
                        jsonObjectSend.put("apphash", activity.pendingList.get(0));
                        activity.sendOtpRequest(jsonObjectSend);
                    } catch (JSONException e) {
                        Log.e("error on json", "onCreate: " + e.getMessage());
                    }


                } else {
                    // Any other statusDetail counts as a wrong OTP: the user is sent back to
                    // SignphoneActivity and this screen closes.
                    Toast.makeText(activity, R.string.incotp, Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(activity, SignphoneActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    activity.startActivity(intent);
                    activity.finish();
                }
            } catch (Exception ignored) {
                Toast.makeText(activity, R.string.servererror, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
