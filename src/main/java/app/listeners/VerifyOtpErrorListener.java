package app.listeners;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import android.util.Log;

public final class VerifyOtpErrorListener implements Response.ErrorListener {
    public static final VerifyOtpErrorListener instance = new VerifyOtpErrorListener();
    @Override
    public final void onErrorResponse(VolleyError error) {
          Log.i("main","Error :" + error.toString());

    }
}
