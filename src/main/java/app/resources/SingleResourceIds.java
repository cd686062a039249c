/*
 * Holds one fixed integer resource identifier, assigned during class initialization.
 */
package app.resources;

/** Generated resource identifier. */
public final class SingleResourceIds {
    public static final int resourceId;

    static {
        resourceId = 2131099666;
    }
}
