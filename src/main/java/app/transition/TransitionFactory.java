/*
 * Picks a Transition from the data source and whether it is the first resource.
 */
package app.transition;

import com.bumptech.glide.load.DataSource;

public interface TransitionFactory {
    Transition createTransition(DataSource imageSource, boolean firstResource);
}
