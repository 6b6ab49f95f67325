/*
 * Bundles a fixed set of editor views into one holder. The constructor takes each view with its
 * concrete type and stores it in a public final field declared as Object. Nothing is checked or
 * converted, so a field is null exactly when null was passed for it. A reader must cast a field
 * back to its constructor parameter's type before using it.
 */
package app.ui.editor;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

public final class ImageEditorProviders {

    /**
     * Typed Object although only views are stored; the constructor's parameter types are the only
     * record of what each field holds, for example scrollView is a NestedScrollView.
     */
    public final Object rootLayout;
    public final Object recyclerView;
    public final Object backImage;
    public final Object contentLayout;
    public final Object frameContainer;
    public final Object galleryImage;
    public final Object frameAds;
    public final Object searchImage;
    public final Object preAdsImage;
    public final Object closeImage;
    public final Object layoutOne;
    public final Object layoutTwo;
    public final Object layoutThree;
    public final Object layoutFour;
    public final Object scrollView;
    public final Object titleText;
    public final Object progressBar;
    public final Object recyclerViewSecond;
    public final Object textViewTwo;
    public final Object textViewThree;
    public final Object dividerView;

    /**
     * Arguments are positional and several share a type: layoutOne through layoutFour are all
     * ConstraintLayouts, so swapping two of them still compiles but puts the views into the wrong
     * fields.
     */
    public ImageEditorProviders(ConstraintLayout rootLayout, RecyclerView recyclerView, ImageView backImage,
                                ConstraintLayout contentLayout, FrameLayout frameContainer, ImageView galleryImage,
                                FrameLayout frameAds, ImageView searchImage, ImageView preAdsImage, ImageView closeImage,
                                ConstraintLayout layoutOne, ConstraintLayout layoutTwo, ConstraintLayout layoutThree,
                                ConstraintLayout layoutFour, NestedScrollView scrollView, TextView titleText,
                                ProgressBar progressBar, RecyclerView recyclerViewSecond, TextView textViewTwo,
                                TextView textViewThree, View dividerView) {
        this.rootLayout = rootLayout;
        this.recyclerView = recyclerView;
        this.backImage = backImage;
        this.contentLayout = contentLayout;
        this.frameContainer = frameContainer;
        this.galleryImage = galleryImage;
        this.frameAds = frameAds;
        this.searchImage = searchImage;
        this.preAdsImage = preAdsImage;
        this.closeImage = closeImage;
        this.layoutOne = layoutOne;
        this.layoutTwo = layoutTwo;
        this.layoutThree = layoutThree;
        this.layoutFour = layoutFour;
        this.scrollView = scrollView;
        this.titleText = titleText;
        this.progressBar = progressBar;
        this.recyclerViewSecond = recyclerViewSecond;
        this.textViewTwo = textViewTwo;
        this.textViewThree = textViewThree;
        this.dividerView = dividerView;
    }

}
