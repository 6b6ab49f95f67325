/*
 * Handles the save sheet's format radio buttons. On each check it stores the format string on the
 * shared SaveDialog and relabels the size options, so a later save uses whichever format was
 * checked last.
 */
package app.ui.listeners

import android.widget.RadioGroup
import app.config.AppConfig
import app.dialogs.SaveDialog
import app.dialogs.SaveDialogViews
import app.resources2.ResourceIds
import app.utils2.ViewUtils

/**
 * Format group of the save sheet, as ExportFormatListener does for its views: the chosen format is
 * kept on the sheet; JPG and PNG label the sizes with the canvas dimensions, PDF with fixed labels;
 * the pro marks show for users who are not premium.
 */
class RadioFormatListener(
    private val saveDialog: SaveDialog,
    private val views: SaveDialogViews,
    private val normalText: String,
    private val highText: String
) : RadioGroup.OnCheckedChangeListener {

    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        // An id other than the three format buttons changes nothing, leaving the previous format
        // and labels in place.
        when (checkedId) {
            ResourceIds.jpgid -> select("JPG", normalText, highText)
            ResourceIds.pngid -> select("PNG", normalText, highText)
            ResourceIds.pdfid -> select("PDF", "NORMAL SIZE", "HIGH QUALITY")
        }
    }

    private fun select(format: String, normal: String, high: String) {
        saveDialog.format = format
        views.normalOption?.text = normal
        views.highOption?.text = high
        // listOfNotNull drops any mark that is absent from the views. AppConfig.isPremiumUser is
        // read on every check, so a change in premium state shows on the next selection.
        val marks = listOfNotNull(views.proIcon, views.proBadge)
        for (mark in marks) {
            if (!AppConfig.isPremiumUser) ViewUtils.revealView(mark) else ViewUtils.collapseView(mark)
        }
    }
}
