/*
 * Dialog button handler that only finishes MainActivity. It never calls dismiss or cancel, and any
 * button wired to it exits.
 */
package app.listeners;

import android.content.DialogInterface;

import lk.codescale.randomchat.MainActivity;

public final class MainExitDialogListener2 implements DialogInterface.OnClickListener {
    public final MainActivity activity;
    public MainExitDialogListener2(MainActivity activity){this.activity=activity;}

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
