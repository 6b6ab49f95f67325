package app.measurement

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import androidx.preference.EditTextPreference
import androidx.preference.Preference
import app.adlog.AdLogger
import app.ads.AdsConfig
import app.adutil.AdLog
import app.adutil.AdUtils
import app.adutil.HelperConfiguration
import app.animation.KeyframesWrapper
import app.api.AdViewA
import app.api.ApiRepository
import app.callback.Receiver
import app.carousel.OpenHelperCallback
import app.components.ComponentFactory
import app.dispatch2.ExecutorFactory
import app.dispatch2.ThreadFactories
import app.handler.Handler
import app.keyframe.Keyframe
import app.overlay.LaunchListener
import app.overlay.LauncherIntentInfo
import app.overlay.LeaveApplicationCallback
import app.preference.PreferenceStrings
import app.preference.SummaryProvider
import app.services.ServiceRegistry
import app.source.BitmapSource
import app.sqlite.Factory
import app.sqlite.OpenHelper
import app.sqlite.framework.FrameworkOpenHelper
import app.sticker.StickerListener
import app.sticker.crop.CropDrawableSticker
import app.sticker.crop.CropSticker
import app.sticker.crop.RotationHandler
import app.timeout.HttpStream
import app.timeout.TimeoutNode
import app.timeout.WatchdogThread
import app.view.InsetsControllerApi30
import app.viewmodel.Wrapper
import com.google.android.gms.internal.ads.zzbeu
import com.google.android.gms.internal.ads.zzdvi
import com.google.android.gms.internal.measurement.zzrl
import com.google.firebase.analytics.connector.internal.AnalyticsConnectorRegistrar
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import com.xiaopo.flying.sticker.StickerView
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.util.ArrayList
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

