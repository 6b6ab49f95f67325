package app.creation

import com.brirevio.design.digital.businessadsmaker.fragments.CreationFragment
import kotlinx.coroutines.CoroutineScope

/**
 * Passes the current image list to the page listener.
 */
internal class CreationListRefresh(
    private val `fragment`: CreationFragment,
) : suspend CoroutineScope.() -> Unit  {
  public override suspend fun invoke(p1: CoroutineScope) {
      // Throws if imageItems is null; no cancel callback runs here.
      fragment.pageListener.invoke(false, fragment.imageItems!!)
  }
}

/** Runs [CreationListRefresh] for this fragment in the caller's coroutine. */
internal suspend fun CreationFragment.creationListRefresh() =
    kotlinx.coroutines.coroutineScope { CreationListRefresh(this@creationListRefresh).invoke(this) }
