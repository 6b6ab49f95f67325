/*
 * Concrete color picker sheet binding that binds no data. executeBindings only clears its dirty
 * bits and onFieldChange ignores every notification, so the views are driven through the inherited
 * fields instead. The static map gives the sheet's child view ids slots 1 to 30, and viewsWithIds
 * exposes that same map object. The constructor forwards all its views to the superclass
 * unchanged.
 */
package app.ui.editor;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.brirevio.design.digital.businessadsmaker.colorseekbarmodule.ColorSeekBar;

import app.resources2.ResourceIds;
import androidx.databinding.DataBindingComponent;

public final class ColorPickerSheetBindingImpl extends ColorFragmentBinding {

    /**
     * The similarN and imgProN ids alternate: similarN takes slot 13 + 2N and imgProN 14 + 2N, so
     * similar1 is 15, imgPro1 16, similar7 27 and imgPro7 28.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public long dirtyFlags;

    static {
        sViewsWithIds.put(ResourceIds.brushHeaderConstarint, 1);
        sViewsWithIds.put(ResourceIds.headerText, 2);
        sViewsWithIds.put(ResourceIds.closeButton, 3);
        sViewsWithIds.put(ResourceIds.viewLine, 4);
        sViewsWithIds.put(ResourceIds.mClTop, 5);
        sViewsWithIds.put(ResourceIds.constraintLayout21, 6);
        sViewsWithIds.put(ResourceIds.mIVColorCodeLine, 7);
        sViewsWithIds.put(ResourceIds.mIVColorCode, 8);
        sViewsWithIds.put(ResourceIds.mTVColorCode, 9);
        sViewsWithIds.put(ResourceIds.mLineView, 10);
        sViewsWithIds.put(ResourceIds.mColorSeekBar, 11);
        sViewsWithIds.put(ResourceIds.mClBottom, 12);
        sViewsWithIds.put(ResourceIds.textView58, 13);
        sViewsWithIds.put(ResourceIds.constraintLayout31, 14);
        sViewsWithIds.put(ResourceIds.similar1, 15);
        sViewsWithIds.put(ResourceIds.imgPro1, 16);
        sViewsWithIds.put(ResourceIds.similar2, 17);
        sViewsWithIds.put(ResourceIds.imgPro2, 18);
        sViewsWithIds.put(ResourceIds.similar3, 19);
        sViewsWithIds.put(ResourceIds.imgPro3, 20);
        sViewsWithIds.put(ResourceIds.similar4, 21);
        sViewsWithIds.put(ResourceIds.imgPro4, 22);
        sViewsWithIds.put(ResourceIds.similar5, 23);
        sViewsWithIds.put(ResourceIds.imgPro5, 24);
        sViewsWithIds.put(ResourceIds.similar6, 25);
        sViewsWithIds.put(ResourceIds.imgPro6, 26);
        sViewsWithIds.put(ResourceIds.similar7, 27);
        sViewsWithIds.put(ResourceIds.imgPro7, 28);
        sViewsWithIds.put(ResourceIds.guideline13, 29);
        sViewsWithIds.put(ResourceIds.guideline14, 30);
    }

    public ColorPickerSheetBindingImpl(
            DataBindingComponent bindingComponent,
            View root,
            ImageButton closeButton,
            ImageView similar1,
            ImageView similar2,
            ImageView similar3,
            ImageView similar4,
            ImageView similar5,
            ImageView similar6,
            ImageView similar7,
            ColorSeekBar colorSeekBar,
            ImageView colorCodeImage,
            View lineView,
            EditText colorCodeInput,
            ImageView proImage1,
            ImageView proImage2,
            ImageView proImage3,
            ImageView proImage4,
            ImageView proImage5,
            ImageView proImage6,
            ImageView proImage7,
            View guideline
    ) {
        // Passes every argument through unchanged and in the order received.
        super(
                bindingComponent,
                root,
                closeButton,
                similar1,
                similar2,
                similar3,
                similar4,
                similar5,
                similar6,
                similar7,
                colorSeekBar,
                colorCodeImage,
                lineView,
                colorCodeInput,
                proImage1,
                proImage2,
                proImage3,
                proImage4,
                proImage5,
                proImage6,
                proImage7,
                guideline
        );
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // 0x2 is the only bit this class sets; it marks one pending pass that executeBindings
            // clears without updating views.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // Clearing the bits is the whole rebind, so hasPendingBindings is false after one
            // pass.
            dirtyFlags = 0;
        }
    }

    @Override
    public final boolean onFieldChange(int notificationId, Object dataModel, int bindingId) {
        // Always false: nothing observed here can request a rebind.
        return false;
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // True from invalidateAll until the next executeBindings.
            return dirtyFlags != 0;
        }
    }

    /**
     * The id-to-slot map of this layout under the name the binding mapper reads.
     */
    public static final SparseIntArray viewsWithIds = sViewsWithIds;
}
