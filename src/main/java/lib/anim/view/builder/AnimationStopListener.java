package lib.anim.view.builder;

/**
 * Called when an AnimationHelper animation ends.
 */
public interface AnimationStopListener {
    /**
     * Called once when the whole set ends, and also after a cancel.
     */
    void onStop();
}
