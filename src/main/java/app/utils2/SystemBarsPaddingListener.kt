/*
 * The listener is stateless; each inset dispatch recomputes and overwrites the padding.
 */
package app.utils2

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat

/**
 * Edge-to-edge insets listener for a screen's root layout: the layout is padded by the system
 * bars, so its content is laid out between the status bar and the navigation bar.
 */
class SystemBarsPaddingListener : OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        // Replaces the view's own padding on all four sides rather than adding to it.
        v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
        // Insets are returned unconsumed, so child views still receive them.
        return insets
    }
}
