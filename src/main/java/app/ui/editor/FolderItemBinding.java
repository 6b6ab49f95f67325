/*
 * Binds one gallery folder row. executeBindings reads the public folder field, picks an image path
 * and the folder name, and pushes them to the thumbnail and name views. handleClick passes the
 * current position and folder to the selection listener. Pending work is tracked in the dirtyFlags
 * bit set: invalidateAll resets it to bit 16, the setters add to it, and executeBindings sets
 * extra bits (32 to 1024) in its local copy to record which branch each step chose.
 */
package app.ui.editor;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.brirevio.design.digital.businessadsmaker.gallery.model.Folder;
import com.brirevio.design.digital.businessadsmaker.gallery.model.Image;

import java.util.ArrayList;

import app.receiver.FileUtils;
import androidx.databinding.adapters.TextViewBindingAdapter;
import app.listeners.ClickHandler;
import app.listeners.ClickListener;
import androidx.databinding.ViewDataBinding;
import app.callbacks4.FolderSelectionListener;
import app.listeners.ColorChangeListener;

/**
 * Data binding class for a gallery folder item:
 * shows the folder's name and a thumbnail and reports clicks.
 * **/
@SuppressWarnings("ALL")
public final class FolderItemBinding extends ViewDataBinding implements ClickHandler {

    public static final int DEFAULT_VALUE;

    @Nullable
    public Folder folder;
    @Nullable
    public FolderSelectionListener listener;
    @Nullable
    public Integer position;
    public final ImageView thumbnail;
    /**
     * Bit 16 comes from invalidateAll, 8 from setModelListener and 2 from setPosition.
     * executeBindings acts only on bits 1 and 16, so setting the listener or position alone
     * rebinds nothing; clicks still see the new values because handleClick reads the fields when
     * it runs. Assigning folder directly marks nothing dirty.
     */
    public long dirtyFlags = -1L;
    public final ConstraintLayout itemContainer;
    public final TextView nameView;
    public final ClickListener clickListener;

    static {
        DEFAULT_VALUE = 0;
    }

    public FolderItemBinding(View root) {
        // mapBindings finds three tagged views in root and returns them in slot order: 0 is the
        // row container, 1 the thumbnail and 2 the name.
        this(root, mapBindings(root, 3, null, null));
    }

