/*
 * Shows an exit confirmation dialog on click. Yes is handled by MainFinishDialogListener, and No
 * has no listener, so it only dismisses the dialog.
 */
package app.listeners;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Toast;

import lk.codescale.randomchat.MainActivity;
import lk.codescale.randomchat.R;

public final class ExitConfirmClickListener implements View.OnClickListener {

    public final MainActivity activity;

    public ExitConfirmClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        try {
            // a dialog needs an activity context to get a window token
            new AlertDialog.Builder(activity)
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .setTitle(R.string.exit)
                    .setMessage(R.string.rexit)
                    .setPositiveButton(R.string.yes, new MainFinishDialogListener(activity))
                    .setNegativeButton(R.string.no, null)
                    .show();
        } catch (Exception e) {
            // Any exception while building or showing the dialog is reported in a long toast with
            // the exception's text instead of propagating.
            Toast.makeText(activity.getApplicationContext(), e.toString(), Toast.LENGTH_LONG).show();
        }
    }
}