/** Helper fns for opening intents. */
class IntentLauncher(
  @JvmField val type: Int,
) :
  ToggleIconsListener,
  BitmapSource,
  KeyframesWrapper,
  ComponentFactory,
  SummaryProvider,
  Receiver,
  Handler,
  StickerListener,
  RotationHandler,
  ExecutorFactory,
  Wrapper,
  Factory {

  override fun isCachedValueEnabled(progress: Float): Boolean {
    throw IllegalStateException("not implemented")
  }

  /**
   * Type 4 creates a list; every other type creates a named cached thread pool, which
   * closeResource casts back and shuts down.
   */
  override fun createResource(): Any {
    return when (type) {
      4 -> {
        ArrayList<Any?>()
      }

      else -> {
        Executors.newCachedThreadPool(
          ThreadFactories.named(
            "grpc-okhttp-%d"
          )
        )
      }
    }
  }

  override fun getCurrentKeyframe(): Keyframe {
    throw IllegalStateException("not implemented")
  }

  override fun createComponent(container: AdViewA): Any {
    return AnalyticsConnectorRegistrar.`_lambda$getComponents$0`(container)
  }

  override fun onActionDown(stickerView: StickerView, event: MotionEvent) {
    // do nothing
  }

  /**
   * Shuts down the thread pool; the type 4 list needs no shutdown and is left as is.
   */
  override fun closeResource(executor: Any?) {
    if (type != 4) {
      (executor as ExecutorService).shutdown()
    }
  }

  override fun onCropActionDown(view: com.xiaopo.flying.sticker.crop.StickerView, event: MotionEvent) {
    // do nothing
  }

  override fun getSummaryText(preference: Preference?): CharSequence? {
    val editPreference = preference as EditTextPreference
    var summary: String? = null

    // An empty value shows the "not set" string; otherwise the stored value is shown.
    val text = editPreference.text
    if (TextUtils.isEmpty(text)) {
      summary = editPreference.mContext.getString(PreferenceStrings.not_set)
    } else {
      summary = text
    }

    return summary
  }

  override fun isValueChanged(progress: Float): Boolean {
    return false
  }

  override fun isEmpty(): Boolean {
    return true
  }

  override fun onCropActionMove(stickerView: com.xiaopo.flying.sticker.crop.StickerView, event: MotionEvent) {
    // do nothing
  }

  override fun flipSticker(
    view: com.xiaopo.flying.sticker.crop.StickerView,
    event: MotionEvent
  )
  {
    val sticker: CropSticker? = view.w
    if (sticker != null) {
      val drawable: Drawable = (sticker as CropDrawableSticker).drawable
      // Mirror horizontally around the sticker's centre.
      view.o.set(drawable.intrinsicWidth * 1.0f / 2.0f, drawable.intrinsicHeight * 1.0f / 2.0f)
      val m1 = sticker.matrix
      val m2 = view.o
      // preScale mirrors in the sticker's local space before its current transform, so the flip
      // follows the sticker's own rotation.
      m1.preScale(-1.0f, 1.0f, m2.x, m2.y)
      sticker.flipped = sticker.flipped.not()
      view.invalidate()
    }
  }

  override fun createPreferenceSource(params: HelperConfiguration): OpenHelper {
    return FrameworkOpenHelper(
      (params.context as Context?),
      params.name as String?, params.callback as OpenHelperCallback?, params.useNoBackupDirectory, params.allowDataLossOnRecovery
    )
  }

  override fun notifyStickerOperation(stickerView: StickerView, event: MotionEvent) {
    // do nothing
  }

  override fun getOneFloat(): Float {
    return 1.0f
  }

  override fun rotateSticker(stickerView: StickerView, event: MotionEvent) {
  }

  override fun getZeroFloat(): Float {
    return 0.0f
  }

  /**
   * Creates the insets helper that matches the running API level; 30 and above use the newer
   * controller.
   */
  constructor(view: View) : this(19) {
    if (Build.VERSION.SDK_INT >= 30) {
      InsetsControllerApi30(view, 19).view = view
    } else {
      ApiRepository(view, 19)
    }
  }

  override fun fetchPlayCoreResult(): Any? {
    return zzrl.zzj()
  }

  companion object {
    @JvmField
    var instance: IntentLauncher? = null

    @JvmStatic
    @Throws(IOException::class)
    fun openHttpConnection(s: String): HttpStream {
      val connection = FirebasePerfUrlConnection.instrument(
        URL(s).openConnection()
      ) as HttpURLConnection
      connection.requestMethod = "GET"
      connection.connect()
      return HttpStream(connection)
    }

    @JvmStatic
    fun scheduleTimeout(node: TimeoutNode, timeoutNanos: Long, hasDeadline: Boolean) {
      // The watchdog is created lazily with the first node, and as a daemon so it never keeps the
      // process alive.
      if (TimeoutNode.head == null) {
        TimeoutNode.head = TimeoutNode()
        val watchdogThread = WatchdogThread("Okio Watchdog")
        watchdogThread.setDaemon(true)
        watchdogThread.start()
      }

      val timeNanoTime = System.nanoTime()
      // When there is both a timeout and a deadline, the earlier one wins; for example timeout 5s
      // and deadline in 3s gives now + 3s.
      if ((timeoutNanos != 0L) && hasDeadline) {
        // Compute the earliest event; either timeout or deadline.
        node.timeoutAt =
          Math.min(timeoutNanos, node.deadlineNanoTime() - timeNanoTime) + timeNanoTime
      } else if (timeoutNanos != 0L) {
        node.timeoutAt = timeoutNanos + timeNanoTime
      } else {
        // Called with neither a timeout nor a deadline, which is an assertion failure.
        if (!hasDeadline) {
          throw AssertionError()
        }

        node.timeoutAt = node.deadlineNanoTime()
      }

      // Insert the node in sorted order.
      val remainingNanos: Long = node.timeoutAt - timeNanoTime
      var prev: TimeoutNode = TimeoutNode.head!!
      while (true) {
        val next: TimeoutNode? = prev.next
        if ((next == null) || (remainingNanos < (next.timeoutAt - timeNanoTime))) {
          break
        }
        prev = next
      }
      node.next = prev.next
      prev.next = node

      // Wake the watchdog thread when the node became the first one to time out.
      if ((prev === TimeoutNode.head)) {
        TimeoutNode.condition.signal()
      }
    }

    /**
     * Returns the next timed out node, the head node when the queue stayed idle, or null if no node
     * is due yet.
     */
    @JvmStatic
    @Throws(InterruptedException::class)
    fun takeNextTimedout(): TimeoutNode? {
      // Get the next eligible node.
      val head: TimeoutNode = TimeoutNode.head!!
      val timedOutNode: TimeoutNode? = head.next
      if (timedOutNode == null) {
        val startNanos = System.nanoTime()
        TimeoutNode.condition.await(TimeoutNode.idleTimeoutMillis, TimeUnit.MILLISECONDS)
        // The head is returned only when the queue stayed empty for the whole idle period, which
        // tells the watchdog to stop.
        return if ((TimeoutNode.head!!.next == null) && (System.nanoTime() - startNanos >= TimeoutNode.idleTimeoutNanos)) TimeoutNode.head else null
      }

      val waitNanos = timedOutNode.timeoutAt - System.nanoTime()
      if (waitNanos > 0) {
        // Still waiting for the next timeout. Give up for now.
        TimeoutNode.condition.await(waitNanos, TimeUnit.NANOSECONDS)
        // Returns null after a partial wait so the caller loops and checks the queue again.
        return null
      }

      // Remove the timed out node and return it.
      TimeoutNode.head!!.next = timedOutNode.next
      timedOutNode.next = null
      // State 2 marks the node as timed out, now that it is off the queue.
      timedOutNode.state = 2
      return timedOutNode
    }

    /**
     * Starts the given intent, either through the services' URI launcher or as a plain activity.
     *
     * @param context context used for starting the intent.
     * @param intent intent to fire.
     * @param callback callback to notify, if one was passed in.
     * @param listener listener to notify about the launch result, if one was passed in.
     * @return true if the intent was launched, false otherwise.
     */
    @JvmStatic
    fun startIntent(
      context: Context,
      intent: Intent,
      callback: LeaveApplicationCallback?,
      listener: LaunchListener?,
      expandParent: Boolean,
      tracker: zzdvi?,
      overridePackage: String?,
      launchBrowserIntentInitialUrl: Bundle?,
    ): Boolean {
      // When this path is taken, the intent's URI goes through the registry's launcher, and only
      // result code 5 counts as a launch.
      if (expandParent) {
        val uri = intent.data

        var result = 0
        try {
          result = ServiceRegistry.instance.adUtils.launchUri(context, uri, launchBrowserIntentInitialUrl)

          if (callback != null) {
            callback.onLeaveApplication()
          }
        } catch (e: ActivityNotFoundException) {
          AdLogger.error(e.message)
          // A missing activity is reported to the listener as result 6, not thrown.
          result = 6
        }

        if (listener != null) {
          listener.onLaunchResult(result)
        }
        return result == 5
      }
      try {
        val uriString = intent.toURI()
        AdLog.debug("Launching an intent: " + uriString)
        if (AdsConfig.instance.flags.zzd(zzbeu.zzof) as Boolean) {
          AdUtils.startActivityTracked(
            context,
            intent,
            tracker,
            overridePackage
          )
        } else {
          AdUtils.startActivity(context, intent)
        }
        // Leave-application fires only after the start succeeds; a throw skips it.
        if (callback != null) {
          callback.onLeaveApplication()
        }
        if (listener != null) {
          listener.onLaunched(true)
        }
        return true
      } catch (e: ActivityNotFoundException) {
        AdLogger.error(e.message)
        if (listener != null) {
          listener.onLaunched(false)
        }

        return false
      }
    }

    /**
     * Launches an intent for the given overlay.
     *
     * @param context context used for starting the intent.
     * @param overlayInfo data describing the intent to launch.
     * @param callback callback to notify, if one was passed in.
     * @param listener listener to notify about the launch result, if one was passed in.
     * @return true if the intent was launched, false otherwise.
     */
    @JvmStatic
    fun launchOverlayIntent(
      context: Context,
      overlayInfo: LauncherIntentInfo?,
      callback: LeaveApplicationCallback?,
      listener: LaunchListener?,
      watcher: zzdvi?,
      launchBrowserIntentInitialUrl: String?,
    ): Boolean {
      // No launch info means nothing to open: an error is logged and false returned.
      if (overlayInfo == null) {
        AdLogger.error("No intent data for launcher overlay.")
        return false
      }
      zzbeu.zza(context)
      val intent = overlayInfo.intent
      if (intent != null) {
        // An explicit intent wins, and the URL, type, package and flags fields are ignored.
        return startIntent(
          context,
          intent,
          callback,
          listener,
          overlayInfo.useActivityContext,
          watcher,
          launchBrowserIntentInitialUrl,
          overlayInfo.extras
        )
      }
      val i = Intent()
      if (TextUtils.isEmpty(overlayInfo.url)) {
        AdLogger.error("Open GMSG did not contain a URL.")
        return false
      }
      if (!TextUtils.isEmpty(overlayInfo.mimeType)) {
        i.setDataAndType(Uri.parse(overlayInfo.url), overlayInfo.mimeType)
      } else {
        i.data = Uri.parse(overlayInfo.url)
      }
      i.action = android.content.Intent.ACTION_VIEW
      if (!TextUtils.isEmpty(overlayInfo.packageName)) {
        i.setPackage(overlayInfo.packageName)
      }
      if (!TextUtils.isEmpty(overlayInfo.componentName)) {
        // The component has to be "package/class"; the limit of 2 leaves any further slashes
        // inside the class part.
        val packageAndClass = overlayInfo.componentName!!.split("/", limit = 2).toTypedArray()
        if (packageAndClass.size < 2) {
          AdLogger.error("Could not parse component name from open GMSG: ${overlayInfo.componentName}")
          return false
        }
        i.setClassName(
          packageAndClass[0],
          packageAndClass[1]
        )
      }
      if (!TextUtils.isEmpty(overlayInfo.intentFlags)) {
        val rawIntentFlags = overlayInfo.intentFlags!!
        var intentFlags: Int
        intentFlags = try {
          rawIntentFlags.toInt()
        } catch (e: NumberFormatException) {
          AdLogger.error("Could not parse intent flags.")
          // Flags that fail to parse count as 0, so the launch still goes ahead with no extra
          // flags.
          0
        }
        i.addFlags(intentFlags)
      }
      // The ff flag is checked before fe, so when both are set custom tab preparation is skipped.
      if (AdsConfig.instance.flags.zzd(zzbeu.zzff) as Boolean) {
        // Open in a new task and opt out of custom tabs.
        i.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK)
        i.putExtra("android.support.customtabs.extra.user_opt_out", true)
      } else if (AdsConfig.instance.flags.zzd(zzbeu.zzfe) as Boolean) {
        AdUtils.prepareCustomTab(context, i)
      }
      return startIntent(
        context,
        i,
        callback,
        listener,
        overlayInfo.useActivityContext,
        watcher,
        launchBrowserIntentInitialUrl,
        overlayInfo.extras
      )
    }
  }
}
