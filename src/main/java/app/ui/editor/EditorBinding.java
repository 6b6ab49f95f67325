package app.ui.editor;

import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;

import app.data.BackgroundDao;
import com.brirevio.design.digital.businessadsmaker.widgets.zoomlayout.ZoomLayout;
import com.xiaopo.flying.sticker.StickerView;

public final class EditorBinding {
    public final View rootView;

    public final ImageView imageOne;
    public final ImageView imageTwo;
    public final ImageView imageThree;
    public final ImageView imageFour;

    public final CardView cardOne;
    public final ConstraintLayout containerOne;

    public final CardView cardTwo;
    public final BackgroundDao backgroundDao;

    public final CardView cardThree;
    public final RecyclerView recyclerView;

    public final FrameLayout frameOne;
    public final FrameLayout frameTwo;

    public final CardView cardFour;
    public final Guideline guideline;

    public final ImageButton buttonOne;
    public final ImageButton buttonTwo;
    public final ImageButton buttonThree;

    public final ImageView iconOne;
    public final ImageView iconTwo;
    public final ConstraintLayout containerTwo;

    public final ImageView iconThree;
    public final FrameLayout frameThree;

    public final CardView cardFive;
    public final FragmentContainerView fragmentContainer;

    public final ProgressBar progressBar;
    public final FrameLayout frameFour;

    public final ConstraintLayout containerThree;
    public final View dividerOne;

    public final StickerView stickerView;
    public final com.valrero.vision.stickerview.StickerView legacyStickerView;

    public final SurfaceView surfaceView;
    public final TextView labelText;

    public final View dividerTwo;
    public final View dividerThree;

    public final ZoomLayout zoomLayout;

    public EditorBinding(View rootView, ImageView imageOne, ImageView imageTwo, ImageView imageThree, ImageView imageFour, CardView cardOne, ConstraintLayout containerOne, CardView cardTwo, BackgroundDao backgroundDao, CardView cardThree, RecyclerView recyclerView, FrameLayout frameOne, FrameLayout frameTwo, CardView cardFour, Guideline guideline, ImageButton buttonOne, ImageButton buttonTwo, ImageButton buttonThree, ImageView iconOne, ImageView iconTwo, ConstraintLayout containerTwo, ImageView iconThree, FrameLayout frameThree, CardView cardFive, ConstraintLayout fragmentContainer, FragmentContainerView progressBar, ProgressBar surfaceView, FrameLayout frameFour, ConstraintLayout containerThree, View dividerOne, StickerView stickerView, com.valrero.vision.stickerview.StickerView labelText, SurfaceView dividerTwo, TextView dividerThree, View dividerFour, View dividerFive, ZoomLayout zoomLayout) {
        this.rootView = rootView;
        this.imageOne = imageOne;
        this.imageTwo = imageTwo;
        this.imageThree = imageThree;
        this.imageFour = imageFour;
        this.cardOne = cardOne;
        this.containerOne = containerOne;
        this.cardTwo = cardTwo;
        this.backgroundDao = backgroundDao;
        this.cardThree = cardThree;
        this.recyclerView = recyclerView;
        this.frameOne = frameOne;
        this.frameTwo = frameTwo;
        this.cardFour = cardFour;
        this.guideline = guideline;
        this.buttonOne = buttonOne;
        this.buttonTwo = buttonTwo;
        this.buttonThree = buttonThree;
        this.iconOne = iconOne;
        this.iconTwo = iconTwo;
        this.containerTwo = containerTwo;
        this.iconThree = iconThree;
        this.frameThree = frameThree;
        this.cardFive = cardFive;
        this.fragmentContainer = progressBar;
        this.progressBar = surfaceView;
        this.frameFour = frameFour;
        this.containerThree = containerThree;
        this.dividerOne = dividerOne;
        this.stickerView = stickerView;
        this.legacyStickerView = labelText;
        this.surfaceView = dividerTwo;
        this.labelText = dividerThree;
        this.dividerTwo = dividerFour;
        this.dividerThree = dividerFive;
        this.zoomLayout = zoomLayout;
    }

}
