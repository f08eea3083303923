/*
 * Volley success listener that casts the raw response to JSONObject and logs it. A response of
 * another type throws ClassCastException, and the held activity is never used.
 */
package app.listeners;

import com.android.volley.Response;
import android.util.Log;

import lk.codescale.randomchat.MainActivity;

import org.json.JSONObject;

public final class MainResponseListener implements Response.Listener {
    public final MainActivity activity;
    public MainResponseListener(MainActivity activity){this.activity=activity;}
    @Override
    public final void onResponse(Object o) {
        JSONObject response = (JSONObject) o;
        Log.i("NOTIFICATION TAG","onResponse: "+response.toString());
    }
}
