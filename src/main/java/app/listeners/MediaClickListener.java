/*
 * Handles a tap on one gallery cell: corrupted media gets an alert, while valid media becomes the
 * shared selection, its Uri goes to the adapter's listener and the grid is redrawn. The two action
 * branches run the same steps and differ only in the tags given to the dialogs' DialogAction
 * button handlers.
 */
package app.listeners;

import androidx.appcompat.app.AlertDialog;
import app.core.DispatchHolder;
import app.editor.callbacks.DialogAction;

import android.net.Uri;
import android.view.View;

import com.brirevio.design.digital.businessadsmaker.vasupicker.model.Media;

import picker.ImagePickerState;

import app.selection.SelectionState;

public final class MediaClickListener implements View.OnClickListener {

    public final MediaGridAdapter holder;
    /**
     * Index into the adapter's galleryMedia, captured when the listener is created rather than
     * read at tap time.
     */
    public final int position;

    /**
     * 0 selects the first branch; every other value takes the default branch, whose only
     * difference is DialogAction tags 2 and 3 instead of 4 and 5.
     */
    public final int action;

    public MediaClickListener(MediaGridAdapter imagePickerAdapter, int position, int action) {
        this.action = action;
        this.holder = imagePickerAdapter;
        this.position = position;
    }


    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                MediaGridAdapter imagePickerAdapter = this.holder;
                if (((Media) imagePickerAdapter.galleryMedia.get(this.position)).isCorrupted()) {
                    // ImagePickerState.enabled picks the wording: false shows the image message,
                    // true the video message; either way nothing is selected.
                    if (!ImagePickerState.enabled) {
                        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(imagePickerAdapter.activity);
                        alertBuilder.setMessage("This image is corrupted. Please select another image.");
                        alertBuilder.setPositiveButton("Ok", new DialogAction(4));
                        alertBuilder.show();
                        return;
                    }
                    AlertDialog.Builder alertBuilder2 = new AlertDialog.Builder(imagePickerAdapter.activity);
                    alertBuilder2.setMessage("This video is corrupted. Please select another video.");
                    alertBuilder2.setPositiveButton("Ok", new DialogAction(5));
                    alertBuilder2.show();
                    return;
                }
                // Written to a static field, so the selected position is shared by everything that
                // reads SelectionState.
                SelectionState.selectedPosition = this.position;

                // The next line casts the listener to DispatchHolder, so a listener of any other
                // type fails there with a ClassCastException.
                Uri uri = ((Media) imagePickerAdapter.galleryMedia.get(this.position)).getUri();

                ((DispatchHolder) imagePickerAdapter.listener).setSelectedImageUri(uri);
                // Rebinds every cell, not just this one, since the earlier selection may sit on
                // another cell.
                imagePickerAdapter.notifyDataSetChanged();
                return;
            default:
                MediaGridAdapter imagePickerAdapter2 = this.holder;
                if (((Media) imagePickerAdapter2.galleryMedia.get(this.position)).isCorrupted()) {
                    if (!ImagePickerState.enabled) {
                        AlertDialog.Builder alertBuilder3 = new AlertDialog.Builder(imagePickerAdapter2.activity);
                        alertBuilder3.setMessage("This image is corrupted. Please select another image.");
                        alertBuilder3.setPositiveButton("Ok", new DialogAction(2));
                        alertBuilder3.show();
                        return;
                    }
                    AlertDialog.Builder alertBuilder4 = new AlertDialog.Builder(imagePickerAdapter2.activity);
                    alertBuilder4.setMessage("This video is corrupted. Please select another video.");
                    alertBuilder4.setPositiveButton("Ok", new DialogAction(3));
                    alertBuilder4.show();
                    return;
                }
                SelectionState.selectedPosition = this.position;

                Uri uri2 = ((Media) imagePickerAdapter2.galleryMedia.get(this.position)).getUri();

                ((DispatchHolder) imagePickerAdapter2.listener).setSelectedImageUri(uri2);
                imagePickerAdapter2.notifyDataSetChanged();
                return;
        }
    }
}
