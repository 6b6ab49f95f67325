/*
 * Gathers many unrelated callback implementations in one class with no instance state:
 * profile-installer result logging, bitmap allocation without pooling, collapsing of repeated
 * stack-trace frames, sticker touch handling, component wrapping and task continuations, with
 * several overrides left empty. The companion holds static helpers that build a calendar item
 * style from theme attributes, create a ViewModelProvider with suitable creation extras, and
 * launch an ad overlay. launchAdOverlay either hands the overlay's launch info to
 * IntentLauncher.launchOverlayIntent or starts an explicit activity intent that carries the
 * overlay in a Bundle. Both launch paths check the same config flag to choose between a tracked
 * and a plain activity start.
 */
package app.measurement

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.TypedArray
import android.graphics.Bitmap
import android.graphics.Rect
import android.os.Bundle
import android.util.Log
import android.view.MotionEvent
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import app.ads.AdsConfig
import app.adutil.AdUtils
import app.animation.InstallResultListener
import app.bitmap.BitmapRecycler
import app.callback.Callback
import app.components.ComponentSpec
import app.dispatch.DatabaseProvider
import app.io.Closeable
import app.listener.Listener
import app.profile.FlipHandler
import app.resources.Styleable
import app.results.ResultUtils
import app.shape.FixedCornerSize
import app.shape.ShapeModel
import app.source.BitmapSource
import app.sticker.StickerListener
import app.sticker.crop.RotationHandler
import app.tasks.RatingChangeListener
import app.view.ViewInitializer
import app.viewmodel.EmptyModelExtras
import app.viewmodel.Wrapper
import com.google.android.gms.ads.internal.overlay.AdOverlayInfoParcel
import com.google.android.gms.internal.ads.zzbeu
import com.google.android.gms.internal.ads.zzdvi
import com.google.android.gms.internal.measurement.zzrl
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.components.ComponentRegistrar
import com.xiaopo.flying.sticker.StickerView
import java.io.Serializable
import java.util.ArrayList
import java.util.HashMap

/**
 * Declares no fields, so every override works only from its arguments and one instance can serve
 * all of the implemented interfaces at once.
 */
