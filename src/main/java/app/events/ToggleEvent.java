package app.events;

/**
 * Posted when a flash card is touched, to close the number panel.
 */
public final class ToggleEvent {
    private final boolean open;

    /**
     * The flag is stored exactly as passed; this class never changes it.
     */
    public ToggleEvent(boolean open) {
        this.open = open;
    }
}
