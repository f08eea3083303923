/*
 * Language button on LanguActivity. It saves "en" as the "lang" value in the private "uinfo"
 * preferences, then recreates the screen.
 */
package app.listeners;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import lk.codescale.randomchat.LanguActivity;

public final class LanguageEnglishClickListener implements View.OnClickListener {
    public final LanguActivity activity;
    public LanguageEnglishClickListener(LanguActivity activity){this.activity=activity;}
    @Override
    public final void onClick(View view) {
        SharedPreferences.Editor editor = activity.getSharedPreferences("uinfo", Context.MODE_PRIVATE).edit();
        editor.putString("lang", "en");
        // apply updates the in-memory preferences at once, so the value is already present when
        // recreate runs.
        editor.apply();
        activity.recreate();
    }
}
