/*
 * Dialog button handler that dismisses the dialog first and then finishes MainActivity, ignoring
 * which button was pressed.
 */
package app.listeners;

import android.content.DialogInterface;

import lk.codescale.randomchat.MainActivity;

public final class MainDismissExitDialogListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;
    public MainDismissExitDialogListener(MainActivity activity){this.activity=activity;}
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.finish();
    }
}
