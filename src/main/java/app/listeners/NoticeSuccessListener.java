package app.listeners;

import android.content.Context;
import android.content.SharedPreferences;

import lk.codescale.randomchat.VerifyotpActivity;

public final class NoticeSuccessListener implements c.c.a.b.g.e_2<c.c.b.k.a_2> {

    public final VerifyotpActivity activity;

    public NoticeSuccessListener(VerifyotpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void d(c.c.b.k.a_2 result) {
        // Get the token
        String token = result.a();

        // Falls back to "No name defined" when no username has been saved, and that string is then
        // used in the call below.
        String username = activity.getSharedPreferences("uinfo", Context.MODE_PRIVATE).getString("username", "No name defined");
        c.c.b.i.i.b().c("Users").e(username).i(token);
        SharedPreferences prefs = activity.getSharedPreferences("uinfo", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // The token is also kept locally under "mynotice".
        editor.putString("mynotice", token);
        editor.apply();
    }
}
