/*
 * Holds a reference to one StoriesActivity, set once in the constructor; it has no behaviour of
 * its own.
 */
package app.callbacks3;

import com.brirevio.design.digital.businessadsmaker.activities.StoriesActivity;

public final class StoriesHolder {
    public final StoriesActivity activity;

    public StoriesHolder(StoriesActivity storiesActivity) {
        this.activity = storiesActivity;
    }
}
