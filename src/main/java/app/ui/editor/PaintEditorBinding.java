/*
 * Abstract binding base for the paint screen that stores sixteen views in final fields: four image
 * buttons, two fragment containers, two layouts, a progress bar, the PaintView and six plain
 * views. The constructor reserves no observable slots and assigns arguments strictly by position.
 * As a result, parameter names such as viewPager and tabLayout do not describe the fields they
 * fill, which are paintView and progressBar.
 */
package app.ui.editor;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;

import com.brirevio.design.digital.businessadsmaker.paintLibrary.view.PaintView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class PaintEditorBinding extends ViewDataBinding {
    public final ImageButton buttonOne;
    public final ImageButton buttonTwo;
    public final ImageButton buttonThree;
    public final ImageButton buttonFour;
    public final FragmentContainerView fragmentOne;
    public final ConstraintLayout containerOne;
    public final ProgressBar progressBar;

    public final PaintView paintView;
    public final FragmentContainerView fragmentTwo;
    public final ConstraintLayout containerTwo;
    public final View dividerOne;
    public final View dividerTwo;
    public final View dividerThree;
    public final View dividerFour;

    public final View dividerFive;
    public final View dividerSix;
    public static final int DEFAULT_INDEX = 0;

    public PaintEditorBinding(DataBindingComponent bindingComponent, View view, ImageButton colorBtn, ImageButton saveBtn, ImageButton viewButton, ImageButton tabView, FragmentContainerView bottomTabsContainer, ConstraintLayout tabViewText, ProgressBar tabLayout, PaintView viewPager, FragmentContainerView bottomNavigationView, ConstraintLayout view2, View viewShadowPaintLeft, View viewShadowPaintRight, View viewShadowPaintTop, View viewShadowPaintBottom, View viewShadowBottom2, View textImageGuide) {
        // Zero observable-field slots, which fits PaintActivityBinding, whose onFieldChange always
        // returns false.
        super(bindingComponent, view, 0);
        this.buttonOne = colorBtn;
        this.buttonTwo = saveBtn;
        this.buttonThree = viewButton;
        this.buttonFour = tabView;
        this.fragmentOne = bottomTabsContainer;
        this.containerOne = tabViewText;
        this.progressBar = tabLayout;
        this.paintView = viewPager;
        this.fragmentTwo = bottomNavigationView;
        this.containerTwo = view2;
        // dividerOne to dividerSix take the last six views in order; the sixth arrives under the
        // name textImageGuide.
        this.dividerOne = viewShadowPaintLeft;
        this.dividerTwo = viewShadowPaintRight;
        this.dividerThree = viewShadowPaintTop;
        this.dividerFour = viewShadowPaintBottom;
        this.dividerFive = viewShadowBottom2;
        this.dividerSix = textImageGuide;
    }

}
