package app.dispatch

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * Views of layout pro_feature_dialog: the PRO offer button, the close icon and the four feature
 * rows (animation, curve, font, format) that are shown for the locked features.
 */
class ProFeatureDialogBinding(
    val root: ConstraintLayout,
    val btnPositive: TextView,
    val closeIcon: ImageView,
    val animLayout: LinearLayout,
    val curveLayout: LinearLayout,
    val fontLayout: LinearLayout,
    val formatLayout: LinearLayout,
    val view6: View,
)