class CallbackHub :
  ToggleIconsListener,
  BitmapSource,
  InstallResultListener,
  BitmapRecycler,
  Callback,
  Continuation<Any?, Any?>,
  SuccessContinuation<Any?, Any?>,
  StickerListener,
  FlipHandler,
  RotationHandler,
  ViewInitializer,
  Listener,
  Wrapper,
  Closeable {
  override fun onDiagnosticCompressed() {
    Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED")
  }

  /**
   * Maps the known result codes to their names; any other code, 9 included, is logged with an
   * empty message.
   */
  override fun onResultReceived(code: Int, data: Serializable?) {
    val msg = when (code) {
      1 -> "RESULT_INSTALL_SUCCESS"
      2 -> "RESULT_ALREADY_INSTALLED"
      3 -> "RESULT_UNSUPPORTED_ART_VERSION"
      4 -> "RESULT_NOT_WRITABLE"
      5 -> "RESULT_DESIRED_FORMAT_UNSUPPORTED"
      6 -> "RESULT_BASELINE_PROFILE_NOT_FOUND"
      7 -> "RESULT_IO_EXCEPTION"
      8 -> "RESULT_PARSE_EXCEPTION"
      10 -> "RESULT_INSTALL_SKIP_FILE_SUCCESS"
      11 -> "RESULT_DELETE_SKIP_FILE_SUCCESS"
      else -> ""
    }
    // Failure results carry the exception that caused them.
    when (code) {
      // Only codes 6, 7 and 8 log at error level, and only they pass data along as the throwable;
      // all other codes log at debug level without it.
      6, 7, 8 -> Log.e(
        "ProfileInstaller",
        msg,
        data as Throwable?
      )

      else -> Log.d("ProfileInstaller", msg)
    }
  }

  override fun onValuesChanged(first: Int, second: Int, third: Int, flag: Boolean) {
    // no-op
  }

  /**
   * Every request allocates a new bitmap, because nothing is pooled.
   */
  override fun getBitmap(width: Int, height: Int, config: Bitmap.Config): Bitmap {
    return Bitmap.createBitmap(width, height, config)
  }

  override fun putBitmap(bitmap: Bitmap) {
    // Recycling at once means a bitmap handed back here must not be drawn or read again by the
    // caller.
    bitmap.recycle()
  }

  override fun getDirtyBitmap(width: Int, height: Int, config: Bitmap.Config): Bitmap {
    return Bitmap.createBitmap(width, height, config)
  }

  override fun onActionDown(stickerView: StickerView, event: MotionEvent) {}

  /** Collapses repeated sequences of frames, keeping at most ten repetitions of each. */
  override fun removeRepeatedFrames(elements: Array<StackTraceElement?>): Array<StackTraceElement?> {
    // Maps each frame to the index where it was last seen, so a later equal frame gives the length
    // of a possibly repeating block.
    val t: MutableMap<StackTraceElement?, Int> = HashMap()
    val result = arrayOfNulls<StackTraceElement>(elements.size)
    var curr: Int
    var i = 0
    var j = 0
    var repeated = 1
    while (i < elements.size) {
      val e = elements[i]
      val dest = t[e]
      var equal = false
      if (dest != null) {
        curr = i - dest
        // Skips the comparison when a second copy of the block would run past the end of the
        // array.
        if (i + curr <= elements.size) {
          equal = true
          for (q in 0 until curr) {
            if (elements[dest + q] != elements[i + q]) {
              equal = false
              break
            }
          }
        }
      }
      val next: Int
      // Trace for A B A B A B: at i=2, A was seen at 0, so curr=2 and elements 0..1 equal 2..3.
      // The block is copied, repeated becomes 2 and i jumps to 4, where the same happens again.
      if (equal) {
        curr = i - dest!!
        // repeated starts at 1 for the first copy, so at most nine further copies are written, ten
        // in all; later equal blocks are skipped without being copied.
        if (repeated < 10) {
          System.arraycopy(elements, i, result, j, curr)
          j += curr
          ++repeated
        }
        // Together with the increment below, this advances i by the whole block length curr.
        next = curr - 1 + i
      } else {
        result[j++] = elements[i]
        // Any frame that does not start a repeat resets the count, so a later run of the same
        // block may again keep up to ten copies.
        repeated = 1
        next = i
      }
      // In the repeat case only the block's first frame gets its index updated; the other frames
      // keep their older positions.
      t[e] = i
      i = next + 1
    }
    val finalResult = arrayOfNulls<StackTraceElement>(j)
    System.arraycopy(result, 0, finalResult, 0, j)
    // Returns the input array itself when nothing was dropped, since j can only reach
    // elements.size when every frame was copied.
    return if (j < elements.size) finalResult else elements
  }

  override fun notifyStickerOperation(stickerView: StickerView, event: MotionEvent) {
    // Does nothing when no listener is set.
    if (stickerView.onStickerOperationListener != null) {
      stickerView.onStickerOperationListener.o(stickerView.currentSticker)
    }
  }

  override fun rotateSticker(stickerView: StickerView, event: MotionEvent) {
    if (stickerView.y != null) {
      StickerView.a(
        stickerView.p.x,
        stickerView.p.y,
        event.x,
        event.y
      )
      // The angle is measured from point p to the touch point and is set against stickerView.v in
      // the rotation below.
      val rotation = StickerView.c(
        stickerView.p.x,
        stickerView.p.y,
        event.x,
        event.y
      )
      val m = stickerView.j
      // Starting again from a copy of i on every move keeps the rotation tied to the stored
      // matrix, so repeated move events do not add up.
      m.set(stickerView.i)
      // Rotate around the midpoint by the angle change since the touch went down.
      m.postRotate(rotation - stickerView.v, stickerView.p.x, stickerView.p.y)
      stickerView.y.g.set(m)
    }
  }

  override fun onCropActionMove(stickerView: com.xiaopo.flying.sticker.crop.StickerView, event: MotionEvent) {}

  override fun flipSticker(stickerView: com.xiaopo.flying.sticker.crop.StickerView, event: MotionEvent) {
    stickerView.onStickerOperationListener
  }

  override fun trimMemory(level: Int) {
    // no-op
  }

  override fun onBoundsChanged(left: Int, top: Int, right: Int, bottom: Int) {
    // no-op
  }

  override fun clearMemory() {
    // no-op
  }

  override fun onCropActionDown(view: com.xiaopo.flying.sticker.crop.StickerView, event: MotionEvent) {}

  override fun accept(value: Any?) {
    // no-op
  }

  /** Wraps each named component so that its factory goes through [RatingChangeListener]. */
  fun collectComponents(
    registrar: ComponentRegistrar
  ): List<ComponentSpec<*>> {
    val components: MutableList<ComponentSpec<*>> = ArrayList<ComponentSpec<*>>()

    // Keeps the registrar's order; a component without a name is added unchanged.
    for (component in registrar.components as List<ComponentSpec<*>>) {
      val name: String? = component.name
      var current: ComponentSpec<*> = component
      if (name != null) {
        val factory = RatingChangeListener(
          14, name, component
        )

        val type = component.type
        val publishedEvents = component.publishedEvents
        val providedInterfaces = component.providedInterfaces
        val dependencies = component.dependencies
        val instantiation = component.instantiation
        // Rebuilds the component with every field copied except the factory, which becomes the
        // wrapper made above.
        current = ComponentSpec<Any?>(name, providedInterfaces, dependencies, instantiation, type, factory, publishedEvents)
      }
      components.add(current)
    }

    return components
  }

  override fun then(task: Task<Any?>): Any? {
    // A failed task is only logged; the continuation returns null in both cases.
    if (!task.isSuccessful) {
      Log.e("FirebaseCrashlytics", "Error fetching settings.", task.exception)
    }
    return null
  }

  override fun then(result: Any?): Task<Any?> {
    // Ignores its input and always returns an already completed task holding true.
    return Tasks.forResult<Any?>(true)
  }

  override fun fetchPlayCoreResult(): Any? {
    return zzrl.zzi()
  }

  companion object {
    @JvmField
    var instance: CallbackHub? = null

    @JvmStatic
    fun createCalendarItemStyle(context: Context, styleResId: Int): CallbackHub {
      // A style resource id of 0 is rejected before any attribute is read.
      DatabaseProvider.checkArgument("Cannot create a CalendarItemStyle with a styleResId of 0", styleResId != 0)
      val styledAttributes: TypedArray =
        context.obtainStyledAttributes(styleResId, Styleable.MaterialCalendarItem)

      // Res for inset
      val insetLeft =
        styledAttributes.getDimensionPixelOffset(Styleable.MaterialCalendarItem_android_insetLeft, 0)
      val insetTop =
        styledAttributes.getDimensionPixelOffset(Styleable.MaterialCalendarItem_android_insetTop, 0)
      val insetRight =
        styledAttributes.getDimensionPixelOffset(Styleable.MaterialCalendarItem_android_insetRight, 0)
      val insetBottom =
        styledAttributes.getDimensionPixelOffset(Styleable.MaterialCalendarItem_android_insetBottom, 0)
      // Each inset defaults to 0 when its attribute is not set in the style.
      val insets = Rect(insetLeft, insetTop, insetRight, insetBottom)

      // Res for item fill
      ResultUtils.getColorStateList(
        context, styledAttributes, Styleable.MaterialCalendarItem_itemFillColor
      )

      // Res for item text
      ResultUtils.getColorStateList(
        context, styledAttributes, Styleable.MaterialCalendarItem_itemTextColor
      )
      // Res for item stroke
      ResultUtils.getColorStateList(
        context, styledAttributes, Styleable.MaterialCalendarItem_itemStrokeColor
      )
      styledAttributes.getDimensionPixelSize(Styleable.MaterialCalendarItem_itemStrokeWidth, 0)

      // Res for item shape
      val shapeAppearanceResId =
        styledAttributes.getResourceId(
          Styleable.MaterialCalendarItem_itemShapeAppearance, 0
        )
      val shapeAppearanceOverlayResId =
        styledAttributes.getResourceId(
          Styleable.MaterialCalendarItem_itemShapeAppearanceOverlay, 0
        )
      ShapeModel.builder(
        context,
        shapeAppearanceResId,
        shapeAppearanceOverlayResId,
        FixedCornerSize(0)
      )
        .build()

      // The TypedArray is recycled only after every attribute read, and the checks below use
      // values already copied into insets.
      styledAttributes.recycle()
      val style = CallbackHub()
      DatabaseProvider.checkNonNegative(insets.left)
      DatabaseProvider.checkNonNegative(insets.top)
      DatabaseProvider.checkNonNegative(insets.right)
      DatabaseProvider.checkNonNegative(insets.bottom)
      return style
    }

    @JvmStatic
    fun createViewModel(
      owner: ViewModelStoreOwner, factory: ViewModelProvider.Factory
    ): ViewModelProvider {
      // Owners that provide default creation extras pass them on; all other owners get
      // EmptyModelExtras.INSTANCE.
      val extras =
        if (owner is HasDefaultViewModelProviderFactory) owner.defaultViewModelCreationExtras else EmptyModelExtras.INSTANCE
      return ViewModelProvider(owner.viewModelStore, factory, extras)
    }

    /** Launches an intent for {@link AdOverlayInfoParcel}. */
    @JvmStatic
    fun launchAdOverlay(context: Context, overlay: AdOverlayInfoParcel, shouldCallback: Boolean, gmsgHandler: zzdvi?) {
      // When overlay.k is 4 and overlay.c is null, no activity is started here. Any listeners
      // present are notified and the launch info goes to IntentLauncher, and shouldCallback is not
      // used on this path.
      if ((overlay.k == 4) && (overlay.c == null)) {
        if (overlay.b != null) {
          overlay.b!!.onAdClicked()
        }

        if (overlay.u != null) {
          overlay.u!!.zzdz()
        }

        val activityContext: Activity? = overlay.d.zzj()
        val launchInfo = overlay.a
        val launchContext: Context =
          if (launchInfo != null && launchInfo.useActivityContext && activityContext != null) activityContext else context
        val listener = launchInfo?.listener
        IntentLauncher.launchOverlayIntent(
          launchContext, launchInfo, overlay.i, listener, gmsgHandler, overlay.q
        )
        return
      }
      // All other overlays open an explicit intent to the ad activity, with the overlay parcelled
      // inside a one-entry Bundle under the same key as the extra.
      val intent: Intent = android.content.Intent()
      intent.setClassName(context, "com.google.android.gms.ads.AdActivity")
      intent.putExtra("com.google.android.gms.ads.internal.overlay.useClientJar", overlay.m.d)
      intent.putExtra("shouldCallOnOverlayOpened", shouldCallback)
      val parcel: Bundle = android.os.Bundle(1)
      parcel.putParcelable(/* key= */ "com.google.android.gms.ads.inernal.overlay.AdOverlayInfo", overlay)
      intent.putExtra(/* name= */ "com.google.android.gms.ads.inernal.overlay.AdOverlayInfo", parcel)

      // Starting an activity from a context that is not an Activity requires
      // FLAG_ACTIVITY_NEW_TASK.
      if (!(context is Activity)) {
        intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK)
      }

      // The config flag decides whether the start goes through the tracked path, which also gets
      // gmsgHandler and overlay.q.
      if (AdsConfig.instance.flags.zzd(zzbeu.zzof) as Boolean) {
        AdUtils.startActivityTracked(
          context,
          intent,
          gmsgHandler,
          overlay.q
        )
      } else {
        AdUtils.startActivity(context, intent)
      }
    }
  }
}
