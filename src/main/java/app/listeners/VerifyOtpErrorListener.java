/*
 * Volley error handler for the OTP screen. It logs the error, closes the activity's progress
 * dialog if one exists and is showing, then shows a short server-error toast.
 */
package app.listeners;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import android.util.Log;
import android.widget.Toast;

import lk.codescale.randomchat.R;
import lk.codescale.randomchat.VerifyotpActivity;

public final class VerifyOtpErrorListener implements Response.ErrorListener {
    public final VerifyotpActivity activity;
    public VerifyOtpErrorListener(VerifyotpActivity activity){this.activity=activity;}
    @Override
    public final void onErrorResponse(VolleyError error) {
          Log.i("main","Error :" + error.toString());
          // The null check covers requests sent when no dialog was created, such as those from
          // ResendOtpClickListener.
          if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
              activity.progressDialog.dismiss();
          }
          Toast.makeText(activity, R.string.servererror, Toast.LENGTH_SHORT).show();

    }
}
