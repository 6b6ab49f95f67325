/*
 * Lists font files in cacheDir/download_font on the IO dispatcher, then after short pauses hands
 * them to the view model and calls finishDownloadedFonts on the main thread.
 */
package app.fonts

import android.content.Context
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

suspend fun startDownloadedFonts(context: Context, viewModel: FontPickerViewModel) {
    withContext(Dispatchers.IO) {
        val cacheTempList = arrayListOf<String>()
        val fontCacheList = arrayListOf<String>()
        File(context.cacheDir, "download_font").listFiles(FontFileFilter(1, fontCacheList))
            ?.forEach(fun(it: File) {
                cacheTempList.add(it.absolutePath)
                fontCacheList.add(it.absolutePath)
            })
        val fontDownedList = cacheTempList.filter {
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
            // fontCacheList holds every listed path plus the accepted ones again, so a.ttf and
            // b.txt give [a.ttf, b.txt, a.ttf], while cacheTempList holds only [a.ttf].
            viewModel.fontCurProgressIndex.value = fontCacheList
        }
        delay(300)
        withContext(Dispatchers.Main) {
            finishDownloadedFonts(viewModel)
        }
    }
}
