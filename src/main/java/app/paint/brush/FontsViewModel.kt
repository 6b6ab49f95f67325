package app.paint.brush

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.paint.model.FontItem
import java.io.File
import kotlinx.coroutines.launch

/**
 * The fonts of the text brush: the default typeface plus every font file in the cache folder
 * "fonts" (where the font pack is unpacked), loaded when the view model is created.
 */
class FontsViewModel(application: Application) : AndroidViewModel(application) {
    val fontsLiveData = MutableLiveData<ArrayList<FontItem>>()

    val fontsData: MutableLiveData<ArrayList<FontItem>>
        get() = fontsLiveData

    val context: Context
        get() = getApplication()

    init {
        // The loader lists the folder, so it is created here for a user without the font pack.
        File("${context.cacheDir.path}/fonts").mkdirs()
        viewModelScope.launch {
            loadFontsLambda()
        }
    }
}
