/*
 * Dialog button handler that cancels the dialog, then finishes the MainActivity held by the
 * MatchStatusListener it was built with.
 */
package app.listeners;

import android.content.DialogInterface;

import lk.codescale.randomchat.MainActivity;

public final class ExitDialogListener implements DialogInterface.OnClickListener {
    public final MainActivity.MatchStatusListener matchListener;
    public ExitDialogListener(MainActivity.MatchStatusListener matchListener){this.matchListener=matchListener;}

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        matchListener.activity.finish();
    }
}
