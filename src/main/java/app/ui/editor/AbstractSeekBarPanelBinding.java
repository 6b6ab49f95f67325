/*
 * Base binding for the text effect panel. It holds four icons, two recycler lists, a plain seek
 * bar, a StartPointSeekBar, four dividers, a content layout and an included bottom menu toolbar.
 * The StartPointSeekBar and the content layout are each stored under two names, so both names
 * reach the same view. panelModel is read through getViewModel and written through the abstract
 * setViewModel.
 */
package app.ui.editor;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.fonts.TextEffectViewModel;

import com.brirevio.design.digital.businessadsmaker.widgets.seekbar.StartPointSeekBar;

public abstract class AbstractSeekBarPanelBinding extends ViewDataBinding {

    public static final int NONE;

    static {
        NONE = 0;
    }

    public final BottomMenuToolbarBinding bottomMenu;
    public final RecyclerView recyclerOne;
    public final RecyclerView recyclerTwo;
    public final ImageView iconFour;
    public final ImageView iconThree;
    public final ImageView iconTwo;
    public final ImageView iconOne;
    public final SeekBar seekBar;
    public final StartPointSeekBar startPointSeekBar;
    public final ConstraintLayout rootLayout;
    public final View dividerFour;
    public final View dividerTwo;
    public final View dividerThree;
    public final View dividerOne;

    /**
     * Starts null. getViewModel returns it as is, so callers must handle null before a model is
     * set.
     */
    public TextEffectViewModel panelModel;

    /** The curve bar and the glow controls' layout under the names the text effect panel uses. */
    public final StartPointSeekBar tempSeekBar;
    /**
     * Holds the same object as rootLayout, so the two names always refer to one layout.
     */
    public final ConstraintLayout mClGlow;

    /**
     * Returns the current model, which is null before one is set.
     */
    public TextEffectViewModel getViewModel() {
        return panelModel;
    }

    /** Binds the panel to its model; the subclass schedules the rebind. */
    public abstract void setViewModel(TextEffectViewModel viewModel);

    public AbstractSeekBarPanelBinding(
            DataBindingComponent bindingComponent,
            View root,
            BottomMenuToolbarBinding bottomMenuToolbar,
            ConstraintLayout contentLayout,
            ImageView backgroundIcon,
            ImageView shadowIcon,
            ImageView glowIcon,
            ImageView sketchIcon,
            RecyclerView backgroundRecycler,
            RecyclerView shadowRecycler,
            SeekBar shadowBulrSeekbar,
            StartPointSeekBar glowSketchSeekbar,
            View dividerFourView,
            View dividerTwoView,
            View dividerThreeView,
            View dividerOneView) {
        // Declares four observable local fields. The backgroundIcon, shadowIcon, glowIcon and
        // sketchIcon arguments land in iconOne, iconTwo, iconThree and iconFour. The
        // backgroundRecycler and shadowRecycler arguments land in recyclerOne and recyclerTwo.
        super(bindingComponent, root, 4);
        this.bottomMenu = bottomMenuToolbar;
        this.recyclerOne = backgroundRecycler;
        this.recyclerTwo = shadowRecycler;
        this.iconFour = sketchIcon;
        this.iconThree = glowIcon;
        this.iconTwo = shadowIcon;
        this.iconOne = backgroundIcon;
        this.seekBar = shadowBulrSeekbar;
        this.startPointSeekBar = glowSketchSeekbar;
        this.rootLayout = contentLayout;
        this.dividerFour = dividerFourView;
        this.dividerTwo = dividerTwoView;
        this.dividerThree = dividerThreeView;
        this.dividerOne = dividerOneView;
        // The aliases are assigned from the same arguments as startPointSeekBar and rootLayout, so
        // the general names and the panel names can never point at different views.
        this.tempSeekBar = glowSketchSeekbar;
        this.mClGlow = contentLayout;
    }

}
