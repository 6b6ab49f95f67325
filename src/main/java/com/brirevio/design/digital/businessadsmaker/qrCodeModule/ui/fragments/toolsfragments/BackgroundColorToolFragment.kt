/*
 * Inflates the background-colour tool layout and checks it before returning it. onCreateView looks
 * up six required children in a fixed order; if any is missing it throws a NullPointerException
 * naming that child's resource, otherwise it returns the root as a ConstraintLayout. onViewCreated
 * adds nothing beyond the base call, and the two activity-scoped view models are declared but not
 * read here.
 */
package com.brirevio.design.digital.businessadsmaker.qrCodeModule.ui.fragments.toolsfragments

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.RecyclerView
import app.icons.presets.IconPickerViewModel
import app.icons.presets.OptionsViewModel
import app.resources2.LayoutRes
import app.resources2.ResourceIds
import views.ViewFinder

class BackgroundColorToolFragment : Fragment() {
    private val optionsViewModel: OptionsViewModel by activityViewModels()
    private val iconPickerViewModel: IconPickerViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // A null parent means the root's own layout_ attributes are not applied at inflation; the
        // fragment manager attaches the view later.
        val view = layoutInflater.inflate(LayoutRes.fragment_background_color_tool, null, false)
        // Every required child must be present; the id of the first missing one is reported
        var missingId = ResourceIds.bgColorHeaderConstarint
        // Order is header, recycler view, section, close button, grey line, header text; if the
        // close button is missing, missingId still holds closeButton when the chain stops, and
        // that name is reported.
        if (ViewFinder.findChildViewById<ConstraintLayout>(view, missingId) != null) {
            missingId = ResourceIds.bgColorRecyclerView
            if (ViewFinder.findChildViewById<RecyclerView>(view, missingId) != null) {
                missingId = ResourceIds.bgColorSection
                if (ViewFinder.findChildViewById<ConstraintLayout>(view, missingId) != null) {
                    missingId = ResourceIds.closeButton
                    if (ViewFinder.findChildViewById<ImageButton>(view, missingId) != null) {
                        missingId = ResourceIds.greyline
                        if (ViewFinder.findChildViewById<View>(view, missingId) != null) {
                            missingId = ResourceIds.headerText
                            if (ViewFinder.findChildViewById<TextView>(view, missingId) != null) {
                                // The root must itself be a ConstraintLayout; any other root type
                                // throws ClassCastException here.
                                return view as ConstraintLayout
                            }
                        }
                    }
                }
            }
        }
        // Resolves to a "package:type/entry" name for the message; an id with no resource would
        // throw Resources.NotFoundException instead.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    @SuppressLint("IntentReset", "SetTextI18n", "NotifyDataSetChanged")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


    }


}
