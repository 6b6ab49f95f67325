/*
 * Backs the font-style menu. It finds font files in assets, in the cache import folder or in the
 * cache download folder, publishes loading and empty-state flags through LiveData, and applies a
 * chosen font to the sticker being edited. mContext must be set through context before selectFont
 * or downloadFonts, since both read it, and selectFont casts it to StickerEditorCallback. A
 * selection goes from onItemClick to selectFont. That method builds the Typeface, passes it to the
 * editor and reapplies bold or italic, then calls onFontSelected and updates the adapter's
 * selection and selectedFont. Clicks and taps go to clickEventCallback once it is assigned.
 */
package app.fonts

import android.content.Context
import app.ui.adapter.FontAdapter
import android.graphics.Typeface
import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData as M_2
import androidx.lifecycle.viewModelScope
import app.helpers.AdsHelper
import androidx.work.WorkManager
import app.provider.ServiceFactory
import app.functions.SwitchFunction
import app.listeners.ColorChangeListener
import kotlinx.coroutines.launch
import com.brirevio.design.digital.businessadsmaker.R
import app.sticker2.StickerEditorCallback
import app.utils.AppUtils
import com.brirevio.design.digital.businessadsmaker.MyApplicationClass
import com.brirevio.design.digital.businessadsmaker.navigation.segments.TextStyleFragment
import java.io.File
import kotlin.jvm.functions.Function0

