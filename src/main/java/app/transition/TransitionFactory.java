package app.transition;

import source.ImageSource;

/**
 * Picks the transition to use for a load.
 */
public interface TransitionFactory {
    /**
     * firstResource tells whether this is the first resource delivered for the request.
     */
    Transition createTransition(ImageSource imageSource, boolean firstResource);
}
