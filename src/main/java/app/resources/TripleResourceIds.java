/*
 * Holds three fixed integer resource identifiers, assigned once during class initialization.
 */
package app.resources;

/** Generated resource identifiers. */
public final class TripleResourceIds {
    public static final int firstResourceId;
    public static final int secondResourceId;
    public static final int thirdResourceId;

    static {
        // Each value is its own literal, and none is computed from another.
        firstResourceId = 2131165250;
        secondResourceId = 2131165260;
        thirdResourceId = 2131165263;
    }
}
