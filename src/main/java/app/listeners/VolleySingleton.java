/*
 * Holds a Volley RequestQueue built from the application context. This means the queue itself does
 * not keep the passed activity alive. The public static instance field lets callers store and
 * reuse one wrapper.
 */
package app.listeners;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import android.annotation.SuppressLint;
import android.content.Context;

public class VolleySingleton {

    @SuppressLint("StaticFieldLeak")
    public static VolleySingleton instance;

    public final Context context;

    public RequestQueue requestQueue;

    public VolleySingleton(Context c) {

        this.context = c;

        if(requestQueue==null){

            // getApplicationContext() lives as long as the process, so the queue outlives any
            // single activity.
            requestQueue = Volley.newRequestQueue(c.getApplicationContext());

        }

    }

}
