/*
 * A Runnable that sets only the handler's activity searching title to the first already-in-list
 * string. It leaves the hide button as it is and must run on the main thread.
 */
package app.listeners;

import lk.codescale.randomchat.R;

public final class ListAlreadyTextUpdater implements Runnable {

    public final MatchTransactionHandler host;

    public ListAlreadyTextUpdater(MatchTransactionHandler host) {
        this.host = host;
    }

    @Override
    public final void run() {
        final MatchTransactionHandler handler = host;
        handler.activity.searchingTitle.setText(R.string.in_list_already);
    }
}
