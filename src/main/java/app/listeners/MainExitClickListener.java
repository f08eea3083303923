/*
 * Finishes the main activity on a view click, with no confirmation step.
 */
package app.listeners;

import android.view.View;

import lk.codescale.randomchat.MainActivity;

public final class MainExitClickListener implements View.OnClickListener {

    public final MainActivity activity;

    public MainExitClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
