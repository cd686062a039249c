package app.events;

/**
 * Posted when a settings panel picks a background track (0 is off).
 */
public final class MusicChangedEvent {
    private final int track;

    /**
     * Track 0 means music off; no range is enforced on other values.
     */
    public MusicChangedEvent(int track) {
        this.track = track;
    }
}
