/*
 * A Runnable that sets the handler's activity searching title to the second already-in-list
 * string. It also makes the hide button visible. Like the other updaters, it must run on the main
 * thread.
 */
package app.listeners;

import android.view.View;

import lk.codescale.randomchat.R;

public final class ListAlreadyUpdater implements Runnable {

    public final MatchTransactionHandler host;

    public ListAlreadyUpdater(MatchTransactionHandler host) {
        this.host = host;
    }

    @Override
    public final void run() {
        final MatchTransactionHandler handler = host;
        handler.activity.searchingTitle.setText(R.string.in_list_already2);
        handler.activity.searchingHideButton.setVisibility(View.VISIBLE);
    }
}
