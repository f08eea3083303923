package app.listeners;

import android.widget.Toast;

import lk.codescale.randomchat.KeyActivity;

public final class SmsRetrieverStartListener implements c.c.a.b.g.e_2 {
    public final KeyActivity activity;
    public SmsRetrieverStartListener(KeyActivity activity){this.activity=activity;}
    @Override
    public final void d(Object o) {
        Toast.makeText(activity.getApplicationContext(), "SMS Retriever starts", Toast.LENGTH_LONG).show();
    }
}
