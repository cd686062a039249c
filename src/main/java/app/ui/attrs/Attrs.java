package app.ui.attrs;

/**
 * Attribute ids that the text helpers read one at a time.
 */
public final class Attrs {
    public static final int fontFamily = android.R.attr.fontFamily;

    private Attrs() {
    }
}