class FontPickerViewModel : BottomMenuViewModel(),
    ColorChangeListener {

    var loading: Boolean = false
    val selectedFont: M_2<String?> = M_2()
    val importLoading: M_2<Boolean> = M_2()
    val importAvailable: M_2<Boolean> = M_2()
    val importEmptyState: M_2<Boolean> = M_2()
    val downloadEmptyState: M_2<Boolean> = M_2()
    val statusMessage: M_2<String?> = M_2()
    val pendingDownload: M_2<Int?> = M_2()
    val downloadProgress: M_2<Int?> = M_2()
    var onFontSelected: (Any?) -> Any? = SwitchFunction(11)
    var onReset: () -> Any? = ServiceFactory(16)
    /**
     * Built on first read. The code treats its value as the FontAdapter, the same instance that
     * adapter returns.
     */
    val settingsHolder = lazy(FontPickerLazyInit(this, 0))
    lateinit var clickEventCallback: TextStyleFragment
    lateinit var mContext: Context

    init {
        lazy(FontPickerLazyInit(this, 1))
        MyApplicationClass.instance
        // The language preference must be present, since !! throws otherwise. Keys without a case
        // use the string resource.
        val str: String = AdsHelper.getPreference(AppUtils.languageKey)!!
        val titleText: String = when (str) {
            "Ar" -> "\u0646\u0645\u0637 \u0627\u0644\u062e\u0637"
            "de" -> "Schriftstil"
            "en" -> "Font Style"
            "fr" -> "Style de police"
            "hi" -> "\u092b\u093c\u0949\u0928\u094d\u091f \u0936\u0948\u0932\u0940"
            "ja" -> "\u30d5\u30a9\u30f3\u30c8\u30b9\u30bf\u30a4\u30eb"
            "ko" -> "\uae00\uaf34 \uc2a4\ud0c0\uc77c"
            "pt" -> "Estilo de Fonte"
            "sv" -> "Teckenstil"
            else -> AdsHelper.getContext().getString(R.string.font_style)
        }
        title.setValue(titleText)
        // The default selection is an asset path, not a file under the cache directory.
        selectedFont.setValue("OfflineFonts/times_new_roman.ttf")
        importEmptyState.setValue(false)
        downloadEmptyState.setValue(false)
        statusMessage.setValue("Please wait...")
    }

    /**
     * The payload must be a String path or null. Another type makes the cast throw
     * ClassCastException, and null makes selectFont do nothing.
     */
    override fun onItemClick(identifier: Int, payload: Any?) {
        selectFont(identifier, payload as String?)
    }

    fun selectFont(identifier: Int, payload: String?) {
        if (payload != null) {
            try {
                Log.d("FATZ", "000 ----- onItemClick: $payload")
                // The path is posted to the shared AppUtils.liveFlag before the font is loaded, so
                // observers receive it even when loading fails.
                AppUtils.liveFlag.postValue(payload)
                val editor = mContext as StickerEditorCallback
                val absolutePath = mContext.cacheDir.absolutePath
                // Paths containing the cache directory path are loaded from the file system, and
                // others as asset paths. For example, OfflineFonts/times_new_roman.ttf goes to
                // createFromAsset, while a file in cacheDir/import_font goes to createFromFile.
                val tf: Typeface? = (
                        if (!payload.contains(
                                absolutePath, false
                            )
                        ) Typeface.createFromAsset(mContext.assets, payload)
                        else Typeface.createFromFile(File(payload))
                        )
                editor.onTypefaceChanged(tf!!, payload)
            } catch (exception: Exception) {
                // A failed load is only logged, and the style step below still runs.
                exception.printStackTrace()
            }
            try {
                // Reapply the selected text's bold/italic style on top of the new font
                val smallInjectedElementStyle =
                    (mContext as StickerEditorCallback).getCurrentSticker().getTextStickerOrNull()
                // Styles map to Typeface constants: bold with italic gives 3 (BOLD_ITALIC), bold
                // alone gives 1 and italic alone gives 2. Each is applied on top of the text
                // view's current typeface.
                if (smallInjectedElementStyle != null && smallInjectedElementStyle.isBold &&
                    (mContext as StickerEditorCallback).getCurrentSticker().getTextStickerOrNull()?.isItalic == true
                ) {
                    val sign: TextView? =
                        (mContext as StickerEditorCallback).getCurrentSticker().getTextStickerOrNull()
                    if (sign != null) {
                        val smallInjectedElementStyle3: TextView? =
                            (mContext as StickerEditorCallback).getCurrentSticker().getTextStickerOrNull()
                        val typeface: Typeface? = if (smallInjectedElementStyle3 != null) {
                            smallInjectedElementStyle3.getTypeface()
                        } else {
                            null
                        }
                        sign.setTypeface(typeface, 3)
                    }
                } else if ((mContext as StickerEditorCallback).getCurrentSticker().getTextStickerOrNull()?.isBold == true) {
                    val sign: TextView? =
                        (mContext as StickerEditorCallback).getCurrentSticker().getTextStickerOrNull()
                    if (sign != null) {
                        val smallInjectedElementStyle4: TextView? =
                            (mContext as StickerEditorCallback).getCurrentSticker().getTextStickerOrNull()
                        sign.setTypeface(
                            if (smallInjectedElementStyle4 != null) smallInjectedElementStyle4.getTypeface() else null,
                            1
                        )
                    }
                } else if ((mContext as StickerEditorCallback).getCurrentSticker().getTextStickerOrNull()?.isItalic == true) {
                    val sign2: TextView? =
                        (mContext as StickerEditorCallback).getCurrentSticker().getTextStickerOrNull()
                    if (sign2 != null) {
                        val smallInjectedElementStyle5: TextView? =
                            (mContext as StickerEditorCallback).getCurrentSticker().getTextStickerOrNull()
                        sign2.setTypeface(
                            if (smallInjectedElementStyle5 != null) smallInjectedElementStyle5.getTypeface() else null,
                            2
                        )
                    }
                } else {
                    // With neither bold nor italic set, the font is loaded and sent to the editor
                    // a second time.
                    val editor = mContext as StickerEditorCallback
                    val absolutePath2 = mContext.cacheDir.absolutePath
                    val tf2: Typeface? = (
                            if (!payload.contains(
                                    absolutePath2,
                                    false
                                )
                            ) Typeface.createFromAsset(
                                mContext.assets,
                                payload
                            )
                            else Typeface.createFromFile(File(payload))
                            )

                    editor.onTypefaceChanged(tf2!!, payload)
                }
            } catch (exception2: Exception) {
            }

            // This runs even when both blocks above failed, because their exceptions are caught.
            // The callback, the adapter selection and selectedFont are updated for every non-null
            // payload.
            onFontSelected.invoke(payload)

            val typefaceProvider: FontAdapter = settingsHolder.value as FontAdapter
            typefaceProvider.selection = identifier

            selectedFont.setValue(payload)

        }
    }

    /**
     * Sets the loading flag, then checks cacheDir/import_font. A folder with files marks fonts
     * available and loads them through startCachedFonts in viewModelScope, which is cancelled when
     * the model is cleared. A missing or empty folder shows the import hint and clears the loading
     * and available flags.
     */
    fun loadImportedFonts(context: Context) {
        importLoading.setValue(true)
        val file = File(
            context.cacheDir,
            "import_font"
        )
        Log.d("TAG", "loadImportFont: $" + file.absolutePath)
        if (file.exists() && file.listFiles().size != 0) {

            importEmptyState.setValue(false)
            downloadEmptyState.setValue(false)
            importEmptyState.setValue(false)
            importAvailable.setValue(true)
            viewModelScope.launch {
                startCachedFonts(context, this@FontPickerViewModel)
            }
        } else {
            downloadEmptyState.setValue(true)
            statusMessage.setValue("Please import font .ttf or .otf file from sdcard\nby clicking ")
            importEmptyState.setValue(true)
            importLoading.setValue(false)
            importAvailable.setValue(false)
        }
    }

    /**
     * Starts with the loading and available flags on and both empty states hidden, then loads from
     * cacheDir/download_font when that folder has files.
     */
    fun downloadFonts(context: Context, lifecycleOwner: LifecycleOwner) {
        importLoading.setValue(true)
        importAvailable.setValue(true)
        importEmptyState.setValue(false)
        downloadEmptyState.setValue(false)


        val downloadDir = File(
            context.cacheDir,
            "download_font"
        )
        // A missing or empty download folder makes the menu observe the work tagged
        // DownloadWorker-tag-task for the lifecycle of lifecycleOwner and pass each update to
        // DownloadWorkObserver. The WorkManager instance comes from mContext, not from the context
        // argument.
        if (!downloadDir.exists() || downloadDir.listFiles().size == 0) {

            WorkManager.getInstance(mContext)
                .getWorkInfosByTagLiveData("DownloadWorker-tag-task")
                .observe(lifecycleOwner, DownloadWorkObserver(this, context, lifecycleOwner))

        } else {
            viewModelScope.launch {
                startDownloadedFonts(context, this@FontPickerViewModel)
            }
        }
    }

    override fun onViewClick(view: View) {
        if (::clickEventCallback.isInitialized) {
            clickEventCallback.onClick(view)
        }
    }

    override fun onViewTap(view: View) {
        if (::clickEventCallback.isInitialized) {
            clickEventCallback.onClick(view)
        }
    }

    override fun onViewAttached(view: View) {
    }

    companion object {
        @JvmStatic
        fun listAssetFiles(context: Context, path: String): ArrayList<String> {
            val list = ArrayList<String>()
            val names = context.assets.list(path)
            if (names != null) {
                for (name in names) {
                    val list2 = listAssetFiles(context, "$path/$name")
                    if (list2.isNotEmpty()) {
                        list.addAll(list2)
                    } else {
                        list.add("$path/$name")
                    }
                }
            }
            return list
        }
    }

    // The bound font list reads these: the status line, whether the import hint and the
    // downloaded-fonts title show, whether the list has loaded, and the list's adapter.
    val text: M_2<String?>
        get() = statusMessage
    val iconVisible: M_2<Boolean>
        get() = importEmptyState
    val titleVisible: M_2<Boolean>
        get() = downloadEmptyState
    val itemsLoaded: M_2<Boolean>
        get() = importAvailable

    // Font paths the loaders publish: imported or downloaded files, the fonts in progress, and
    // the bundled and template fonts.
    val fontCacheList = M_2<List<String>>()
    val fontCurProgressIndex = M_2<List<String>>()
    val localFontList = M_2<ArrayList<String>>()
    val downloadedFontList = M_2<ArrayList<String>>()

    /** Every font file below the asset folder [folder], as asset paths. */
    fun listFontPaths(context: Context, folder: String): ArrayList<String> = listAssetFiles(context, folder)
    /**
     * Reading this forces the lazy settingsHolder, so the first access builds the adapter.
     */
    val adapter: FontAdapter
        get() = settingsHolder.value as FontAdapter

    /** Context the fonts are read with (the fragment's). */
    var context: Context
        get() = mContext
        set(value) {
            mContext = value
        }
}
