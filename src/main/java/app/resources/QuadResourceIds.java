/*
 * Holds four fixed integer resource identifiers, assigned once during class initialization.
 */
package app.resources;

/** Generated resource identifiers. */
public final class QuadResourceIds {
    public static final int firstResourceId;
    public static final int secondResourceId;
    public static final int thirdResourceId;
    public static final int fourthResourceId;

    static {
        // Because they are set here rather than inline, these are not compile-time constants, so
        // callers read them at runtime.
        firstResourceId = 2131886345;
        secondResourceId = 2131886347;
        thirdResourceId = 2131886369;
        fourthResourceId = 2131886389;
    }
}
