/*
 * Closes the terms screen when the close view is clicked.
 */
package app.listeners;

import android.view.View;

import lk.codescale.randomchat.TermsActivity;

public final class TermsCloseListener implements View.OnClickListener {

    public final TermsActivity activity;

    public TermsCloseListener(TermsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
