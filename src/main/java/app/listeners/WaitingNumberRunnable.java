package app.listeners;

import lk.codescale.randomchat.MainActivity;

public final class WaitingNumberRunnable implements Runnable {

    public final MainActivity activity;

    public WaitingNumberRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        c.c.b.i.f_2 myRef = c.c.b.i.i.b().c("WaitingNumber");
        // A fresh handler bound to this activity is created on every run.
        MatchTransactionHandler transactionHandler = new MatchTransactionHandler(activity);
        c.c.b.i.w.y0.p.d(myRef.b);
        myRef.a.s(new c.c.b.i.g(myRef, transactionHandler, true));

    }
}
