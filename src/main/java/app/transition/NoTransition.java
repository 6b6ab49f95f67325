/*
 * Transition that never applies anything and returns false. It also holds shared instances of
 * itself and of CrossFadeFactory.
 */
package app.transition;

import com.bumptech.glide.request.target.ImageViewTarget;

public final class NoTransition implements Transition {
    public static final NoTransition INSTANCE = new NoTransition();
    public static final CrossFadeFactory FACTORY = new CrossFadeFactory();

    @Override
    public final boolean transition(Object obj, ImageViewTarget<?> holder) {
        return false;
    }
}
