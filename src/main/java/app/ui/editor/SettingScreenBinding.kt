/*
 * Holds the settings screen's views as plain read-only properties supplied by the caller, with
 * nothing looked up here. root is only another name for rootView and returns the same LinearLayout
 * on every read.
 */
package app.ui.editor

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView

/**
 * Views of layout setting_screen_layout (the settings screen); built by ViewBindingTask kind 1,
 * which checks that every required view is present. The root LinearLayout is also the main
 * layout.
 */
class SettingScreenBinding(
    val rootView: LinearLayout,
    val backicon: ImageView,
    val continuebtnid: TextView,
    val languageid: LinearLayout,
    val mainLayoutId: LinearLayout,
    val procardid: CardView,
    val rateid: LinearLayout,
    val shareid: LinearLayout,
    val tvlanguageid: TextView,
    val updateid: LinearLayout,
    val vAnd15StatusBar: View,
) {
    val root: LinearLayout
        get() = rootView
}
