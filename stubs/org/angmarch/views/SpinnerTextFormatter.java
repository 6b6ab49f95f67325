// Stand-in for nice-spinner (com.github.arcadefire:nice-spinner, served by no registry).
package org.angmarch.views;

import android.text.Spannable;

/** Turns a spinner item into the text shown for it. */
public interface SpinnerTextFormatter<T> {
    Spannable format(T item);
}
