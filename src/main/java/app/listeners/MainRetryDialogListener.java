/*
 * Retry button handler that reruns MainActivity.checkConnection. The dialog is neither dismissed
 * nor cancelled here.
 */
package app.listeners;

import android.content.DialogInterface;

import lk.codescale.randomchat.MainActivity;

public final class MainRetryDialogListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;
    public MainRetryDialogListener(MainActivity activity){this.activity=activity;}

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.checkConnection();
    }
}
