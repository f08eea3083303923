/*
 * Shared stateless Volley error handler that only logs the error at info level under the "main"
 * tag and gives the user no feedback.
 */
package app.listeners;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import android.util.Log;

public final class VerifyOtpErrorLogListener implements Response.ErrorListener {
    public static final VerifyOtpErrorLogListener instance = new VerifyOtpErrorLogListener();
    @Override
    public final void onErrorResponse(VolleyError error) {
        Log.i("main","Error :" + error.toString());
    }
}
