/*
 * Handles a tap on a media grid cell at a fixed index, using one of two modes. If the tapped item
 * is marked corrupted, it shows an alert instead of selecting it. The alert text says image or
 * video depending on the static ImagePickerState.enabled flag. Otherwise it writes the index to
 * the static SelectionState.selectedPosition, sends the item's Uri to the adapter's listener as a
 * MediaRouter, and redraws the whole grid. The two modes differ only in the DialogAction codes
 * they attach and in the null checks mode 0 makes.
 */
package app.ui2;

import android.net.Uri;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import app.callbacks3.MediaRouter;
import app.editor.callbacks.DialogAction;
import app.listeners.MediaGridAdapter;
import app.resources2.StringIds;
import com.brirevio.design.digital.businessadsmaker.stores.StoreActivity;
import com.brirevio.design.digital.businessadsmaker.vasupicker.model.Media;

import picker.ImagePickerState;
import app.selection.SelectionState;

public final class MediaClickListener implements View.OnClickListener {
    public final int mode;

    public final MediaGridAdapter adapter;
    public final int index;


    public MediaClickListener(MediaGridAdapter mediaGridAdapter, int i, int i2) {
        mode = i2;
        adapter = mediaGridAdapter;
        index = i;
    }

    @Override
    public final void onClick(View view) {
        // The index is fixed when the listener is made, so a list changed since binding can make
        // it point at another item or go out of range.
        int i = index;
        switch (mode) {
            case 0:
                MediaGridAdapter mediaGridAdapter = adapter;
                // The item is read with no null check, so a null entry at this index throws before
                // either branch runs.
                if (((Media) mediaGridAdapter.storeMedia.get(i)).isCorrupted()) {
                    // The flag only picks between the video and image message; the corrupted check
                    // is the same for both.
                    boolean videoMode = ImagePickerState.enabled;
                    // The adapter's activity must be a StoreActivity, or the cast throws.
                    StoreActivity storeActivity = (StoreActivity) mediaGridAdapter.activity;
                    if (!videoMode) {
                        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(storeActivity);
                        String string = storeActivity.getString(StringIds.this_image_is_corrupted_please_select_another_image);
                        alertBuilder.setMessage(string);
                        // Mode 0 passes DialogAction codes 12 and 13, and the default mode passes
                        // 10 and 11, so the mode decides which dialog handler runs.
                        alertBuilder.setPositiveButton(storeActivity.getString(StringIds.oktv), new DialogAction(12));
                        alertBuilder.show();
                    } else {
                        AlertDialog.Builder alertBuilder2 = new AlertDialog.Builder(storeActivity);
                        String string2 = storeActivity.getString(StringIds.this_video_is_corrupted_please_select_another_video);
                        alertBuilder2.setMessage(string2);
                        alertBuilder2.setPositiveButton(storeActivity.getString(StringIds.oktv), new DialogAction(13));
                        alertBuilder2.show();
                    }
                }
                else {
                    // Stored in a static field, so any code reading SelectionState sees the latest
                    // tap, whichever grid it came from.
                    SelectionState.selectedPosition = i;

                    Media media = (Media) mediaGridAdapter.storeMedia.get(i);
                    // In mode 0 a null media or Uri skips the routing call, but the grid is still
                    // redrawn below.
                    if (media != null) {
                        Uri uri = media.getUri();
                        if (uri != null) {
                            MediaRouter mediaRouter = (MediaRouter) mediaGridAdapter.listener;
                            mediaRouter.onMediaSelected(uri);
                        }
                    }
                    // Every row is rebound, so rows whose selected state changed get redrawn.
                    mediaGridAdapter.notifyDataSetChanged();
                }
                return;
            default:
                MediaGridAdapter mediaGridAdapter2 = adapter;
                // A corrupted item leaves the stored selection as it was, in this mode as in mode
                // 0.
                if (((Media) mediaGridAdapter2.storeMedia.get(i)).isCorrupted()) {
                    boolean videoMode2 = ImagePickerState.enabled;
                    StoreActivity storeActivity2 = (StoreActivity) mediaGridAdapter2.activity;
                    if (!videoMode2) {
                        AlertDialog.Builder alertBuilder3 = new AlertDialog.Builder(storeActivity2);
                        String string3 = storeActivity2.getString(StringIds.this_image_is_corrupted_please_select_another_image);
                        alertBuilder3.setMessage(string3);
                        alertBuilder3.setPositiveButton(storeActivity2.getString(StringIds.oktv), new DialogAction(10));
                        alertBuilder3.show();
                    } else {
                        AlertDialog.Builder alertBuilder4 = new AlertDialog.Builder(storeActivity2);
                        String string4 = storeActivity2.getString(StringIds.this_video_is_corrupted_please_select_another_video);
                        alertBuilder4.setMessage(string4);
                        alertBuilder4.setPositiveButton(storeActivity2.getString(StringIds.oktv), new DialogAction(11));
                        alertBuilder4.show();
                    }
                } else {
                    // Here the Uri goes to onMediaSelected without the null checks made in mode 0.
                    SelectionState.selectedPosition = i;
                    Uri uri2 = ((Media) mediaGridAdapter2.storeMedia.get(i)).getUri();
                    MediaRouter mediaRouter2 = (MediaRouter) mediaGridAdapter2.listener;
                    mediaRouter2.onMediaSelected(uri2);
                    mediaGridAdapter2.notifyDataSetChanged();
                }
                return;
        }
    }
}
