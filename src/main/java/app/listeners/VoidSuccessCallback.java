package app.listeners;

import lk.codescale.randomchat.VerifyotpActivity;

public final class VoidSuccessCallback implements c.c.a.b.g.e_2<Void> {

    public static final VoidSuccessCallback INSTANCE = new VoidSuccessCallback();

    @Override
    public void d(Void result) {
        // The value is read but not used.
        boolean isRunning = VerifyotpActivity.isRunning;
    }
}
