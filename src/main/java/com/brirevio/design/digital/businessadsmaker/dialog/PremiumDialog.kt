/*
 * A DialogFragment that only inflates the plan picker layout and keeps the Listener passed at
 * construction, which may be null; the click wiring sits in the listener class named above, not
 * here.
 */
package com.brirevio.design.digital.businessadsmaker.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import app.resources2.LayoutRes

/**
 * The plan picker dialog (layout premium_doalog). Its yearly, lifetime and monthly choices and its
 * close buttons report through app.ui.listeners.PremiumDialogClickListener to [listener]: codes 0, 2
 * and 4 pick a plan and keep the dialog open, the others close it and call onDismiss.
 */
class PremiumDialog(val listener: Listener?) : DialogFragment() {

    /** Receives the plan picked in the dialog. */
    interface Listener {
        fun onYearlyClick()
        fun onLifeTimeClick()
        fun onMonthlyClick()
        fun onDismiss()
    }

    /**
     * Inflated with attachToRoot false, because a DialogFragment's view is placed into the dialog
     * window by the framework.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(LayoutRes.premium_doalog, container, false)
}
