/*
 * Interprets the registration-status reply by its statusCode and records the outcome in the stage
 * preference. REGISTERED sets stage true, and INITIAL CHARGING PENDING is tolerated a limited
 * number of times through the count preference. TEMPORARY BLOCKED and any other code set stage
 * false and show a blocking dialog; for other codes, that dialog offers SMS registration.
 */
package app.listeners;

import com.android.volley.Response;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.util.Log;

import lk.codescale.randomchat.R;

import org.json.JSONException;
import org.json.JSONObject;

public final class RegistrationResponseListener implements Response.Listener<JSONObject> {

    public final RegistrationChecker owner;
    public final SharedPreferences.Editor editor;
    public final SharedPreferences prefs;
    public final String number;

    public RegistrationResponseListener(RegistrationChecker owner, SharedPreferences.Editor editor, SharedPreferences prefs, String number) {
        this.owner = owner;
        this.editor = editor;
        this.prefs = prefs;
        this.number = number;
    }

    @Override
    public void onResponse(JSONObject response) {
        if (response != null) {
            Log.d("regd", "onResponse: " + response);
            // The progress dialog closes only for a non-null reply; a null reply changes nothing.
            if (owner.progressDialog != null && owner.progressDialog.isShowing()) {
                owner.progressDialog.dismiss();
            }
            try {
                // A missing statusCode throws JSONException, which is logged; stage and count stay
                // as they were and no dialog appears.
                String respond = response.getString("statusCode");
                switch (respond) {
                    case "REGISTERED":
                        editor.putBoolean("stage", true);
                        editor.apply();
                        break;
                    case "INITIAL CHARGING PENDING":
                        int count = prefs.getInt("count", 0);
                        // count starts at 0 and grows by one per pending reply. The first three
                        // pending replies store 1, 2 and 3 with stage true, and the fourth, seeing
                        // 3 > 2, sets stage false and shows the dialog.
                        if (count > 2) {
                            editor.putBoolean("stage", false);
                            editor.apply();
                            AlertDialog.Builder builder = new AlertDialog.Builder(owner.activity);
                            builder.setMessage(owner.activity.getString(R.string.initialpmg));
                            builder.setCancelable(false);
                            builder.setPositiveButton(R.string.ok, new RegisterCancelListenerC(owner));
                            builder.create().show();
                        } else {
                            editor.putInt("count", count + 1);
                            editor.putBoolean("stage", true);
                            editor.apply();
                        }
                        break;
                    case "TEMPORARY BLOCKED":
                        editor.putBoolean("stage", false);
                        editor.apply();
                        // The dialog is not cancellable, so only OK, handled by
                        // RegisterCancelListenerA, closes it and finishes the activity.
                        AlertDialog.Builder builder = new AlertDialog.Builder(owner.activity);
                        builder.setMessage(owner.activity.getString(R.string.pendigchrg));
                        builder.setCancelable(false);
                        builder.setPositiveButton(R.string.ok, new RegisterCancelListenerA(owner));
                        builder.create().show();
                        break;
                    default:
                        editor.putBoolean("stage", false);
                        editor.apply();
                        final AlertDialog.Builder builder1 = new AlertDialog.Builder(owner.activity);
                        builder1.setMessage(owner.activity.getString(R.string.unregdetail));
                        builder1.setCancelable(false);
                        // Yes passes the phone number to RegisterSmsListener, which picks the SMS
                        // short code by its prefix; Exit finishes the activity.
                        builder1.setPositiveButton(R.string.yes, new RegisterSmsListener(owner, number));
                        builder1.setNegativeButton(R.string.exit, new RegisterCancelListenerD(owner));
                        builder1.create().show();
                        break;
                }
            } catch (JSONException e) {
                Log.e("App", "Failure", e);
            }
        }
    }
}
