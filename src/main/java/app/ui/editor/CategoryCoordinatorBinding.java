package app.ui.editor;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.data.BottomSheetBinding;

/**
 * Holds the root CoordinatorLayout together with the two nested bindings. The constructor stores
 * all three as given and checks none of them for null.
 */
public final class CategoryCoordinatorBinding {
    public final CoordinatorLayout coordinatorRoot;
    public final Object contentBinding;
    public final EditorLayoutHolder sideBinding;

    public CategoryCoordinatorBinding(CoordinatorLayout coordinatorRoot, Object contentBinding, EditorLayoutHolder sideBinding) {
        this.coordinatorRoot = coordinatorRoot;
        this.contentBinding = contentBinding;
        this.sideBinding = sideBinding;
    }


    // The names the video editor (VideoStoryActivity) uses for this binding of activity_video_story.
    public EditorLayoutHolder getLayoutContent() { return sideBinding; }

    public CoordinatorLayout getRootLayout() { return coordinatorRoot; }

    public EditorLayoutHolder getContent() { return sideBinding; }

    public EditorLayoutHolder getContentLayout() { return sideBinding; }

    /** The template download item (thumbnail and progress) of the content. */
    public layouts.DownloadItemBinding getDownloadLayout() { return (layouts.DownloadItemBinding) sideBinding.includedLayout; }

    /** The option sheet of the screen (the bottomSheet view of the layout). */
    public EditorSheetBinding getBottomSheet() {
        return EditorSheetBinding.bind(coordinatorRoot.findViewById(app.resources2.ResourceIds.bottomSheet));
    }
}
