/*
 * Builds the font list on the IO dispatcher, starting with the system default typeface and adding
 * one entry per file in the cache fonts folder, then publishes it to fontsLiveData.
 */
package app.paint.brush

import android.graphics.Typeface
import android.util.Log
import androidx.lifecycle.MutableLiveData
import app.paint.model.FontItem
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * load fonts coroutine job
 */
suspend fun FontsViewModel.loadFontsLambda() {
    val result = withContext(Dispatchers.IO) {
        val list = arrayListOf<FontItem>()
        val files = File(
            "${context.cacheDir.path}/fonts"
        ).listFiles()

        list.add(FontItem(Typeface.DEFAULT, "Default"))

        // The folder must exist, since listFiles gives null otherwise and this line then throws.
        files!!.let { arr ->
            arr.forEach {
                // Display name: Roboto-Bold.ttf gives Roboto, Lobster.ttf gives Lobster.
                val nameString = if (it.name.contains("-")) {
                    it.name.substringBeforeLast("-")
                } else {
                    it.name.substringBeforeLast(".")
                }
                Log.d("TAG", "loadFonts: ${it.absolutePath}")
                list.add(FontItem(Typeface.createFromFile(it)!!, nameString))
            }
        }
        list
    }
    (fontsLiveData as MutableLiveData<ArrayList<FontItem>>).value = result
}
