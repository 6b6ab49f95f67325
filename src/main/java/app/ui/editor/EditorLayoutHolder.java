/*
 * Keeps fixed references to the views of an editor screen so callers can reach them without
 * looking them up again. Each of the two constructors copies its arguments straight into the
 * public final fields. The second constructor puts different widget kinds (EditText, ToggleButton,
 * TextView, ConstraintLayout) under the same field names, which is why most fields are typed as
 * View or ViewGroup. The getters at the bottom only return fields, and several return the same
 * one, so code using different getter names can be handling a single view.
 */
package app.ui.editor;

import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;

import app.data.BackgroundDao;

import com.xiaopo.flying.sticker.StickerView;

// Holds the views of two different layouts; each constructor fills the fields for one of them.
@SuppressWarnings("ALL")
public final class EditorLayoutHolder {

    /**
     * Every field is final, so Java requires each constructor to assign each field exactly once; a
     * new field has to be added to both constructors or the class will not compile. No argument is
     * checked, so a null passed in is stored and later returned by the matching getters.
     */
    public final View rootView;
    /**
     * Typed as View because the first constructor passes an ImageButton and the second a
     * ConstraintLayout; a narrower type would stop the second constructor from compiling.
     */
    public final View menuButton;
    public final ImageView backImage;
    public final ConstraintLayout mainLayout;
    public final CardView mainCard;
    // an included binding in one layout, a ConstraintLayout in the other
    public final Object includedLayout;
    /**
     * ViewGroup is the common type of the CardView from the first constructor and the
     * ConstraintLayout from the second, so getLayersCard, getCardPanel and getCardMenu hand back a
     * container in either case.
     */
    public final ViewGroup canvasContainer;
    public final View itemList;
    /**
     * Holds a CardView from the first constructor but a TextView from the second, which decides
     * whether getCardContainer's cast succeeds.
     */
    public final View optionCard;
    public final View leftButton;
    public final View centerButton;
    public final View rightButton;
    public final ImageView leftImage;
    public final ImageView rightImage;
    public final ConstraintLayout bottomLayout;
    public final FrameLayout frameLayout;
    public final View extraCard;
    public final ConstraintLayout headerLayout;
    public final ConstraintLayout toolbarLayout;
    public final View fragmentContainer;
    public final View progressBar;
    public final View loadingBar;
    public final ConstraintLayout editorLayout;
    public final View lineView;
    /**
     * Receives a sticker-library StickerView from the first constructor and a plain ImageView from
     * the second, so callers of getFlyingStickerView must check the runtime type before using
     * sticker methods.
     */
    public final View stickerView;
    public final View textStickerView;
    public final View surfaceView;
    public final TextView titleText;
    public final TextView subtitleText;
    public final View topView;
    public final View bottomCard;
    public final View bottomView;

    /**
     * Fills the fields from a layout built of buttons, cards and the two sticker views. Parameters
     * are positional and many share a type (several CardView and ConstraintLayout arguments), so
     * swapping two of them still compiles and binds the wrong view.
     */
    public EditorLayoutHolder(View rootView, ImageButton menuButton, ImageView backImage, ConstraintLayout mainLayout,
            CardView mainCard, Object includedLayout, CardView canvasContainer, RecyclerView itemList,
            CardView optionCard, ImageButton leftButton, ImageButton centerButton, ImageButton rightButton,
            ImageView leftImage, ImageView rightImage, ConstraintLayout bottomLayout, FrameLayout frameLayout,
            CardView extraCard, ConstraintLayout headerLayout, ConstraintLayout toolbarLayout,
            FragmentContainerView fragmentContainer, ProgressBar progressBar, ProgressBar loadingBar,
            ConstraintLayout editorLayout, View lineView, StickerView stickerView,
            com.valrero.vision.stickerview.StickerView textStickerView, SurfaceView surfaceView,
            TextView titleText, TextView subtitleText, View topView, CardView bottomCard, View bottomView) {
        this.rootView = rootView;
        this.menuButton = menuButton;
        this.backImage = backImage;
        this.mainLayout = mainLayout;
        this.mainCard = mainCard;
        this.includedLayout = includedLayout;
        this.canvasContainer = canvasContainer;
        this.itemList = itemList;
        this.optionCard = optionCard;
        this.leftButton = leftButton;
        this.centerButton = centerButton;
        this.rightButton = rightButton;
        this.leftImage = leftImage;
        this.rightImage = rightImage;
        this.bottomLayout = bottomLayout;
        this.frameLayout = frameLayout;
        this.extraCard = extraCard;
        this.headerLayout = headerLayout;
        this.toolbarLayout = toolbarLayout;
        this.fragmentContainer = fragmentContainer;
        this.progressBar = progressBar;
        this.loadingBar = loadingBar;
        this.editorLayout = editorLayout;
        this.lineView = lineView;
        this.stickerView = stickerView;
        this.textStickerView = textStickerView;
        this.surfaceView = surfaceView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.topView = topView;
        this.bottomCard = bottomCard;
        this.bottomView = bottomView;
    }

