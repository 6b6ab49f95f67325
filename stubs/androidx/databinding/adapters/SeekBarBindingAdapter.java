// Stand-in for androidx.databinding.adapters.SeekBarBindingAdapter (databinding-adapters, served by no registry).
package androidx.databinding.adapters;

import android.widget.SeekBar;

/** Moves a SeekBar only when the bound progress differs, so a drag is not fought by a rebind. */
public class SeekBarBindingAdapter {
    private SeekBarBindingAdapter() {
    }

    public static void setProgress(SeekBar view, int progress) {
        if (progress != view.getProgress()) {
            view.setProgress(progress);
        }
    }
}
