package app.listeners;

import android.util.Log;

public final class VerifyOtpErrorListener implements c.a.c.q.a_2 {
    public static final VerifyOtpErrorListener instance = new VerifyOtpErrorListener();
    @Override
    public final void a(c.a.c.u error) {
          Log.i("main","Error :" + error.toString());

    }
}