    /**
     * Fills the same fields from a layout of text inputs and toggles: rightButton, extraCard,
     * fragmentContainer, progressBar and loadingBar receive EditText views, and surfaceView,
     * topView, bottomCard and bottomView receive ToggleButton views. The parameter order differs
     * from the first constructor, so arguments must be matched by name, not by position.
     */
    public EditorLayoutHolder(ConstraintLayout mainLayout, TextView titleText, TextView subtitleText,
            ConstraintLayout bottomLayout, CardView mainCard, EditText rightButton, EditText extraCard,
            EditText fragmentContainer, EditText progressBar, EditText loadingBar, FrameLayout frameLayout,
            ImageView backImage, ImageView leftImage, ImageView rightImage, ImageView stickerView,
            ConstraintLayout headerLayout, ConstraintLayout toolbarLayout, ConstraintLayout editorLayout,
            ConstraintLayout menuButton, ConstraintLayout includedLayout, ConstraintLayout canvasContainer,
            ToggleButton textStickerView, ToggleButton surfaceView, TextView itemList, ToggleButton topView,
            TextView optionCard, ToggleButton bottomCard, ToggleButton bottomView, TextView leftButton,
            TextView centerButton, View rootView, View lineView) {
        this.mainLayout = mainLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.bottomLayout = bottomLayout;
        this.mainCard = mainCard;
        this.rightButton = rightButton;
        this.extraCard = extraCard;
        this.fragmentContainer = fragmentContainer;
        this.progressBar = progressBar;
        this.loadingBar = loadingBar;
        this.frameLayout = frameLayout;
        this.backImage = backImage;
        this.leftImage = leftImage;
        this.rightImage = rightImage;
        this.stickerView = stickerView;
        this.headerLayout = headerLayout;
        this.toolbarLayout = toolbarLayout;
        this.editorLayout = editorLayout;
        this.menuButton = menuButton;
        this.includedLayout = includedLayout;
        this.canvasContainer = canvasContainer;
        this.textStickerView = textStickerView;
        this.surfaceView = surfaceView;
        this.itemList = itemList;
        this.topView = topView;
        this.optionCard = optionCard;
        this.bottomCard = bottomCard;
        this.bottomView = bottomView;
        this.leftButton = leftButton;
        this.centerButton = centerButton;
        this.rootView = rootView;
        this.lineView = lineView;
    }

    // The names the video editor (VideoStoryActivity, activity_video_story's content) and its
    // helpers use for the views of the first layout; each returns the field it stands for.
    public View getNavHostFragment() { return fragmentContainer; }
    /**
     * getBtnExport, getBtnDone and getBtnOptions all return menuButton, so a click listener set
     * through one replaces a listener set through another.
     */
    public View getBtnExport() { return menuButton; }
    public View getBtnDone() { return menuButton; }
    public View getBtnOptions() { return menuButton; }
    public View getBtnLayers() { return backImage; }
    public ImageView getBtnPlayPause() { return rightImage; }
    public ImageView getBtnPlay() { return rightImage; }
    public View getBtnPro() { return leftImage; }
    public View getBtnBack() { return leftButton; }
    public View getBtnRedo() { return centerButton; }
    public View getBtnEdit() { return centerButton; }
    public View getBtnUndo() { return rightButton; }
    public ViewGroup getLayersCard() { return canvasContainer; }
    public ViewGroup getCardPanel() { return canvasContainer; }
    public View getRvLayers() { return itemList; }
    public View getDownloadCard() { return optionCard; }
    /**
     * The cast succeeds when optionCard holds the CardView from the first constructor; with the
     * TextView stored by the second constructor it throws ClassCastException, since a TextView is
     * not a ViewGroup.
     */
    public ViewGroup getCardContainer() { return (ViewGroup) optionCard; }
    /**
     * Returned as Object because includedLayout is untyped; the caller casts it to whatever the
     * constructor that built this holder received.
     */
    public Object getDownloadThumb() { return includedLayout; }
    public View getMQrFramesCard() { return extraCard; }
    public FrameLayout getMQrFrames() { return frameLayout; }
    /** The layers panel's button and card (btnLayer, edit_cl_layer_holder), which slide together. */
    public View getBtnMenu() { return backImage; }
    public View getCardMenu() { return canvasContainer; }
    public ConstraintLayout getContentFrame() { return toolbarLayout; }
    public ConstraintLayout getContainerLayout() { return mainLayout; }
    /**
     * getPreviewContainer, getPreviewFrame, getImageTwo and getCardOne all return bottomCard,
     * which is a CardView from the first constructor and a ToggleButton from the second.
     */
    public View getPreviewContainer() { return bottomCard; }
    public View getPreviewFrame() { return bottomCard; }
    /**
     * Current time goes to subtitleText, while getTvTotalTime and getTxtDuration share titleText,
     * so text written through either of those two overwrites the other.
     */
    public TextView getTvCurrentTime() { return subtitleText; }
    public TextView getTvTotalTime() { return titleText; }
    public TextView getTxtDuration() { return titleText; }
    /**
     * All three progress getters return loadingBar, so showing or hiding it through any one of
     * them affects what the others return.
     */
    public View getProgressOverlay() { return loadingBar; }
    public View getProgressLayout() { return loadingBar; }
    public View getProgressLoading() { return loadingBar; }
    public View getImageTwo() { return bottomCard; }
    public View getCardOne() { return bottomCard; }
    public ConstraintLayout getContainerOne() { return toolbarLayout; }
    public View getViewOverlay() { return rootView; }
    public View getTopBar() { return topView; }
    public View getBottomBar() { return bottomView; }
    public View getFlyingStickerView() { return stickerView; }
    public ConstraintLayout getRlWaterMarkClick() { return editorLayout; }
}
