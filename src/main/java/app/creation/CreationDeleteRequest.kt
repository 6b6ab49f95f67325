package app.creation

import android.net.Uri
import android.os.Binder
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import com.brirevio.design.digital.businessadsmaker.fragments.CreationFragment
import kotlinx.coroutines.CoroutineScope

/**
 * Asks the system to delete the given uris (Android 11 and later), or runs the cancel
 * callback when there is nothing to delete. The view pager is re-enabled a second later.
 */
internal class CreationDeleteRequest(
    private val `fragment`: CreationFragment,
    private val `uris`: ArrayList<Uri?>,
) : suspend CoroutineScope.() -> Unit  {
  public override suspend fun invoke(p1: CoroutineScope) {
      // Blocks pager taps while deletion runs; a delayed action re-enables them.
      fragment.binding.viewPagerCreation.setClickable(false)
      if (uris.isNotEmpty()) {
          // createDeleteRequest exists only from API 30; on older versions nothing is requested,
          // but the pager is still re-enabled.
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
              val contentResolver = fragment.requireContext().getContentResolver()
              // Only uris without write permission need the user's confirmation.
              val urisToRequest = ArrayList<Uri?>()
              for (uri in uris) {
                  // The flag value 2 is the write permission; a result other than 0 (granted)
                  // means the system must ask the user.
                  if (fragment.requireActivity().checkUriPermission(uri, Binder.getCallingPid(), Binder.getCallingUid(), 2) != 0) {
                      urisToRequest.add(uri)
                  }
              }
              // The result arrives in the fragment under activityRequestCode.
              fragment.startIntentSenderForResult(MediaStore.createDeleteRequest(contentResolver, urisToRequest).getIntentSender(), fragment.activityRequestCode, null, 0, 0, 0, null)
          }
      } else {
          fragment.onCancelCallback?.invoke()
      }
      // The pager is re-enabled after 1000 ms on every path, including when the list is empty.
      Handler(Looper.getMainLooper()).postDelayed(CreationDeferredAction(fragment, 1), 1000L)
  }
}

/** Runs [CreationDeleteRequest] for this fragment and [uris] in the caller's coroutine. */
internal suspend fun CreationFragment.creationDeleteRequest(uris: ArrayList<Uri?>) =
    kotlinx.coroutines.coroutineScope { CreationDeleteRequest(this@creationDeleteRequest, uris).invoke(this) }
