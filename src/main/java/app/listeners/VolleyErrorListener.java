package app.listeners;

import android.util.Log;

public final class VolleyErrorListener implements c.a.c.q.a_2 {

    /**
     * Holds no state; errors are only logged at info level and never shown to the user.
     */
    public static final VolleyErrorListener instance = new VolleyErrorListener();

    @Override
    public final void a(c.a.c.u errorMsg) {
        Log.i("main", "Error :" + errorMsg.toString());
    }
}
