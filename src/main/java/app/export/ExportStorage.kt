package app.export

import android.content.Context
import java.io.File

/** Where the trim screen (TrimActivity) writes its exported GIF stickers. */
object ExportStorage {
    /** The cache folder beside the downloaded sticker GIFs (cache/StickerGif). */
    @JvmStatic
    fun getOutputDirPath(context: Context): String = File(context.cacheDir, "StickerGif").absolutePath
}
