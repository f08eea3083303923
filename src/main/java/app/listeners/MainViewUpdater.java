/*
 * Switches the main screen into chat mode: it shows the next and send buttons and the input area,
 * hides the searching views and sets isChatting.
 */
package app.listeners;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import lk.codescale.randomchat.MainActivity;

public final class MainViewUpdater implements Runnable {

    public final MainActivity activity;

    public MainViewUpdater(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.nextButton.show();
        activity.sendButton.show();
        activity.bottomLayout.setVisibility(View.VISIBLE);
        activity.searchingDialog.setVisibility(View.GONE);
        activity.isChatting = true;
        activity.searchingHideButton.setVisibility(View.GONE);
        // The soft keyboard is forced open and the input focused only once showcase.isComplete()
        // returns true.
        if (activity.showcase.isComplete()) {
            InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
            activity.messageInput.requestFocus();
        }
        // Removes the pending searchTimeout callback so it does not run after chat mode starts. If
        // either the handler or the timeout is null, nothing is removed.
        if (activity.handler != null && activity.searchTimeout != null) {
            activity.handler.removeCallbacks(activity.searchTimeout);
        }
    }
}
