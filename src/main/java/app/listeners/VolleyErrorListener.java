/*
 * A shared, stateless Volley error listener that only logs the error at info level under the tag
 * "main". Failed requests give the user no feedback.
 */
package app.listeners;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import android.util.Log;

public final class VolleyErrorListener implements Response.ErrorListener {

    public static final VolleyErrorListener instance = new VolleyErrorListener();

    @Override
    public final void onErrorResponse(VolleyError errorMsg) {
        Log.i("main", "Error :" + errorMsg.toString());
    }
}
