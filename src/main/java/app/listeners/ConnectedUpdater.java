/*
 * A Runnable that sets the searching title of the handler's activity to the connected string and
 * hides the hide button. It touches views, so it must run on the main thread.
 */
package app.listeners;

import android.view.View;

import lk.codescale.randomchat.R;

public final class ConnectedUpdater implements Runnable{

    public final MatchTransactionHandler host;

    public ConnectedUpdater(MatchTransactionHandler host) {
        this.host = host;
    }

    @Override
    public final void run() {
        final MatchTransactionHandler this_ = host;
        this_.activity.searchingTitle.setText(R.string.you_connected);
        this_.activity.searchingHideButton.setVisibility(View.GONE);
    }
}
