package app.listeners;

import android.view.View;

import lk.codescale.randomchat.MainActivity;

public final class SendMessageClickListener implements View.OnClickListener {

    public final MainActivity activity;

    public SendMessageClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Each tap registers a new ChangeNumberListener; earlier ones are not removed here.
        c.c.b.i.m reference = c.c.b.i.i.b().c("message").e(activity.username);
        reference.d(true);
        reference.b(new ChangeNumberListener(activity));

    }
}
