package app.tour;

import android.view.View;

/**
 * Brings a prompt onto the screen and takes it off again.
 */
public interface AnimationFactory {
    void animateIn(View prompt);

    void animateOut(View prompt, Runnable whenDone);
}
