/*
 * Keeps the save sheet's current choices until save. The quality group writes quality through
 * onCheckedChanged, and callback later receives format and quality as its two strings.
 */
package app.dialogs

import android.widget.RadioGroup
import app.resources2.ResourceIds
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * State of the poster editor's save sheet (savedialog_layout): the chosen format ("JPG", "PNG" or
 * "PDF") and quality ("0" normal size, "1" twice the size), the sheet itself, and the callback the
 * save button hands both to. As the quality group's listener it keeps the checked size.
 */
class SaveDialog : RadioGroup.OnCheckedChangeListener {
    var format: String = "JPG"
    var quality: String = "0"
    var dialog: BottomSheetDialog? = null
    var callback: ((String, String) -> Any?)? = null

    /**
     * Any other checked id leaves quality at its last value. That includes -1, which RadioGroup
     * reports when the group is cleared.
     */
    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        if (checkedId == ResourceIds.dimentiononeid) {
            quality = "0"
        } else if (checkedId == ResourceIds.dimentiontwoid) {
            quality = "1"
        }
    }
}
