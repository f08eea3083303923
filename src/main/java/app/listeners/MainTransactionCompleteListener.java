package app.listeners;

import android.util.Log;

import lk.codescale.randomchat.MainActivity;

public final class MainTransactionCompleteListener implements c.c.b.i.f_2.b_2 {
    public final MainActivity activity;
    public MainTransactionCompleteListener(MainActivity activity){this.activity=activity;}
    @Override
    public final void a(c.c.b.i.c_2 error,
                        c.c.b.i.f_2 reference) {
        activity.sendNotification(activity.partnerName, activity.lastUser, "ti");
        Log.d("NOTIFICATION TAG", "onComplete: " + activity.partnerName + "-" + activity.lastUser);
    }
}
