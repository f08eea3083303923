package app.tour;

/**
 * Told when a prompt has been dismissed and taken off the screen.
 */
public interface DetachedListener {
    void onPromptDetached(TourPrompt prompt);
}
