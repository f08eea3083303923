/*
 * A Runnable that sets the handler's activity searching title to the second to-list string. It
 * also makes the hide button visible and must run on the main thread.
 */
package app.listeners;

import android.view.View;

import lk.codescale.randomchat.R;

public final class ToListDelayedUpdater implements Runnable {

    public final MatchTransactionHandler host;

    public ToListDelayedUpdater(MatchTransactionHandler host) {
        this.host = host;
    }

    @Override
    public final void run() {
        final MatchTransactionHandler handler = host;
        handler.activity.searchingTitle.setText(R.string.in_to_list2);
        handler.activity.searchingHideButton.setVisibility(View.VISIBLE);
    }
}
