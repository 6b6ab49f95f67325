// Stand-in for nice-spinner (com.github.arcadefire:nice-spinner, served by no registry).
package org.angmarch.views;

import android.view.View;

/** Told which item of the drop-down was picked. */
public interface OnSpinnerItemSelectedListener {
    void onItemSelected(NiceSpinner parent, View view, int position, long id);
}
