/*
 * Volley error listener that discards every error; it has no state, so one instance is shared
 * through INSTANCE.
 */
package app.listeners;

import com.android.volley.Response;
import com.android.volley.VolleyError;
public final class NoOpErrorCallback implements Response.ErrorListener {

    public static final NoOpErrorCallback INSTANCE = new NoOpErrorCallback();

    @Override
    public void onErrorResponse(VolleyError error) {
    }
}
