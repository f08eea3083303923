/*
 * Click handler for the small scroll button. It hides the button and smooth-scrolls MainActivity's
 * message list toward its end. It does nothing while layout is suppressed and logs an error when
 * no LayoutManager is set.
 */
package app.listeners;

import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import lk.codescale.randomchat.MainActivity;

public final class ScrollToEndClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public ScrollToEndClickListener(MainActivity activity){this.activity=activity;}

    @Override
    public final void onClick(View v) {
        activity.fabSmall.hide();
        // smooth scroll to the end of the message list
        RecyclerView recyclerView = activity.recyclerView;
        int size = activity.messages.size();
        if (!recyclerView.isLayoutSuppressed()) {
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager == null) {
                Log.e("RecyclerView",
                        "Cannot smooth scroll without a LayoutManager set. Call setLayoutManager with a non-null argument.");
            } else {
                // The target is messages.size(), so with 5 messages the request is for position 5.
                // The layout manager is called directly with a null state.
                layoutManager.smoothScrollToPosition(recyclerView, null, size);
            }
        }
    }
}
