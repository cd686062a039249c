package app.events;

/**
 * Posted when a settings panel picks a colour theme.
 */
public final class ThemeChangedEvent {
    private final int theme;

    /**
     * The theme number is stored unchecked; no range is enforced here.
     */
    public ThemeChangedEvent(int theme) {
        this.theme = theme;
    }
}
