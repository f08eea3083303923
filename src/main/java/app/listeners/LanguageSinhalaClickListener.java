/*
 * Language button on LanguActivity. It saves "si" as the "lang" value in the private "uinfo"
 * preferences, then recreates the screen.
 */
package app.listeners;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import lk.codescale.randomchat.LanguActivity;

public final class LanguageSinhalaClickListener implements View.OnClickListener {
    public final LanguActivity activity;
    public LanguageSinhalaClickListener(LanguActivity activity){this.activity=activity;}
    @Override
    public final void onClick(View view) {
        SharedPreferences.Editor editor = activity.getSharedPreferences("uinfo", Context.MODE_PRIVATE).edit();
        editor.putString("lang", "si");
        // apply writes to disk in the background, but the in-memory value is set before recreate
        // is called.
        editor.apply();
        activity.recreate();
    }
}
