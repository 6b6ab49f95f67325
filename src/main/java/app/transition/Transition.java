package app.transition;

import target.ImageHolder;

/**
 * Applies a loaded object to a holder's view.
 */
public interface Transition {
    /**
     * Returns true only when it has already put the object on the view.
     */
    boolean transition(Object obj, ImageHolder holder);
}
