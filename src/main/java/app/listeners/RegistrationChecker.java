/*
 * Posts a JSON body to the registration-check endpoint with Volley. Results go to
 * RegistrationResponseListener and failures to RegistrationErrorCallback, each given this checker
 * and a preferences editor. Both public fields must be set before checkRegistration runs, because
 * activity is used at once.
 */
package app.listeners;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONObject;

public class RegistrationChecker {
    public ProgressDialog progressDialog;
    public Activity activity;
    public final void checkRegistration(JSONObject request){
        SharedPreferences.Editor editor =  activity.getSharedPreferences("uinfo", Context.MODE_PRIVATE).edit();
        SharedPreferences uinfo =  activity.getSharedPreferences("uinfo", Context.MODE_PRIVATE);

        // The saved username is passed to the response listener; when none is saved, the literal
        // fallback text is passed instead.
        String infoteext =  activity.getSharedPreferences("uinfo", Context.MODE_PRIVATE).getString("username", "No name defined");
        // A new RequestQueue is created on each call rather than shared.
        RequestQueue queue = Volley.newRequestQueue(activity);
        Request r = new JsonObjectRequest(Request.Method.POST,
                "https://chat-backend.example/apps/pgChat/isreg.php", request,
                new RegistrationResponseListener(this, editor, uinfo,
                        infoteext), new RegistrationErrorCallback(this, editor));
        // Initial timeout of 0 ms, one retry and a backoff multiplier of 1.0.
        r.setRetryPolicy(new DefaultRetryPolicy(0, 1, 1.0f));
        queue.add(r);
    }
}
