package app.events;

/**
 * Posted when a settings panel picks a colour scheme (1-based).
 */
public final class FontChangedEvent {
    private final int colorScheme;

    public FontChangedEvent(int colorScheme) {
        this.colorScheme = colorScheme;
    }

    public final int getColorScheme() {
        return colorScheme;
    }

    /**
     * Returns the same stored scheme number as getColorScheme; no separate colour is kept.
     */
    public final int getFontColor() {
        return colorScheme;
    }
}
