/*
 * Gathers font paths from two places and publishes them to FontPickerViewModel. One source is the
 * .ttf files in a cache folder under "Story/", named after AppGlobals.lastPath's file name. The
 * other is whatever listFontPaths returns for "OfflineFonts". The scan runs on the calling
 * dispatcher, which is IO when started by LoadFontsLauncherCoroutine. It then switches to Main to
 * post both lists after 200 ms, and runs FontListFinalizer 300 ms after that.
 */
package app.fonts

import android.content.Context
import android.util.Log
import app.callbacks3.AppGlobals
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import java.io.File

class LoadFontsCoroutine(
    private val viewModel: FontPickerViewModel,
    private val context: Context,
) {
    suspend operator fun invoke() {
        val allFontPaths = arrayListOf<String>()
        val cacheFontPaths = arrayListOf<String>()
        val localFontPaths: ArrayList<String> =
            viewModel.listFontPaths(context, "OfflineFonts")

        val extractedFolderPath = "Story/" + File(AppGlobals.lastPath).name
        val extractedFolder = File(context.cacheDir, extractedFolderPath)

        Log.d("TAG", "loadFreeFont: $" + extractedFolder.absolutePath)

        // listFiles returns null when the folder is missing or unreadable, and the cache list then
        // simply stays empty.
        val cacheFontFiles = extractedFolder.listFiles { _, name -> name.endsWith(".ttf") }
        if (cacheFontFiles != null) {
            for (fontFile in cacheFontFiles) {
                Log.d("BBBBBBBB", " : " + fontFile.absolutePath)
                cacheFontPaths.add(fontFile.absolutePath)
                allFontPaths.add(fontFile.absolutePath)
            }
        }
        // The combined list holds cache fonts first, then local ones.
        allFontPaths.addAll(localFontPaths)


        try {
            val existingLocalFonts = ArrayList<String>()
            for (path in localFontPaths) {
                if (path.contains(viewModel.context.packageName)) {
                    if (File(path).exists()) existingLocalFonts.add(path)
                } else {
                    existingLocalFonts.add(path)
                }
            }

        } catch (e: Exception) {
        }

        delay(200)

        // LiveData.setValue must run on the main thread, hence the switch. The combined list goes
        // in as localFonts and the cache-only list as downloadedFonts.
        withContext(Dispatchers.Main) {
            PostFontListsCoroutine(viewModel, allFontPaths, cacheFontPaths).invoke()
        }

        delay(300)

        withContext(Dispatchers.Main) {
            FontListFinalizer(viewModel).invoke()
        }
    }
}
