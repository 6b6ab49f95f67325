/*
 * Holds the QR home screen's tab views and exposes each again through computed getter aliases.
 * Every alias returns the constructor's view itself on each read, so nothing is copied or cached,
 * and state set through an alias is the state of the original view.
 */
package com.brirevio.design.digital.businessadsmaker.databinding

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * Views of layout fragment_home: the QR home screen with its five input tabs (button, icon and
 * label each), built by HomeFragment. The views are also reachable under the names HomeFragment,
 * NavClickListener and HomeNavListener read them by: tab buttons appBarLayout (text), rootLayout
 * (contact), appLayout (messenger), nestedScroll (website), contentLayout (e-mail); icon/label
 * pairs listView/footerView (text), searchIcon/titleText (contact), listHeader/noDataView
 * (messenger), recyclerView/bottomDivider (website), statusBarView/toolbarView (e-mail).
 */
class FragmentHomeBinding(
    val root: ConstraintLayout,
    val btnAddContact: ConstraintLayout,
    val btnAddEmail: ConstraintLayout,
    val btnAddMessenger: ConstraintLayout,
    val btnAddText: ConstraintLayout,
    val btnAddWebsite: ConstraintLayout,
    val ivAddContact: ImageView,
    val ivAddEmail: ImageView,
    val ivAddMessage: ImageView,
    val ivAddText: ImageView,
    val ivAddWebsite: ImageView,
    val tvAddContact: TextView,
    val tvAddEmail: TextView,
    val tvAddMessage: TextView,
    val tvAddText: TextView,
    val tvAddWebsite: TextView,
    val viewShadowBottom: View,
) {
    /**
     * Tab-button aliases: each returns the same ConstraintLayout as its btnAdd property, so a
     * listener or visibility set through an alias applies to that tab's button.
     */
    val appBarLayout: ConstraintLayout get() = btnAddText
    val rootLayout: ConstraintLayout get() = btnAddContact
    val appLayout: ConstraintLayout get() = btnAddMessenger
    val nestedScroll: ConstraintLayout get() = btnAddWebsite
    val contentLayout: ConstraintLayout get() = btnAddEmail

    /**
     * Icon and label aliases keep their targets' types: recyclerView is an ImageView and
     * bottomDivider is a TextView, whatever the names suggest.
     */
    val listView: ImageView get() = ivAddText
    val footerView: TextView get() = tvAddText
    val searchIcon: ImageView get() = ivAddContact
    val titleText: TextView get() = tvAddContact
    val listHeader: ImageView get() = ivAddMessage
    val noDataView: TextView get() = tvAddMessage
    val recyclerView: ImageView get() = ivAddWebsite
    val bottomDivider: TextView get() = tvAddWebsite
    val statusBarView: ImageView get() = ivAddEmail
    val toolbarView: TextView get() = tvAddEmail
}
