/*
 * Tour sequence callback on MainActivity. Only when the prompt at position 2 is shown does it
 * clear matched, start a partner search and subscribe to the "all" messaging topic.
 */
package app.listeners;

import com.google.firebase.messaging.FirebaseMessaging;
import app.tour.TourBuilder;
import app.tour.TourPrompt;
import lk.codescale.randomchat.MainActivity;

public final class MainTabSelectListener implements TourBuilder.SequenceCallback {
    public final MainActivity activity;
    public MainTabSelectListener(MainActivity activity){this.activity=activity;}
    @Override
    public final void onShow(TourPrompt prompt, int position) {
        // Prompts at every other position do nothing, so matchmaking starts at this tour step and
        // no other.
        if (position == 2) {
            activity.matched = false;
            activity.findSomeone();//find someone
            FirebaseMessaging.getInstance().subscribeToTopic("all");
        }
    }
}
