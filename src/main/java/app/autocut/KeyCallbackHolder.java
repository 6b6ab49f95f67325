package app.autocut;

import android.view.KeyEvent;

/**
 * Pairs a key callback with the index it was registered under; both fields are fixed at
 * construction.
 */
public final class KeyCallbackHolder {
    public final int index;
    public final KeyEvent.Callback callback;

    public KeyCallbackHolder(KeyEvent.Callback callback, int i) {
        this.index = i;
        this.callback = callback;
    }
}
