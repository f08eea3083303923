package app.listeners;

import android.view.View;

import lk.codescale.randomchat.KeyActivity;

public final class KeyClickListener implements View.OnClickListener {

    public final KeyActivity activity;

    public KeyClickListener(KeyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        c.c.b.i.f_2 ref5 = c.c.b.i.i.b().c(activity.phoneNumber);
        // Each tap registers a new KeyChildEventListener on the number's node; earlier ones are
        // not removed here.
        ref5.b(new KeyChildEventListener(activity));
    }
}
