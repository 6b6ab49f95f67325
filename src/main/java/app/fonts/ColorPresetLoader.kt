/*
 * Builds a fixed palette of thirteen opaque colours, logs its size and submits it on the main
 * thread to the style list of the given TextEffectViewModel.
 */
package app.fonts

import android.content.Context
import android.graphics.Color
import android.util.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ColorPresetLoader(private val vm: TextEffectViewModel, private val context: Context) {
    suspend fun load() {
        val colors = ArrayList<Int>().apply {
            // Color.parseColor reads each "#rrggbb" string as a fully opaque ARGB int; for
            // example, "#ff0000" becomes 0xFFFF0000.
            add(Color.parseColor("#ffffff"))
            add(Color.parseColor("#000000"))
            add(Color.parseColor("#fdfdfd"))
            add(Color.parseColor("#0000ff"))
            add(Color.parseColor("#008000"))
            add(Color.parseColor("#ff0000"))
            add(Color.parseColor("#ff6700"))
            add(Color.parseColor("#800080"))
            add(Color.parseColor("#6f3e15"))
            add(Color.parseColor("#ffff28"))
            add(Color.parseColor("#fe0aef"))
            add(Color.parseColor("#03ffff"))
            add(Color.parseColor("#808080"))
        }
        Log.d("TAG", "loadColorData: ${colors.size}")
        // The list is built on the caller's dispatcher, but submitList runs on Main, the UI
        // thread.
        withContext(Dispatchers.Main) {
            vm.getStyleState().submitList(colors as List<Any>)
        }
    }
}
