/*
 * Shows a fixed list of languages in a RecyclerView and marks the one whose code equals the stored
 * language preference. onCreate inflates the layout by hand and looks up the three required views.
 * If any is missing it throws a NullPointerException naming the first missing id; otherwise it
 * builds ActivityLanguageBinding from those views and rebuilds the language list. The back and
 * done buttons get LanguageClickHandler instances. When the screen was opened with the
 * "isFromNotify" extra, back starts MainActivity instead of the default back action.
 */
package com.brirevio.design.digital.businessadsmaker.activities

import app.functions.DismissCallback
import app.utils.AppUtils
import app.utils.LogUtils
import app.listeners.MultiTypeAdapter
import views.ViewFinder
import app.helpers.AdsHelper
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.constraintlayout.utils.widget.ImageFilterView
import androidx.recyclerview.widget.RecyclerView
import com.brirevio.design.digital.businessadsmaker.model.LanguageModel
import app.utils2.ViewUtils
import com.brirevio.design.digital.businessadsmaker.databinding.ActivityLanguageBinding
import app.callbacks2.CompatActivity
import app.resources2.LayoutRes
import app.resources2.ResourceIds
import app.callbacks3.LanguageClickHandler

class LanguageActivity : CompatActivity() {

    private lateinit var binding: ActivityLanguageBinding
    /**
     * Read from the "isFromNotify" intent extra in onCreate and used only by onBackPressed.
     */
    private var fromNotify = false

    /**
     * Emptied and refilled on each onCreate, then set as the adapter's items.
     */
    val languages = ArrayList<LanguageModel>()

    /**
     * With fromNotify set, back starts MainActivity and finishes this activity; otherwise the
     * default back behavior runs.
     */
    override fun onBackPressed() {
        if (fromNotify) {
            LogUtils.startActivityOf(this, MainActivity::class.java)
            finish()
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val root = layoutInflater.inflate(LayoutRes.activity_language, null, false)

        val donelanguageid = ViewFinder.findChildViewById<ImageFilterView>(root, ResourceIds.donelanguageid)
        val ivBack = ViewFinder.findChildViewById<ImageFilterView>(root, ResourceIds.ivback)
        val rvLanguages = ViewFinder.findChildViewById<RecyclerView>(root, ResourceIds.rvlanguageid)

        if (donelanguageid == null || ivBack == null || rvLanguages == null) {
            // Only the first missing view is reported, checked in the order done, back, list. For
            // example, if both ivBack and rvLanguages are missing, the message names ivback.
            val missingId = when {
                donelanguageid == null -> ResourceIds.donelanguageid
                ivBack == null -> ResourceIds.ivback
                else -> ResourceIds.rvlanguageid
            }
            val missingName = root.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: $missingName")
        }

        // The cast requires the layout root to be a LinearLayout; any other root type throws
        // ClassCastException here.
        binding = ActivityLanguageBinding(
            root as LinearLayout,
            donelanguageid,
            ivBack,
            rvLanguages
        )

        setContentView(root)

        fromNotify = intent.getBooleanExtra("isFromNotify", false)

        languages.clear()

        // The root is forced to left-to-right whatever the current locale's direction is.
        binding.apply {
            (rootView as LinearLayout).layoutDirection = View.LAYOUT_DIRECTION_LTR
            // Every entry starts unselected; only the match found below is flagged.
            languages.add(LanguageModel("Arabic", false, "Ar", "عربي", "#CEE3F7", 0))
            languages.add(LanguageModel("English", false, "en", "English", "#DBF1DB", 0))
            languages.add(LanguageModel("French", false, "fr", "Français", "#CFF6E6", 0))
            languages.add(LanguageModel("German", false, "de", "Deutsch", "#F7DBD2", 0))
            languages.add(LanguageModel("Japanese", false, "ja", "日本語", "#FDF2D2", 0))
            languages.add(LanguageModel("Korean", false, "ko", "한국인", "#D7F0F4", 0))
            languages.add(LanguageModel("Portuguese", false, "pt", "Português", "#E4DBDB", 0))
            languages.add(LanguageModel("Swedish", false, "sv", "svenska", "#E8D2FD", 0))
            languages.add(LanguageModel("Hindi", false, "hi", "हिन्दी", "#F7DBD2", 0))
            languages.add(LanguageModel("Spanish", false, "es", "idioma español", "#F7DBD2", 0))

            // Mark the language matching the stored language code
            val selectedLan = languages.find { it.code == AdsHelper.getPrefString(AppUtils.languageKey) }!!
            // find compares codes exactly, so the stored preference must equal one listed code. If
            // none matches, the !! above throws NullPointerException and onCreate fails.
            selectedLan.isSelected = true
            rvLanguages.apply {
                val callback = DismissCallback(binding, 25)
                // The adapter receives this activity, the language list and the callback before it
                // is attached to the RecyclerView.
                val adapter = MultiTypeAdapter(5)
                adapter.act = this@LanguageActivity
                adapter.items = languages
                adapter.listener = callback
                this.adapter = adapter
            }

            ViewUtils.setClickListener(ivBack, LanguageClickHandler(this@LanguageActivity, 0))
            ViewUtils.setClickListener(doneLanguage, LanguageClickHandler(this@LanguageActivity, 1))
        }
    }
}
