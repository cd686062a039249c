package app.events;

/**
 * Posted when the settings panel turns the background picture on or off.
 */
public final class BackgroundEvent {
    private final boolean enabled;

    public BackgroundEvent(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * isEnabled, getEnabled and isVisible all return the same flag, so subscribers may use any of
     * them.
     */
    public final boolean isEnabled() {
        return enabled;
    }

    public final boolean getEnabled() {
        return enabled;
    }

    public final boolean isVisible() {
        return enabled;
    }
}
