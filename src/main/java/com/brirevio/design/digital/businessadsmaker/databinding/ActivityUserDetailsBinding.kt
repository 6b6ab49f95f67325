/*
 * Binds the business-details form: five text fields, each inside a TextInputLayout with a matching
 * show/hide ToggleButton, a logo area with add and delete actions, and save and cancel buttons.
 * bind requires every view and throws a NullPointerException naming the first missing id. After
 * construction, a set of @JvmField aliases is assigned from the constructor values to give each
 * view a second, descriptive name. Both names point to the same object, so the aliases cost no
 * extra lookup and either name can be used.
 */
package com.brirevio.design.digital.businessadsmaker.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.ToggleButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import app.resources2.LayoutRes
import com.brirevio.design.digital.businessadsmaker.R
import com.google.android.material.textfield.TextInputLayout

/**
 * Views of layout activity_user_details (business details, UserDetails): the five detail fields with their show/hide toggles, the logo with add/change/delete, save and cancel. UserDetailsClickListener reads some of them under the names given below.
 */
class ActivityUserDetailsBinding private constructor(
    @JvmField val rootView: ConstraintLayout,
    @JvmField val vAnd15StatusBar: View,
    @JvmField val view13: View,
    @JvmField val txtTitle: TextView,
    @JvmField val txtNote: TextView,
    @JvmField val consLogo: ConstraintLayout,
    @JvmField val imgLogo: ImageView,
    @JvmField val imgADD: ImageView,
    @JvmField val imageView39: ImageView,
    @JvmField val ivShare: ImageView,
    @JvmField val textInputLayout: TextInputLayout,
    @JvmField val textInputLayout2: TextInputLayout,
    @JvmField val textInputLayout3: TextInputLayout,
    @JvmField val textInputLayout4: TextInputLayout,
    @JvmField val textInputLayout5: TextInputLayout,
    @JvmField val editTitleWidth: EditText,
    @JvmField val editMobileWidth: EditText,
    @JvmField val editGmailWidth: EditText,
    @JvmField val editWebWidth: EditText,
    @JvmField val editAddressWidth: EditText,
    @JvmField val toggleLogo: TextView,
    @JvmField val toggleCompanyName: ToggleButton,
    @JvmField val toggleMobile: ToggleButton,
    @JvmField val toggleGmail: ToggleButton,
    @JvmField val toggleWeb: ToggleButton,
    @JvmField val toggleAddress: ToggleButton,
    @JvmField val toggleDelete: TextView,
    @JvmField val btnPositive: TextView,
    @JvmField val btnNagative: TextView,
) {
    /**
     * root is a getter over rootView, while mainSettingCon below is a stored copy of the same
     * reference.
     */
    val root: ConstraintLayout get() = rootView


    /**
     * Property initializers run after the constructor parameters are assigned, so each alias
     * receives the bound view and is never null.
     */
    @JvmField val mainSettingCon: ConstraintLayout = rootView
    @JvmField val titleInput: EditText = editTitleWidth
    @JvmField val mobileInput: EditText = editMobileWidth
    @JvmField val emailInput: EditText = editGmailWidth
    @JvmField val websiteInput: EditText = editWebWidth
    @JvmField val addressInput: EditText = editAddressWidth
    @JvmField val companyNameToggle: ToggleButton = toggleCompanyName
    @JvmField val mobileToggle: ToggleButton = toggleMobile
    @JvmField val gmailToggle: ToggleButton = toggleGmail
    @JvmField val webToggle: ToggleButton = toggleWeb
    @JvmField val addressToggle: ToggleButton = toggleAddress
    /**
     * logoToggle is toggleLogo, a TextView, not one of the ToggleButtons above.
     */
    @JvmField val logoToggle: TextView = toggleLogo
    @JvmField val logoImage: ImageView = imgLogo
    /**
     * addLogoButton and logoToggle both hold toggleLogo, so a click listener set through one
     * replaces a listener set through the other.
     */
    @JvmField val addLogoButton: TextView = toggleLogo
    /**
     * removeLogoButton is toggleDelete, the only delete action bound here.
     */
    @JvmField val removeLogoButton: TextView = toggleDelete
    /**
     * constraintLayout is the logo container consLogo, not the root; the root is mainSettingCon.
     */
    @JvmField val constraintLayout: ConstraintLayout = consLogo
    /**
     * logoFrame is imageView39 and logoPlaceholder is imgADD, both different from logoImage, which
     * is imgLogo.
     */
    @JvmField val logoFrame: ImageView = imageView39
    @JvmField val logoPlaceholder: ImageView = imgADD

    companion object {
        @JvmStatic
        @JvmOverloads
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): ActivityUserDetailsBinding {
            val view = inflater.inflate(LayoutRes.activity_user_details, parent, false)
            if (attachToParent) parent?.addView(view)
            return bind(view)
        }

        /** Binds an inflated activity_user_details; a missing required view throws with its resource name. */
        @JvmStatic
        fun bind(view: View): ActivityUserDetailsBinding {
            // Generic in T, so each call's type comes from the constructor parameter it fills; a
            // view of another class fails with a ClassCastException instead of the missing-view
            // message.
            fun <T : View> req(id: Int): T = ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            // The root must be a ConstraintLayout or this cast throws before any child lookup;
            // argument order must match the constructor, because neighbours share types, such as
            // the five EditTexts and five ToggleButtons.
            return ActivityUserDetailsBinding(
                view as ConstraintLayout,
                req(R.id.vAnd15StatusBar),
                req(R.id.view13),
                req(R.id.txtTitle),
                req(R.id.txtNote),
                req(R.id.consLogo),
                req(R.id.imgLogo),
                req(R.id.imgADD),
                req(R.id.imageView39),
                req(R.id.ivShare),
                req(R.id.textInputLayout),
                req(R.id.textInputLayout2),
                req(R.id.textInputLayout3),
                req(R.id.textInputLayout4),
                req(R.id.textInputLayout5),
                req(R.id.editTitleWidth),
                req(R.id.editMobileWidth),
                req(R.id.editGmailWidth),
                req(R.id.editWebWidth),
                req(R.id.editAddressWidth),
                req(R.id.toggleLogo),
                req(R.id.toggleCompanyName),
                req(R.id.toggleMobile),
                req(R.id.toggleGmail),
                req(R.id.toggleWeb),
                req(R.id.toggleAddress),
                req(R.id.toggleDelete),
                req(R.id.btnPositive),
                req(R.id.btnNagative),
            )
        }
    }
}
