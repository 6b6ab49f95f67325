/*
 * Holds a font item's image and text views with no bound variables; the flag methods only record
 * and clear a full invalidation.
 */
package app.ui.editor;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import app.resources2.ResourceIds;

public final class FontSelectionBinding extends FontSelectionBindingBase {
  public static final SparseIntArray sViewsWithIds;

  static {
    // Maps three view ids to slots 1 to 3; the constructor maps nothing itself and takes its views
    // ready-made.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(ResourceIds.textViewFontName, 1);
    sViewsWithIds.put(ResourceIds.textViewFontType, 2);
    sViewsWithIds.put(ResourceIds.selectedFontsIndicator, 3);
  }

  // Holder Rebind Flags
  public long mDirtyFlags;

  /**
   * No invalidateAll is called here, so mDirtyFlags starts at 0 and hasPendingBindings stays false
   * until something invalidates the binding.
   */
  public FontSelectionBinding(DataBindingComponent bindingComponent, View root, ImageView imageView, TextView textView) {
    super(bindingComponent, root, imageView, textView);
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are registered, so no change ever needs a rebind.
    return false;
  }

  @Override
  public final void executeBindings() {
    // With nothing to bind, a pass just clears the flags.
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }

    /**
     * The id-to-slot map of this layout under the name the binding mapper reads.
     */
    public static final SparseIntArray viewsWithIds = sViewsWithIds;
}
