/*
 * Handles clicks for the buttons on a full-size pager page fragment, with the button chosen by the
 * mode given at construction. Mode 0 moves the hosting ViewPagerOneActivity to its next page. Any
 * other mode starts AppStartActivity with AppOpen set to SplashScreen and finishes the host
 * activity, leaving the pager.
 */
package app.creation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.brirevio.design.digital.businessadsmaker.activities.AppStartActivity;
import com.brirevio.design.digital.businessadsmaker.activities.ViewPagerOneActivity;
import com.brirevio.design.digital.businessadsmaker.fragments.FragmentPagerTwoFullApero;

public final class PagerTwoFullClickListener implements View.OnClickListener {
    public final int mode;
    public final FragmentPagerTwoFullApero fragment;

    public PagerTwoFullClickListener(FragmentPagerTwoFullApero fragmentPagerTwoFullApero, int i) {
        this.mode = i;
        this.fragment = fragmentPagerTwoFullApero;
    }

    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                FragmentActivity activity = this.fragment.getActivity();
                // When the host is not a ViewPagerOneActivity, or the fragment has no activity,
                // this is null and nothing happens.
                ViewPagerOneActivity viewPagerOneActivity = activity instanceof ViewPagerOneActivity ? (ViewPagerOneActivity) activity : null;
                if (viewPagerOneActivity != null) {
                    viewPagerOneActivity.nextPage();
                    return;
                }
                return;
            default:
                Fragment fragment2 = this.fragment;
                // requireContext throws IllegalStateException for a detached fragment, so this
                // branch relies on the fragment being attached.
                Context requireContext = fragment2.requireContext();
                fragment2.startActivity(new Intent(requireContext, AppStartActivity.class).putExtra("AppOpen", "SplashScreen"));
                // The finish comes after the start so back cannot return to the pager; a null
                // activity only skips the finish.
                Activity activity2 = fragment2.getActivity();
                if (activity2 != null) {
                    activity2.finish();
                    return;
                }
                return;
        }
    }
}
