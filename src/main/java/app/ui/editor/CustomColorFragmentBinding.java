/*
 * Binds a color-picker sheet to a ColorPickerOptionsPanel. Seven preset image views each get a
 * numbered ClickListener, and every click is passed, with the clicked view, to the
 * CustomColorFragment the panel returns from getEventCallback. The layout includes the bottom menu
 * toolbar, whose binding is kept as header. This binding hands the panel to the header as its
 * model and forwards the lifecycle owner, invalidation and pending-work checks to it. It also runs
 * the header's bindings at the end of each of its own passes. In mDirtyFlags, bit 0x1 marks a
 * header change, bits 0x2 and 0x4 each push the model into the header, and 0x4 also wires the
 * listeners.
 */
package app.ui.editor;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LifecycleOwner;

import androidx.databinding.ViewDataBinding.IncludedLayouts;
import app.fonts.ColorPickerOptionsPanel;
import app.listeners.ClickHandler;
import app.listeners.ClickListener;
import app.resources2.LayoutRes;
import app.resources2.ResourceIds;

import com.brirevio.design.digital.businessadsmaker.colorseekbarmodule.ColorSeekBar;
import com.brirevio.design.digital.businessadsmaker.navigation.segments.CustomColorFragment;

public final class CustomColorFragmentBinding extends ColorPickerSheetBinding implements ClickHandler {
  public static final IncludedLayouts sIncludes;

  public static final SparseIntArray sViewsWithIds;

  static {
    // Records one include: the toolbar layout sits inside the view in slot 0, and its binding is
    // stored in slot 8 of the 29-slot array.
    sIncludes = new IncludedLayouts(29);
    String[] includes = new String[] {"layout_bottom_menu_toolbar"};
    sIncludes.setIncludes(0, includes, new int[]{8}, new int[]{LayoutRes.layout_bottom_menu_toolbar});
    // Slots 9 to 28 are found by view id.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(ResourceIds.viewLine, 9);
    sViewsWithIds.put(ResourceIds.mClTop, 10);
    sViewsWithIds.put(ResourceIds.constraintLayout21, 11);
    sViewsWithIds.put(ResourceIds.mIVColorCodeLine, 12);
    sViewsWithIds.put(ResourceIds.mIVColorCode, 13);
    sViewsWithIds.put(ResourceIds.mTVColorCode, 14);
    sViewsWithIds.put(ResourceIds.mLineView, 15);
    sViewsWithIds.put(ResourceIds.mColorSeekBar, 16);
    sViewsWithIds.put(ResourceIds.mClBottom, 17);
    sViewsWithIds.put(ResourceIds.textView58, 18);
    sViewsWithIds.put(ResourceIds.constraintLayout31, 19);
    sViewsWithIds.put(ResourceIds.imgPro1, 20);
    sViewsWithIds.put(ResourceIds.imgPro2, 21);
    sViewsWithIds.put(ResourceIds.imgPro3, 22);
    sViewsWithIds.put(ResourceIds.imgPro4, 23);
    sViewsWithIds.put(ResourceIds.imgPro5, 24);
    sViewsWithIds.put(ResourceIds.imgPro6, 25);
    sViewsWithIds.put(ResourceIds.imgPro7, 26);
    sViewsWithIds.put(ResourceIds.guideline13, 27);
    sViewsWithIds.put(ResourceIds.guideline14, 28);
  }
  // listeners
  public final ClickListener mCallback3;
  public final ClickListener mCallback1;
  public final ClickListener mCallback7;
  public final ClickListener mCallback5;
  public final ClickListener mCallback4;
  public final ClickListener mCallback2;
  public final ClickListener mCallback6;
  // Holder Rebind Flags
  public long mDirtyFlags = -1L;

