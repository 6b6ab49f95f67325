/*
 * Builds the settings screen from a lazily created view binding and wires each row to a
 * SettingClickListener, whose kind number selects the action. On every resume it refreshes two
 * things: whether the premium card shows, and the name of the stored language. The binding is
 * created on its first read, and onCreate reads it for the insets call before setContentView
 * attaches its root. openPlayStore opens the store page and, where no store app handles it, falls
 * back to the web page.
 */
package com.brirevio.design.digital.businessadsmaker.activities

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import app.base.BaseActivity
import app.callbacks3.SettingClickListener
import app.callbacks3.ViewBindingTask
import app.helpers.AdsHelper
import app.ui.editor.SettingScreenBinding
import app.utils.AppUtils
import app.utils2.ViewUtils
import java.util.Locale

/**
 * The settings screen (home settings icon or a push): premium, language, rating, sharing and the
 * store page. Each row's action is SettingClickListener's kind of the same number.
 */
class SettingActivity : BaseActivity() {

    companion object {
        /** Screen id the settings dialogs' listeners read. */
        @JvmField
        var screenId: Int = 0

        /** Notification code of a settings screen opened without a push. */
        const val NOTIFY_NONE: Int = 0
    }

    /**
     * ViewBindingTask kind 1 builds the binding on the first read, cast to the lambda type the
     * lazy delegate needs; every later read returns that same instance.
     */
    @Suppress("UNCHECKED_CAST")
    val binding: SettingScreenBinding by lazy(ViewBindingTask(this, 1) as () -> SettingScreenBinding)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This first read of binding is what inflates it; the insets go to the main layout and the
        // vAnd15StatusBar view before the root is attached.
        ViewUtils.applyWindowInsets(this, binding.mainLayoutId, binding.vAnd15StatusBar, true)
        setContentView(binding.root)
        // Records the visit under the key First_setting.
        AppUtils.logScreenVisitIfFirstTime(this, "First_setting")
    }

    override fun onResume() {
        super.onResume()
        // A purchase made from the premium card shows on return: subscribers see no offer.
        binding.procardid.visibility = if (getSubscribedFlag() == true) android.view.View.GONE else android.view.View.VISIBLE
        // Read again on resume, so a language stored while this screen was covered shows at once
        // on return.
        binding.tvlanguageid.text = languageName()
    }

    override fun setupViews() {
        // Fills the label once at setup; onResume keeps it current afterwards.
        binding.tvlanguageid.text = languageName()
    }

    override fun setupListeners() {
        ViewUtils.setClickListener(binding.backicon, SettingClickListener(0, this))
        ViewUtils.setClickListener(binding.procardid, SettingClickListener(1, this))
        // The premium card and the continue button share kind 1, so both lead to the same action.
        ViewUtils.setClickListener(binding.continuebtnid, SettingClickListener(1, this))
        ViewUtils.setClickListener(binding.languageid, SettingClickListener(2, this))
        ViewUtils.setClickListener(binding.rateid, SettingClickListener(3, this))
        ViewUtils.setClickListener(binding.shareid, SettingClickListener(4, this))
        ViewUtils.setClickListener(binding.updateid, SettingClickListener(5, this))
    }

    /** The stored app language, named in itself (e.g. "français"). */
    private fun languageName(): String {
        // With no stored code the label is empty rather than falling back to the device language.
        val code = AdsHelper.getString(AppUtils.languageKey) ?: return ""
        val locale = Locale(code)
        // The locale names itself, so a stored code of "en" gives "English" whatever the device
        // language is.
        return locale.getDisplayLanguage(locale)
    }

    /** The app's page in the Play Store app, or on the web where no store app is installed. */
    fun openPlayStore() {
        try {
            // The market: scheme is handled only by the store app; if none is installed,
            // startActivity throws ActivityNotFoundException and the https page for the same
            // package opens instead.
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
        } catch (e: ActivityNotFoundException) {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$packageName")))
        }
    }
}
