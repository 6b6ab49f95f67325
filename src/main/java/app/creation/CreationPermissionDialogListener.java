/*
 * Handles the buttons of a permission dialog shown by a creation fragment, with the button chosen
 * by the mode given at construction. Mode 0 closes the dialog and shows a short toast saying the
 * permission is required. Any other mode clears the NeedToOpenScreen flag in the private MySetting
 * preferences, closes the dialog and opens the app's details page in system settings.
 */
package app.creation;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.brirevio.design.digital.businessadsmaker.fragments.CreationFragment;

import java.text.SimpleDateFormat;
import java.util.Date;

import app.resources2.StringIds;

public final class CreationPermissionDialogListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final CreationFragment fragment;

    public CreationPermissionDialogListener(CreationFragment creationFragment, int i) {
        this.mode = i;
        this.fragment = creationFragment;
    }

    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.mode) {
            case 0:
                dialogInterface.dismiss();
                CreationFragment creationFragment = this.fragment;
                Toast.makeText(creationFragment.getAppContext(), creationFragment.getString(StringIds.permission_required), Toast.LENGTH_SHORT).show();
                return;
            default:
                CreationFragment creationFragment2 = this.fragment;
                // requireContext throws IllegalStateException when the fragment is not attached,
                // so this branch needs an attached fragment before it touches preferences.
                Context requireContext = creationFragment2.requireContext();
                SimpleDateFormat dtf = new SimpleDateFormat("dd/MM/yyyy");
                dtf.format(new Date());
                SharedPreferences.Editor edit = requireContext.getSharedPreferences("MySetting", Context.MODE_PRIVATE).edit();
                edit.putBoolean("NeedToOpenScreen", false);
                // commit writes synchronously before the dialog closes and settings opens, so the
                // cleared flag is stored even if the app is then left.
                edit.commit();
                dialogInterface.dismiss();
                FragmentActivity activity = creationFragment2.getActivity();
                // getActivity is null once the fragment is detached; then the dialog is only
                // dismissed and no settings page opens.
                if (activity != null) {
                    // Open this app's system settings page
                    Intent intent = new Intent();
                    intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                    intent.addCategory("android.intent.category.DEFAULT");
                    intent.setData(Uri.parse("package:" + activity.getPackageName()));
                    // NEW_TASK, NO_HISTORY and EXCLUDE_FROM_RECENTS start settings in its own
                    // task, drop it from the back stack once it is left, and keep it out of the
                    // recents list.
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
