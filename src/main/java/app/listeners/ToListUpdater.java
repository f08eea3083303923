/*
 * A Runnable that sets only the handler's activity searching title to the first to-list string. It
 * leaves the hide button unchanged.
 */
package app.listeners;

import lk.codescale.randomchat.R;

public final class ToListUpdater implements Runnable {

    public final MatchTransactionHandler host;

    public ToListUpdater(MatchTransactionHandler host) {
        this.host = host;
    }

    @Override
    public final void run() {
        final MatchTransactionHandler this_ = host;
        this_.activity.searchingTitle.setText(R.string.in_to_list);
    }
}
