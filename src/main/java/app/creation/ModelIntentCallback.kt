package app.creation

import android.content.Intent
import android.os.Bundle
import com.brirevio.design.digital.businessadsmaker.model.ImageDataModel

// Callback that accepts the selected model and intent without acting on them.
class ModelIntentCallback : (ImageDataModel, Intent, Bundle?, Int) -> Unit {
    /**
     * Every argument is ignored, so passing this leaves selection results unhandled.
     */
    override fun invoke(b: ImageDataModel, mo: Intent, bundle: Bundle?, position: Int) {
    }

    fun onItemClick(b: ImageDataModel, mo: Intent, bundle: Bundle?, position: Int) = invoke(b, mo, bundle, position)
}
