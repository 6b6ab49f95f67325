package app.creation

import com.brirevio.design.digital.businessadsmaker.fragments.CreationFragment
import kotlinx.coroutines.CoroutineScope

/**
 * Passes the current image list to the page listener, then runs the cancel callback if set.
 */
internal class CreationSelectionCoroutine(
    private val `fragment`: CreationFragment,
) : suspend CoroutineScope.() -> Unit  {
  public override suspend fun invoke(p1: CoroutineScope) {
      // Throws if imageItems is null; the list is shown before the cancel callback runs.
      fragment.pageListener.invoke(false, fragment.imageItems!!)
      fragment.onCancelCallback?.invoke()
  }
}
