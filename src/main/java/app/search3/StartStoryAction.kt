/*
 * An action with no arguments that opens a screen for a SearchAdapter item, using the adapter's
 * card view as a shared element: kind 0 targets VideoStoryActivity and any other kind targets
 * StoriesActivity. ActionCallback hands it to AdHelper.showTwoInterDynamic in place of a direct
 * launch. Both branches first set the card's transition name, then build scene-transition options
 * from it. They add the model and the transition name to the intent and pass the model, intent and
 * options to the adapter's onRetry.
 */
package app.search3

import androidx.core.util.Pair
import androidx.core.view.ViewCompat
import android.app.ActivityOptions
import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.cardview.widget.CardView
import com.brirevio.design.digital.businessadsmaker.activities.StoriesActivity
import com.brirevio.design.digital.businessadsmaker.activities.VideoStoryActivity
import com.brirevio.design.digital.businessadsmaker.model.ImageDataModel
import androidx.core.app.ActivityOptionsCompat
import kotlin.jvm.functions.Function0

class StartStoryAction(
    private val owner: SearchAdapter,
    private val model: ImageDataModel,
    private val kind: Int
) : Function0<Unit> {
    override fun invoke() {
        val c1 = model
        val b = owner
        when (kind) {
            0 -> {
            Log.d("MainSearchAdapter", "MainSerachadapter: ===========>>>>> 1")
            (b.binding.cardView as CardView).transitionName = "thumbnailTransition"
            // The transition name is set first, so the pair and the TransitionName extra both read
            // "thumbnailTransition".
            val options = ActivityOptionsCompat.makeSceneTransitionAnimation(
                b.context,
                Pair(
                    b.binding.cardView as CardView,
                    (b.binding.cardView as CardView).transitionName
                )
            )
            // The extras match what ActionCallback builds for its direct video launch: the model
            // under "model" plus the transition name.
            b.onRetry.invoke(
                c1,
                Intent(
                    b.context, VideoStoryActivity::class.java
                ).apply {
                    val extras = Bundle()
                    extras.putSerializable("model", c1)
                    putExtra(
                        "TransitionName",
                        ViewCompat.getTransitionName(b.binding.cardView as CardView)
                    )
                    putExtras(extras)
                    Log.d("actionFree", "onBindViewHolder: 123")
                },
                options.toBundle()
            )
        }
            else -> {
            Log.d("MainSearchAdapter", "MainSerachadapter: ===========>>>>> 2")

            (b.binding.cardView as CardView).transitionName = "thumbnailTransition"

            val options = ActivityOptionsCompat.makeSceneTransitionAnimation(
                b.context,
                Pair(
                    b.binding.cardView as CardView,
                    (b.binding.cardView as CardView).transitionName
                )
            )
            // The extras and the hand-off to onRetry are the same as in kind 0; only the target
            // screen differs.
            b.onRetry.invoke(
                c1,
                Intent(b.context, StoriesActivity::class.java).apply {
                    val bundle = Bundle()
                    bundle.putSerializable("model", c1)
                    putExtra(
                        "TransitionName",
                        ViewCompat.getTransitionName(b.binding.cardView as CardView)
                    )
                    putExtras(bundle)
                    Log.d("actionFree", "onBindViewHolder: 1")
                },
                options.toBundle()
            )

        }
        }
    }
}
