/*
 * Builds a fixed list of preset colors and publishes it to the color editor's itemsData on the
 * main thread.
 */
package app.fonts

import android.graphics.Color
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun ColorEditorViewModel.loadColorPresets() {
    // parseColor turns each hex string into a packed ARGB int, and the list keeps the order
    // written here.
    val presetList = mutableListOf<Int>().apply {
        add(Color.parseColor("#ffffff"))
        add(Color.parseColor("#000000"))
        add(Color.parseColor("#ffffff"))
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
    // Assigning LiveData.value is allowed only on the main thread, so the call switches back even
    // when it runs from IO.
    withContext(Dispatchers.Main) {
        itemsData.value = presetList
    }
}
