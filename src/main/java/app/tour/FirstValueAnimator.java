/*
 * Fades a prompt by driving its alpha with a ValueAnimator, from 0 to 1 on the way in and from 1
 * to 0 on the way out, and runs the caller's end action once a fade-out finishes.
 */
package app.tour;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;

/**
 * Fades a prompt in and out with a ValueAnimator.
 */
public class FirstValueAnimator implements AnimationFactory {

    @Override
    public void animateIn(View prompt) {
        fade(prompt, 0f, 1f, null);
    }

    @Override
    public void animateOut(View prompt, Runnable whenDone) {
        fade(prompt, 1f, 0f, whenDone);
    }

    private static void fade(final View prompt, float from, float to, final Runnable whenDone) {
        ValueAnimator animator = ValueAnimator.ofFloat(from, to);
        // Each frame copies the animated value into the view's alpha; ofFloat yields Float values,
        // so the cast holds.
        animator.addUpdateListener(animation -> prompt.setAlpha((Float) animation.getAnimatedValue()));
        // animateIn passes null, so only fade-outs get an end listener.
        if (whenDone != null) {
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    whenDone.run();
                }
            });
        }
        animator.start();
    }
}
