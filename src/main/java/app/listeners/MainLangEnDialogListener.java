/*
 * Dialog choice on MainActivity that saves "en" as the "lang" value in the private "uinfo"
 * preferences, then recreates the activity.
 */
package app.listeners;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import lk.codescale.randomchat.MainActivity;

public final class MainLangEnDialogListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;
    public MainLangEnDialogListener(MainActivity activity){this.activity=activity;}
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        SharedPreferences.Editor editor = activity.getSharedPreferences("uinfo", Context.MODE_PRIVATE).edit();
        editor.putString("lang", "en");
        // apply sets the in-memory value immediately and writes to disk later, so the recreated
        // activity can already read it.
        editor.apply();
        activity.recreate();
    }
}
