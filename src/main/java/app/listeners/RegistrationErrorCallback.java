/*
 * Handles a failed registration-status request by storing stage as false and showing a
 * non-cancellable dialog whose only button exits.
 */
package app.listeners;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.util.Log;

import lk.codescale.randomchat.R;

public final class RegistrationErrorCallback implements Response.ErrorListener {

    public final RegistrationChecker owner;
    public final SharedPreferences.Editor editor;

    public RegistrationErrorCallback(RegistrationChecker owner, SharedPreferences.Editor editor) {
        this.owner = owner;
        this.editor = editor;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // stage is saved before the dialog is shown, so it is false even if the user never
        // answers.
        editor.putBoolean("stage", false);
        editor.apply();
        AlertDialog.Builder builder = new AlertDialog.Builder(owner.activity);
        builder.setMessage("Please contact Random Chat support!");
        // Because the dialog is not cancellable, Back or an outside tap cannot dismiss it. Only
        // Exit, through RegisterCancelListenerB, closes it and finishes the activity.
        builder.setCancelable(false);
        builder.setNegativeButton(R.string.exit, new RegisterCancelListenerB(owner));
        builder.create().show();
        Log.i("main", "Error :" + error.toString());
    }
}