    private FolderItemBinding(View root, Object[] bindings) {
        // The trailing 0 means no observable fields are registered, which is why onFieldChange
        // always returns false.
        super(null, root, 0);
        thumbnail = (ImageView) bindings[1];
        thumbnail.setTag(null);
        itemContainer = (ConstraintLayout) bindings[0];
        itemContainer.setTag(null);
        nameView = (TextView) bindings[2];
        nameView.setTag(null);
        setRootTag(root);
        clickListener = new ClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        long listenerVersions;
        // The flags are copied and cleared under the lock, so a setter running during this pass
        // sets fresh bits and schedules another pass instead of being lost.
        synchronized (this) {
            listenerVersions = dirtyFlags;
            dirtyFlags = 0;
        }
        Folder f = folder;
        long folderDirty = listenerVersions & 17L;
        String name;
        ArrayList<Image> images;
        boolean hasList;
        int index;
        if (folderDirty != 0L) {
            if (f != null) {
                name = f.getFolderName();
                images = f.getImages();
            } else {
                name = null;
                images = null;
            }
            if (images != null) {
                index = images.size();
            } else {
                index = 0;
            }
            // hasList picks bit 256 or 128; only 256 lets the later steps choose an image, so an
            // empty or null folder ends with no selected path.
            hasList = index > 0;
            if (folderDirty != 0L) {
                listenerVersions |= hasList ? 256L : 128L;
            }
        } else {
            index = 0;
            hasList = false;
            name = null;
            images = null;
        }
        long listDirty = listenerVersions & 256L;
        boolean hasMultipleImages;
        if (listDirty != 0L) {
            hasMultipleImages = index > 1;
            if (listDirty != 0L) {
                listenerVersions |= hasMultipleImages ? 1024L : 512L;
            }
        } else {
            hasMultipleImages = false;
        }
        // the "All" folder shows its second image as thumbnail
        boolean showSecondImage;
        if ((listenerVersions & 1024L) != 0L) {
            if (f != null) {
                name = f.getFolderName();
            }
            showSecondImage = name == "All";
        } else {
            showSecondImage = false;
        }
        // Example: a folder with three images gives index 3 and bits 256 and 1024; if
        // showSecondImage holds, bit 64 is set and the second image's path is read. With one
        // image, bit 512 is set instead, showSecondImage stays false, and bit 32 makes the first
        // image's path the selection.
        long selectDirty = listenerVersions & 256L;
        if (selectDirty != 0L) {
            if (!hasMultipleImages) {
                showSecondImage = false;
            }
            if (selectDirty != 0L) {
                listenerVersions |= showSecondImage ? 64L : 32L;
            }
        } else {
            showSecondImage = false;
        }
        String selectedPath;
        String secondPath;
        if ((listenerVersions & 96L) != 0L) {
            if (f != null) {
                images = f.getImages();
            }
            if ((listenerVersions & 32L) != 0L) {
                Image firstImage;
                if (images != null) {
                    firstImage = images.size() <= 0 ? null : images.get(0);
                } else {
                    firstImage = null;
                }
                if (firstImage != null) {
                    selectedPath = firstImage.getPath();
                } else {
                    selectedPath = null;
                }
            } else {
                selectedPath = null;
            }
            if ((listenerVersions & 64L) != 0L) {
                Image secondImage;
                if (images != null) {
                    secondImage = 1 >= images.size() ? null : images.get(1);
                } else {
                    secondImage = null;
                }
                if (secondImage != null) {
                    secondPath = secondImage.getPath();
                } else {
                    secondPath = null;
                }
            } else {
                secondPath = null;
            }
        } else {
            selectedPath = null;
            secondPath = null;
        }
        // When the second image was chosen, bit 32 was not set, so selectedPath is still null here
        // and is replaced by secondPath.
        if ((256L & listenerVersions) != 0L) {
            if (showSecondImage) {
                selectedPath = secondPath;
            }
        } else {
            selectedPath = null;
        }
        long bindDirty = 17L & listenerVersions;
        // With no images the path passed on is an empty string rather than null; null comes out
        // only when bits 1 and 16 are both clear, and then nothing is loaded.
        String imagePath = bindDirty != 0L ? hasList ? selectedPath : "" : null;
        if (bindDirty != 0L) {
            FileUtils.INSTANCE.loadThumbnail(thumbnail, imagePath);
            TextViewBindingAdapter.setText(nameView, name);
        }
        if ((listenerVersions & 16L) != 0L) {
            // The listener is attached only on a pass that follows invalidateAll, and stays
            // attached afterwards.
            this.itemContainer.setOnClickListener(clickListener);
        }
    }
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) { return true; }
        }
        return false;
    }
    @Override
    public final void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 16;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }


    @Override
    public final void handleClick(android.view.View v, int id) {
        // The click ignores v and id and reads the fields at click time; a null listener drops the
        // click, while a null folder or position is passed on as is.
        Folder folderValue = folder;
        Integer posValue = position;
        FolderSelectionListener listenerValue = listener;
        if (listenerValue != null) {
            listenerValue.onFolderSelected(posValue, folderValue);
        }
    }
    public final void setModelListener(@Nullable ColorChangeListener listener) {
        // The cast throws ClassCastException unless the argument also implements
        // FolderSelectionListener.
        this.listener = (FolderSelectionListener) listener;
        synchronized(this) {
            dirtyFlags |= 8L;
        }
        notifyPropertyChanged(6);
        requestRebind();
    }
    public final void setPosition(@Nullable Integer position) {
        this.position = position;
        synchronized(this) {
            dirtyFlags |= 2L;
        }
        notifyPropertyChanged(9);
        requestRebind();
    }

}
