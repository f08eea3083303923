/*
 * Dialog button listener that finishes the main activity whichever button it is attached to; the
 * dialog and which arguments are ignored.
 */
package app.listeners;

import android.content.DialogInterface;

import lk.codescale.randomchat.MainActivity;

public final class MainExitDialogListener implements DialogInterface.OnClickListener {

    public final MainActivity activity;

    public MainExitDialogListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
