package com.bumptech.glide.t.l;

/**
 * Marks whether a pooled object is in the pool (recycled) or handed out, so that use after release
 * can be caught.
 */
public final class StateVerifier {
    /**
     * volatile, so a release on one thread is seen by a check on another.
     */
    private volatile boolean recycled;

    public void setRecycled(boolean recycled) {
        this.recycled = recycled;
    }

    public void throwIfRecycled() {
        if (recycled) {
            throw new IllegalStateException("Already released");
        }
    }
}
