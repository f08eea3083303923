package app.tour;

/**
 * Settings shared by every prompt of a tour.
 */
public class TourConfig {
    /** Milliseconds before a prompt shows. */
    public long delay;
}
