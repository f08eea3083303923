/*
 * Dialog button handler that restarts matchmaking: it clears matched, calls findSomeone, then
 * cancels the dialog.
 */
package app.listeners;

import android.content.DialogInterface;

import lk.codescale.randomchat.MainActivity;

public final class MatchCancelDialogListener implements DialogInterface.OnClickListener {
    public final MainActivity.MatchStatusListener matchListener;
    public MatchCancelDialogListener(MainActivity.MatchStatusListener matchListener){this.matchListener=matchListener;}
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        MainActivity activity = matchListener.activity;
        // matched must be false for MatchTransactionHandler to place this user into an empty slot.
        activity.matched = false;
        activity.findSomeone();
        dialog.cancel();
    }
}
