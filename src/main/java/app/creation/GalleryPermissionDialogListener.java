/*
 * Handles the buttons of a gallery permission dialog, with the button chosen by the mode given at
 * construction. Both modes dismiss the dialog first. Mode 0 then shows a short toast saying the
 * permission is required. Any other mode opens the app's details page in system settings, but only
 * while the fragment is still attached to an activity.
 */
package app.creation;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.brirevio.design.digital.businessadsmaker.fragments.GalleryFragment;

import java.util.ArrayList;

import app.resources2.StringIds;

public final class GalleryPermissionDialogListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final GalleryFragment fragment;

    public GalleryPermissionDialogListener(GalleryFragment galleryFragment, int i) {
        this.mode = i;
        this.fragment = galleryFragment;
    }

    public final void onClick(DialogInterface dialogInterface, int i) {
        // The fragment is read once here and shared by both branches.
        GalleryFragment galleryFragment = this.fragment;
        switch (this.mode) {
            case 0:
                ArrayList imagesList = GalleryFragment.imagesList;
                dialogInterface.dismiss();
                Toast.makeText(galleryFragment.getAppContext(), galleryFragment.getString(StringIds.permission_required), Toast.LENGTH_SHORT).show();
                return;
            default:
                ArrayList imagesList2 = GalleryFragment.imagesList;
                dialogInterface.dismiss();
                FragmentActivity activity = galleryFragment.getActivity();
                // Without an attached activity nothing is started; the dialog has already been
                // closed.
                if (activity != null) {
                    // Open this app's system settings page
                    Intent intent = new Intent();
                    intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                    intent.addCategory("android.intent.category.DEFAULT");
                    intent.setData(Uri.parse("package:" + activity.getPackageName()));
                    // These flags open settings in a separate task that leaves no back-stack entry
                    // and no recents entry.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                    intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                    activity.startActivity(intent);
                    return;
                }
                return;
        }
    }
}
