/*
 * Installed for a short time in place of the real listener. Because it ignores every callback, the
 * group's checked tab can change with no side effects until the real listener is set again.
 */
package app.editor.callbacks

import android.widget.RadioGroup

/**
 * Stands in for the font panel's RadioGroupListener while the panel checks the import tab itself
 * after copying an imported font: that check must not start a tab load, because the panel loads the
 * imported fonts right after and then puts RadioGroupListener back. So a check change is taken
 * without any action.
 */
class FontCheckedChangeListener : RadioGroup.OnCheckedChangeListener {
    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        // Deliberately no tab switch here; see the class comment.
    }
}