  public CustomColorFragmentBinding(View root) {
    // Twenty-nine is the slot count, the highest slot 28 plus one.
    this(root, mapBindings(root, 29, sIncludes, sViewsWithIds));
  }
  private CustomColorFragmentBinding(View root, Object[] bindings) {
    // Slot 8 holds the toolbar binding created for the include, passed on as header.
    super(null, root, (ImageView) bindings[20], (ImageView) bindings[21], (ImageView) bindings[22], (ImageView) bindings[23], (ImageView) bindings[24], (ImageView) bindings[25], (ImageView) bindings[26], (BrushHeaderBinding) bindings[8], (ColorSeekBar) bindings[16], (ImageView) bindings[13], (View) bindings[15], (EditText) bindings[14], (ImageView) bindings[1], (ImageView) bindings[2], (ImageView) bindings[3], (ImageView) bindings[4], (ImageView) bindings[5], (ImageView) bindings[6], (ImageView) bindings[7], (View) bindings[9]);
    // Makes this binding the toolbar's container, so the toolbar's rebind requests are handled
    // through this one.
    if (header != null) {
      setContainedBinding(header);
    }
    ((ConstraintLayout) bindings[0]).setTag(null);
    // Clears the layout tags on the seven preset views after mapping.
    this.proView1.setTag(null);
    this.proView2.setTag(null);
    this.proView3.setTag(null);
    this.proView4.setTag(null);
    this.proView5.setTag(null);
    this.proView6.setTag(null);
    this.proView7.setTag(null);
    setRootTag(root);
    // listeners
    mCallback3 = new ClickListener(this, 3);
    // Listener n carries source id n, and executeBindings gives it to proView n. For example, a
    // tap on proView3 reports 3 to handleClick.
    mCallback1 = new ClickListener(this, 1);
    mCallback7 = new ClickListener(this, 7);
    mCallback5 = new ClickListener(this, 5);
    mCallback4 = new ClickListener(this, 4);
    mCallback2 = new ClickListener(this, 2);
    mCallback6 = new ClickListener(this, 6);
    // The first pass therefore sets the header model, wires the preset listeners and runs the
    // header.
    invalidateAll();
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
      // Resetting to 0x4 and also invalidating the header makes both bindings redo everything on
      // the next pass.
      mDirtyFlags = 0x4L;
    }
    header.invalidateAll();
    requestRebind();
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // Work pending only in the included toolbar still counts as pending here.
    if (header.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        // Local field 0 is the included header binding.
        return onChangeHeader((BrushHeaderBinding) object, fieldId);
    }
    return false;
  }
  private boolean onChangeHeader(BrushHeaderBinding Header, int fieldId) {
    // field id 0 stands for a change of the whole included binding
    if (fieldId == 0) {
      synchronized(this) {
        // Bit 0x1 alone fails both the 0x6 and 0x4 tests in executeBindings, so the pass only runs
        // the header's own pending bindings.
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  public final void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Flags are taken and cleared in one locked step.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    ColorPickerOptionsPanel viewModel = this.viewModel;
    // Example: flags 0x2 pass this test but not the 0x4 test below, so the model reaches the
    // header without rewiring the listeners.
    if ((dirtyFlags & 0x6L) != 0) {
        // In BottomMenuToolbarBinding, setModel marks the model bit and requests a rebind;
        // executeBindingsOn below then applies it.
        this.header.setModel(viewModel);
    }
    if ((dirtyFlags & 0x4L) != 0) {
      this.proView1.setOnClickListener(mCallback1);
      this.proView2.setOnClickListener(mCallback2);
      this.proView3.setOnClickListener(mCallback3);
      this.proView4.setOnClickListener(mCallback4);
      this.proView5.setOnClickListener(mCallback5);
      this.proView6.setOnClickListener(mCallback6);
      this.proView7.setOnClickListener(mCallback7);
    }
    // Runs the toolbar's pending bindings last, after it may have received a new model.
    executeBindingsOn(header);
  }

  @Override
  public final void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
    // The toolbar gets the same owner, which its title LiveData needs in order to be observed.
    super.setLifecycleOwner(lifecycleOwner);
    header.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  public final void handleClick(View view, int sourceId)  {
    // localize variables for thread safety
    // viewModel != null
    boolean viewModelJavaLangObjectNull = false;
    // viewModel
    ColorPickerOptionsPanel viewModel = this.viewModel;
    // viewModel.getEventCallback()
    CustomColorFragment viewModelEventCallback = null;
    // viewModel != null
    boolean viewModelJavaLangObjectNull1 = false;



    // All seven source ids take the same path. With a panel set, its event callback must be a
    // non-null CustomColorFragment, and it receives the clicked view, which is what tells the
    // presets apart. With no panel set, the click is ignored.
    switch(sourceId) {
      case 3: {
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {



          // A callback of any other type makes this cast throw ClassCastException.
          viewModelEventCallback = (CustomColorFragment) viewModel.getEventCallback();


          viewModelEventCallback.onClick(view);
        }
        break;
      }
      case 1: {
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {



          viewModelEventCallback = (CustomColorFragment) viewModel.getEventCallback();


          viewModelEventCallback.onClick(view);
        }
        break;
      }
      case 7: {
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {



          viewModelEventCallback = (CustomColorFragment) viewModel.getEventCallback();


          viewModelEventCallback.onClick(view);
        }
        break;
      }
      case 5: {
        viewModelJavaLangObjectNull1 = (viewModel) != (null);
        if (viewModelJavaLangObjectNull1) {



          viewModelEventCallback = (CustomColorFragment) viewModel.getEventCallback();


          viewModelEventCallback.onClick(view);
        }
        break;
      }
      case 4: {
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {



          viewModelEventCallback = (CustomColorFragment) viewModel.getEventCallback();


          viewModelEventCallback.onClick(view);
        }
        break;
      }
      case 2: {
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {



          viewModelEventCallback = (CustomColorFragment) viewModel.getEventCallback();


          viewModelEventCallback.onClick(view);
        }
        break;
      }
      case 6: {
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {



          viewModelEventCallback = (CustomColorFragment) viewModel.getEventCallback();


          viewModelEventCallback.onClick(view);
        }
        break;
      }
    }
  }
}
