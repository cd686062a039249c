package app.events;

/**
 * Posted when a settings panel shows or hides the number text.
 */
public final class TextVisibilityEvent {
    private final boolean visible;

    public TextVisibilityEvent(boolean visible) {
        this.visible = visible;
    }

    public final boolean isVisible() {
        return visible;
    }

    /**
     * Reads the same field as isVisible; both names give one value.
     */
    public final boolean getVisible() {
        return visible;
    }
}
