package app.tour;

import android.app.Activity;
import android.os.Build;
import android.view.View;

import app.overlay.marker.CircleMarker;
import app.view.bounds.WindowViewBounds;

import java.util.LinkedList;
import java.util.Queue;

public class TourBuilder implements DetachedListener {

    public Activity activity;
    public TourSequenceStore sequenceStore;
    public Queue<TourPrompt> queue;
    public boolean dismissWhenDone = false;
    public int index = 0;
    public TourConfig config;

    public SequenceCallback listener = null;

    public static interface SequenceCallback {
        void onShow(TourPrompt prompt, int position);
    }
    
    /** 
      * Constructs a builder object
      *
      * @param activity Activity that is being used to show sequence on
      * @param presetName The name for this preset
      */
    public TourBuilder(final Activity activity, final String presetName) {
        this.activity = activity;
        queue = new LinkedList<>();
        // Overrides the false field default, so by default an emptied queue marks the sequence
        // complete.
        dismissWhenDone = true;

        sequenceStore = new TourSequenceStore(
                this.activity, presetName);
    }

    /** 
      * Appends a target to the sequence
      *
      * @param target The view to target
      * @param primaryText Primary string of text
      * @param secondaryText Secondary string of text
      * @return this builder
      */
    public TourBuilder addTarget(
        final View target,
        final String primaryText,
        final String secondaryText) {

        TourPrompt prompt = new TourPrompt(activity);
        prompt.setTarget(new WindowViewBounds(target));

        // Set strings
        TourPrompt.setDismissText(prompt, "");
        TourPrompt.setSecondaryText(prompt, secondaryText);
        TourPrompt.setPrimaryText(prompt, primaryText);
        TourPrompt.setDismissOnTouch(prompt, Boolean.TRUE);

        // Apply attributes
        if (prompt.shape == null) {
            prompt.setShape(new CircleMarker(prompt.target));
        }

        if (prompt.animationFactory == null) {
            // On Lollipop and later, FirstValueAnimator is used unless the prompt asks for the
            // default animation; older versions always use DefaultAnimatorFactory.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && !prompt.useDefaultAnimation) {
                prompt.setAnimationFactory(new FirstValueAnimator());
            }
            else {
                prompt.setAnimationFactory(new DefaultAnimatorFactory());
            }
        }

        // Needs a shape, so it must come after the default above.
        prompt.shape.setExtraRadius(prompt.shapePadding);

        // Apply configuration
        if (config != null) {
            prompt.setConfig(config);
        }

        queue.add(prompt);
        return this;
    }

    /** 
      * Returns true if the sequence has been completed.
      */
    public boolean isComplete() {
        // -1 is the status showNext writes once the sequence is done.
        return sequenceStore.getStatus() == -1;
    }

    /** 
      * Shows the next target in the sequence of prompts
      */
    public final void showNext() {
        // If the activity is finishing, no prompt is shown even with items left; with
        // dismissWhenDone, the sequence is still marked complete.
        if (queue.size() > 0 && !activity.isFinishing()) {
            TourPrompt prompt = queue.remove();
            // This builder listens for each prompt being detached.
            prompt.setDetachedListener(this);
            prompt.show(activity);
            if (listener != null) {
                listener.onShow(prompt, index);
            }
        }
        else if (dismissWhenDone) {
            sequenceStore.setStatus(-1);
        }
    }

    /**
      * Counts the prompt that was dismissed, stores the count, and shows the next one
      */
    @Override
    public void onPromptDetached(TourPrompt prompt) {
        prompt.setDetachedListener(null);
        index++;
        if (dismissWhenDone) {
            sequenceStore.setStatus(index);
        }
        showNext();
    }
}
