package com.alvilix.androidknb;

/**
 * Attribute ids kept as an array.
 */
public final class AttrIds {
    /**
     * Holds a single attribute id in an array.
     */
    public static final int[] attrIds = new int[] {2130969737};
}
