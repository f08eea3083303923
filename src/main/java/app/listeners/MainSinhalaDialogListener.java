/*
 * Dialog choice on MainActivity that saves "si" as the "lang" value in the private "uinfo"
 * preferences, then recreates the activity.
 */
package app.listeners;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import lk.codescale.randomchat.MainActivity;

public final class MainSinhalaDialogListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;
    public MainSinhalaDialogListener(MainActivity activity){this.activity=activity;}

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        SharedPreferences.Editor editor = activity.getSharedPreferences("uinfo", Context.MODE_PRIVATE).edit();
        editor.putString("lang", "si");
        // apply commits to memory at once and to disk in the background, so the value exists
        // before recreate is called.
        editor.apply();
        activity.recreate();
    }

}
