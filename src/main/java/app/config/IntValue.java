/*
 * Wraps a single int given to the constructor; only the getter reads it.
 */
package app.config;

public final class IntValue {
    private int value;

    public IntValue(int value) {
        this.value = value;
    }

    public final int getValue() {
        return this.value;
    }
}
