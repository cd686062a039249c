package lib.anim.view.builder;

/**
 * Called when an AnimationHelper animation starts.
 */
public interface AnimationStartListener {
    /**
     * Called once per start(), not again on each repeat of an animator.
     */
    void onStart();
}
