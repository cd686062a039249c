package app.events;

/**
 * Posted when the settings panel picks the board layout (1 or 2).
 */
public final class AlignEvent {
    /**
     * Holds the value the panel passed, which is 1 or 2 there.
     */
    private final int align;

    public AlignEvent(int align) {
        // Any int is accepted; there is no range check here.
        this.align = align;
    }
}
