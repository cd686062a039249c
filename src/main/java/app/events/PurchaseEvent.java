package app.events;

/**
 * Posted when the product has been bought; holds the purchase's details.
 */
public final class PurchaseEvent {
    private final String details;

    /**
     * The details string is stored as given, with no null check.
     */
    public PurchaseEvent(String details) {
        this.details = details;
    }

    public final String getDetails() {
        return details;
    }
}
