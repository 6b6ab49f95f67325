/*
 * Binds a four-button toolbar with a title to a BottomMenuViewModel. Each button click goes
 * through a numbered ClickListener into handleClick, which calls the model's click methods. The
 * title text follows the model's titleLiveData. State lives in mDirtyFlags: bit 0x1 marks a new
 * LiveData value, 0x2 a new model and 0x4 a full invalidation. Setters and change callbacks set
 * bits and request a rebind, and executeBindings reads and clears them under the same lock before
 * it touches any view.
 */
package app.ui.editor;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LiveData;

import app.fonts.BottomMenuViewModel;
import app.listeners.ClickHandler;
import app.listeners.ClickListener;
import app.resources2.ResourceIds;
import androidx.databinding.adapters.TextViewBindingAdapter;

public final class BottomMenuToolbarBinding extends BrushHeaderBinding implements ClickHandler {
  public static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    // The line view's resource id maps to slot 6 of the array that mapBindings fills.
    sViewsWithIds.put(ResourceIds.line, 6);
  }
  // listeners
  public final ClickListener mCallback3;
  public final ClickListener mCallback4;
  public final ClickListener mCallback1;
  public final ClickListener mCallback2;

  // Holder Rebind Flags
  public long mDirtyFlags = -1L;

  public BottomMenuToolbarBinding(View root) {
    // Seven is the slot count: slots 0 to 6, with 6 the highest used.
    this(root, mapBindings(root, 7, null, sViewsWithIds));
  }
  private BottomMenuToolbarBinding(View root, Object[] bindings) {
    super(null, root, (ImageButton) bindings[1], (ImageButton) bindings[3], (ImageButton) bindings[2], (ImageButton) bindings[4], (View) bindings[6], (TextView) bindings[5]);
    // Clears the layout tags on these views once the views have been mapped.
    this.firstButton.setTag(null);
    this.secondButton.setTag(null);
    this.thirdButton.setTag(null);
    this.fourthButton.setTag(null);
    ((ConstraintLayout) bindings[0]).setTag(null);
    this.titleView.setTag(null);
    setRootTag(root);
    // listeners
    mCallback3 = new ClickListener(this, 3);
    // Each listener passes its own number to handleClick as sourceId. All four exist before
    // invalidateAll, so the first executeBindings can attach them.
    mCallback4 = new ClickListener(this, 4);
    mCallback1 = new ClickListener(this, 1);
    mCallback2 = new ClickListener(this, 2);
    // Replaces the -1 start value with bit 0x4 only, so the first pass both wires the listeners
    // and reads the title.
    invalidateAll();
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
      // Overwrites rather than ORs; a pending 0x1 or 0x2 is still covered, because the title is
      // refreshed for any bit in 0x7.
      mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
      // Any set bit means executeBindings still has work to do.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public final void setModel(BottomMenuViewModel Model) {
    this.model = Model;
    synchronized(this) {
      // Bit 0x2 makes the next pass reread titleLiveData from the new model without rewiring
      // listeners. Example: flags 0x2 give 0x2 & 0x7 != 0 but 0x2 & 0x4 == 0.
      mDirtyFlags |= 0x2L;
    }
    // Tells observers of this binding that property 14 changed, then requests the rebind.
    notifyPropertyChanged(14);
    super.requestRebind();
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        // Local field 0 is the titleLiveData slot that executeBindings registers.
        return onChangeModelTitleLiveData((LiveData<String>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeModelTitleLiveData(LiveData<String> ModelTitleLiveData, int fieldId) {
    // field id 0 stands for a change of the whole observed value
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      // Returning true reports that this change needs a rebind.
      return true;
    }
    return false;
  }

  @Override
  public final void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Takes and clears the flags in one locked step, so a change arriving during the view
      // updates sets bits for the next pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    BottomMenuViewModel model = this.model;
    java.lang.String modelTitleLiveDataGetValue = null;
    androidx.lifecycle.LiveData<java.lang.String> modelTitleLiveData = null;

    if ((dirtyFlags & 0x7L) != 0) {


        if (model != null) {
          // read model.titleLiveData
          modelTitleLiveData = model.titleLiveData;
        }
        // Points observation slot 0 at the current LiveData, or at none when the model is null, so
        // a replaced model's title stops triggering rebinds.
        updateLiveDataRegistration(0, modelTitleLiveData);


        if (modelTitleLiveData != null) {
          // read model.titleLiveData.getValue()
          modelTitleLiveDataGetValue = modelTitleLiveData.getValue();
        }
    }
    if ((dirtyFlags & 0x4L) != 0) {
      this.firstButton.setOnClickListener(mCallback1);
      this.secondButton.setOnClickListener(mCallback3);
      this.thirdButton.setOnClickListener(mCallback2);
      this.fourthButton.setOnClickListener(mCallback4);
    }
    if ((dirtyFlags & 0x7L) != 0) {
      // A null model, or a LiveData with no value yet, sets the title to null.
      TextViewBindingAdapter.setText(this.titleView, modelTitleLiveDataGetValue);
    }
  }

  @Override
  public final void handleClick(View view, int sourceId)  {
    // localize variables for thread safety
    // model != null
    boolean modelJavaLangObjectNull = false;
    // model
    BottomMenuViewModel model = this.model;



    switch(sourceId) {
      case 3: {
        // The model is read once into a local; with no model set, a click does nothing.
        modelJavaLangObjectNull = (model) != (null);
        if (modelJavaLangObjectNull) {



          model.onSecondClick(view);
        }
        break;
      }
      case 4: {
        modelJavaLangObjectNull = (model) != (null);
        if (modelJavaLangObjectNull) {



          model.onFourthClick(view);
        }
        break;
      }
      case 1: {
        modelJavaLangObjectNull = (model) != (null);
        if (modelJavaLangObjectNull) {



          model.onFirstClick(view);
        }
        break;
      }
      case 2: {
        modelJavaLangObjectNull = (model) != (null);
        if (modelJavaLangObjectNull) {



          model.onSecondClick(view);
        }
        break;
      }
    }
  }
}
