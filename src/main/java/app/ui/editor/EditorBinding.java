/*
 * Plain view holder for the editor screen. The constructor stores the views passed in, then fills
 * a second set of fields that name the same view objects, so callers may use either name. Nothing
 * is observed or rebound here. overlayView is the one field found by searching: it is looked up by
 * id inside the ConstraintLayout argument named fragmentContainer. Several names share one view.
 * For example, cardThree is also layerPanel, layerContainer, layerToggle, menuLayout and
 * layerHeader, so hiding one of them hides them all.
 */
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

import app.resources2.ResourceIds;
import layouts.DownloadItemBinding;
import com.brirevio.design.digital.businessadsmaker.widgets.zoomlayout.ZoomLayout;
import com.xiaopo.flying.sticker.StickerView;

public final class EditorBinding {
    /**
     * The layout root, also exposed as touchBlocker and lockOverlay.
     */
    public final View rootView;

    public final ImageView imageOne;
    public final ImageView imageTwo;
    public final ImageView imageThree;
    public final ImageView imageFour;

    public final CardView cardOne;
    public final ConstraintLayout containerOne;

    public final CardView cardTwo;
    /**
     * Binding of an included layout, also exposed as toolbarPanel.
     */
    public final DownloadItemBinding backgroundDao;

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
    /**
     * A second sticker view type from another library; undoRedoView, stickerViewVasu and
     * stickerCanvas all refer to this same object.
     */
    public final com.valrero.vision.stickerview.StickerView legacyStickerView;

    public final SurfaceView surfaceView;
    public final TextView labelText;

    public final View dividerTwo;
    public final View dividerThree;

    public final ZoomLayout zoomLayout;

    // The names the editor screen (StoriesActivity) and its helpers use for the views above; each
    // is the same view object as the field it is set from.
    public final FragmentContainerView navHost;
    public final FragmentContainerView navHostFragment;
    public final FragmentContainerView navHostView;
    public final StickerView flyingStickerView;
    public final com.valrero.vision.stickerview.StickerView stickerViewVasu;
    public final com.valrero.vision.stickerview.StickerView undoRedoView;
    public final com.valrero.vision.stickerview.StickerView stickerCanvas;
    public final RecyclerView layerRecycler;
    public final CardView layerPanel;
    public final CardView layerContainer;
    public final CardView layerToggle;
    public final CardView menuLayout;
    public final CardView canvasContainer;
    public final CardView stickerFrame;
    public final ConstraintLayout rootLayout;
    /**
     * mQrFrame is frameThree and mQrFrameCard is cardFive.
     */
    public final FrameLayout mQrFrame;
    public final CardView mQrFrameCard;
    /** The card hosting the editor's option panels (cv_frgments_host), hidden while the recent list is shown. */
    public final CardView mainFrame;
    public final ConstraintLayout rlWaterMarlClick;
    public final ConstraintLayout waterMarkClickLayout;
    public final ImageView buttonFour;
    public final ImageView btnSave;
    public final ImageView actionView;
    public final ImageView actionButton;
    public final ImageView btnPreview;
    public final ImageView ivEditLayer;
    public final ImageButton ibRedo;
    public final ImageButton ibUndo;
    public final ImageView overlayView;
    /**
     * The same object as rootView and lockOverlay.
     */
    public final View touchBlocker;
    public final ProgressBar progressView;
    public final CardView toolsPanel;
    public final CardView optionsPanel;
    public final CardView bottomBar;
    public final CardView bottomHotopLayout;
    public final DownloadItemBinding toolbarPanel;
    /** The canvas background image (ivShow, which the blank canvas and drafts paint) and its loading indicator. */
    public final ImageView backgroundImage;
    public final ProgressBar backgroundProgress;
    /** The lock state of the editor: the blocking layer and its shadow are shown while locked. */
    public final View lockOverlay;
    public final View lockIcon;
    /**
     * Holds the ConstraintLayout argument named fragmentContainer, which no other field keeps.
     */
    public final View contentView;
    public final ProgressBar loadingView;
    public final ImageView saveButton;
    public final CardView layerHeader;

