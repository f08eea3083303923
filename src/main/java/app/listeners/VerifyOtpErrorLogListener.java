package app.listeners;

import android.util.Log;

public final class VerifyOtpErrorLogListener implements c.a.c.q.a_2 {
    public static final VerifyOtpErrorLogListener instance = new VerifyOtpErrorLogListener();
    @Override
    public final void a(c.a.c.u error) {
        Log.i("main","Error :" + error.toString());
    }
}
