/*
 * Receives a list of GraphicModel results and an Int, then saves them in an IO coroutine chosen by
 * kind. Kinds 0 and 1 expect a GraphicSearchActivity target and a PathCallback, and run
 * SaveStickerGifJob or StickerGifSaver. Kind 2 and every other value expect a PlaceholderFragment
 * and a StoreFragmentCallback, and call saveGifList or saveGifListUrl. Each coroutine runs in the
 * target's lifecycleScope, so it is cancelled when that owner is destroyed.
 */
package app.callbacks3

import androidx.lifecycle.lifecycleScope
import app.sticker3.saveGifList
import app.sticker3.saveGifListUrl
import app.functions.Callback2
import app.sticker3.StoreFragmentCallback
import com.brirevio.design.digital.businessadsmaker.activities.GraphicSearchActivity
import com.brirevio.design.digital.businessadsmaker.model.GraphicModel
import com.brirevio.design.digital.businessadsmaker.stores.fragments.PlaceholderFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref
import java.util.ArrayList

class ResultCallback(
    private val target: Any,
    private val query: String,
    private val holder: Ref.ObjectRef<CharSequence>,
    private val callback: Any?,
    private val kind: Int
) : Function2<ArrayList<GraphicModel>, Int, Unit> {

    override fun invoke(list: ArrayList<GraphicModel>, intValue: Int) {
        // The target cast runs in invoke itself, so a wrong target type throws before anything
        // launches; the callback cast runs inside the coroutine, and the generic casts on holder
        // and list are unchecked.
        when (kind) {
            0 -> (target as GraphicSearchActivity).lifecycleScope.launch(Dispatchers.IO) {
                SaveStickerGifJob(target, query, holder as Ref.ObjectRef<String>, list as ArrayList<Any?>, intValue, callback as PathCallback).run()
            }
            1 -> (target as GraphicSearchActivity).lifecycleScope.launch(Dispatchers.IO) {
                StickerGifSaver(target, query, holder as Ref.ObjectRef<Any?>, list as ArrayList<Any?>, intValue, callback as PathCallback).run()
            }
            2 -> (target as PlaceholderFragment).lifecycleScope.launch(Dispatchers.IO) {
                target.saveGifList(query, holder, list as ArrayList<Any>, intValue, callback as StoreFragmentCallback)
            }
            else -> (target as PlaceholderFragment).lifecycleScope.launch(Dispatchers.IO) {
                target.saveGifListUrl(query, holder, list as ArrayList<Any>, intValue, callback as StoreFragmentCallback)
            }
        }
    }
}
