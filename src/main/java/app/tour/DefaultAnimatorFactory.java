package app.tour;

import android.view.View;

/**
 * Fades a prompt in and out with the view's own property animator.
 */
public class DefaultAnimatorFactory implements AnimationFactory {

    @Override
    public void animateIn(View prompt) {
        prompt.setAlpha(0f);
        prompt.animate().alpha(1f);
    }

    @Override
    public void animateOut(View prompt, Runnable whenDone) {
        prompt.animate().alpha(0f).withEndAction(whenDone);
    }
}
