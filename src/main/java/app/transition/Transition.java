/*
 * Applies a resource to an image target and reports whether it did so.
 */
package app.transition;

import com.bumptech.glide.request.target.ImageViewTarget;

public interface Transition {
    boolean transition(Object obj, ImageViewTarget<?> holder);
}
