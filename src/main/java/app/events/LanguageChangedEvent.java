package app.events;

/**
 * Posted when a settings panel picks another language code.
 */
public final class LanguageChangedEvent {
    private final String language;

    /**
     * The code is stored as given; null or empty is not checked here.
     */
    public LanguageChangedEvent(String language) {
        this.language = language;
    }
}
