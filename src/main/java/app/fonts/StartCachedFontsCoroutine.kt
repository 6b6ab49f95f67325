/*
 * Lists font files in cacheDir/import_font on the IO dispatcher, then after short pauses hands
 * them to the view model and calls finishCachedFonts on the main thread.
 */
package app.fonts

import android.content.Context
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

suspend fun startCachedFonts(context: Context, viewModel: FontPickerViewModel) {
    withContext(Dispatchers.IO) {
        val cacheTempList = arrayListOf<String>()
        val importedList = arrayListOf<String>()
        // The filter adds every listed path to importedList and forEach adds each accepted one
        // again, so a.ttf and b.txt give [a.ttf, b.txt, a.ttf]; a missing directory makes
        // listFiles return null and leaves both lists empty.
        File(context.cacheDir, "import_font").listFiles(FontFileFilter(0, importedList))
            ?.forEach(fun(it: File) {
                cacheTempList.add(it.absolutePath)
                importedList.add(it.absolutePath)
            })
        val fontCacheList = cacheTempList.filter {
            if (it.contains(viewModel.context.packageName)) {
                val mPath = File(it)
                mPath.exists()
            } else {
                true
            }
        }
        delay(200)
        withContext(Dispatchers.Main) {
            viewModel.fontCacheList.value = cacheTempList
            viewModel.fontCurProgressIndex.value = cacheTempList
        }
        delay(300)
        withContext(Dispatchers.Main) {
            finishCachedFonts(viewModel)
        }
    }
}