    /**
     * Arguments are taken by position, and several go to fields of another name. The
     * FragmentContainerView named progressBar becomes fragmentContainer. The views named
     * labelText, dividerTwo, dividerThree, dividerFour and dividerFive fill legacyStickerView,
     * surfaceView, labelText, dividerTwo and dividerThree.
     */
    public EditorBinding(View rootView, ImageView imageOne, ImageView imageTwo, ImageView imageThree, ImageView imageFour, CardView cardOne, ConstraintLayout containerOne, CardView cardTwo, DownloadItemBinding backgroundDao, CardView cardThree, RecyclerView recyclerView, FrameLayout frameOne, FrameLayout frameTwo, CardView cardFour, Guideline guideline, ImageButton buttonOne, ImageButton buttonTwo, ImageButton buttonThree, ImageView iconOne, ImageView iconTwo, ConstraintLayout containerTwo, ImageView iconThree, FrameLayout frameThree, CardView cardFive, ConstraintLayout fragmentContainer, FragmentContainerView progressBar, ProgressBar surfaceView, FrameLayout frameFour, ConstraintLayout containerThree, View dividerOne, StickerView stickerView, com.valrero.vision.stickerview.StickerView labelText, SurfaceView dividerTwo, TextView dividerThree, View dividerFour, View dividerFive, ZoomLayout zoomLayout) {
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
        // From here on, field and argument names are shifted; the assignments, not the names,
        // decide which view each field holds.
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
        // The aliases come after the primary assignments because they read this.fragmentContainer
        // and this.progressBar, which would still be null if read earlier.
        this.navHost = this.fragmentContainer;
        this.navHostFragment = this.fragmentContainer;
        this.navHostView = this.fragmentContainer;
        this.flyingStickerView = stickerView;
        this.stickerViewVasu = labelText;
        this.undoRedoView = labelText;
        this.stickerCanvas = labelText;
        this.layerRecycler = recyclerView;
        this.layerPanel = cardThree;
        this.layerContainer = cardThree;
        this.layerToggle = cardThree;
        this.menuLayout = cardThree;
        // canvasContainer and stickerFrame both name cardOne.
        this.canvasContainer = cardOne;
        this.stickerFrame = cardOne;
        this.rootLayout = containerOne;
        this.mQrFrame = frameThree;
        this.mQrFrameCard = cardFive;
        // mainFrame, toolsPanel and optionsPanel are all cardTwo, so changing the visibility of
        // one changes all three.
        this.mainFrame = cardTwo;
        this.rlWaterMarlClick = containerThree;
        this.waterMarkClickLayout = containerThree;
        this.buttonFour = iconTwo;
        // btnSave, actionView, actionButton and saveButton are all imageTwo.
        this.btnSave = imageTwo;
        this.actionView = imageTwo;
        this.actionButton = imageTwo;
        this.btnPreview = imageFour;
        this.ivEditLayer = imageThree;
        // ibRedo is buttonTwo and ibUndo is buttonThree; buttonOne has no second name.
        this.ibRedo = buttonTwo;
        this.ibUndo = buttonThree;
        // findViewById searches the given view and its descendants and returns null when no view
        // has that id, so overlayView may be null.
        this.overlayView = fragmentContainer.findViewById(ResourceIds.ivShowAll);
        // The root view serves as both touchBlocker and lockOverlay, so changing the visibility of
        // either affects the whole layout.
        this.touchBlocker = rootView;
        this.progressView = this.progressBar;
        this.toolsPanel = cardTwo;
        this.optionsPanel = cardTwo;
        this.bottomBar = cardFour;
        this.bottomHotopLayout = cardFour;
        this.toolbarPanel = backgroundDao;
        this.lockOverlay = rootView;
        // lockIcon is the view passed as dividerFive.
        this.lockIcon = this.dividerThree;
        this.contentView = fragmentContainer;
        this.loadingView = this.progressBar;
        this.saveButton = imageTwo;
        this.layerHeader = cardThree;
        // backgroundImage is iconThree, which has no other name. backgroundProgress, progressView
        // and loadingView all share progressBar.
        this.backgroundImage = iconThree;
        this.backgroundProgress = this.progressBar;
    }

}
