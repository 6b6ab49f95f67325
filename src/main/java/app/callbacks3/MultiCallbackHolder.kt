package app.callbacks3

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextWatcher
import android.util.Log
import android.widget.EditText
import androidx.core.content.ContextCompat
import com.brirevio.design.digital.businessadsmaker.activities.VideoStoryActivity
import com.brirevio.design.digital.businessadsmaker.dialog.CustomDialog
import app.coords.ProjectivePoint
import app.curve.CompletedPoint
import app.disposables.SubscriptionHandle
import app.emoji.EmojiWatcher
import app.emoji.WatcherEditableFactory
import app.errors.ErrorChecks
import app.field.FieldMath
import app.functions.ValueConsumer
import app.observers.ResultObserver
import app.operators.DoOnSuccessSingle
import app.registry.SignatureRegistry
import app.signatures.FunctionInfo
import app.signatures.FunctionSignatureBuilder
import app.signatures.TypeInfo
import app.utils2.ViewUtils
import app.ui.listeners.DialogListener
import kotlin.jvm.internal.Ref

/**
 * The meaning of target and extra depends on which constructor built the instance, and every
 * method casts them to the types its own constructor stored, so calling a method meant for another
 * constructor throws ClassCastException.
 */
class MultiCallbackHolder(@JvmField val target: Any?, @JvmField val extra: Any?) : DialogListener, ResultObserver {

    constructor(context: Context) : this(
        context,
        arrayOf("_id", "_display_name", "_data", "bucket_display_name")
    )

    /**
     * The arguments are swapped so that target is the downstream observer and extra is the source,
     * which is what the ResultObserver methods expect.
     */
    constructor(source: DoOnSuccessSingle, downstream: ResultObserver) : this(downstream, source)

    /**
     * Holds a fresh projective point in target and a ten-limb field element in extra, which
     * setFromCompleted later writes into.
     */
    constructor() : this(ProjectivePoint(), LongArray(10))

    constructor(completed: CompletedPoint) : this() {
        setFromCompleted(this, completed)
    }

    /**
     * className goes into target and the registry into extra, which is the order addFunction reads
     * them in.
     */
    constructor(registry: SignatureRegistry, className: String) : this(className, registry)

    constructor(editText: EditText) : this(editText, EmojiWatcher(editText)) {
        editText.addTextChangedListener(extra as TextWatcher)
        // Lazily creates the shared editable factory (double-checked locking)
        if (WatcherEditableFactory.instance == null) {
            // The second null check inside the lock stops two threads that both passed the first
            // check from each creating a factory.
            synchronized(WatcherEditableFactory.lock) {
                if (WatcherEditableFactory.instance == null) {
                    val factory = WatcherEditableFactory()
                    try {
                        // The class is only looked up, not initialised; if the lookup fails the
                        // throwable is swallowed and the factory is still installed.
                        WatcherEditableFactory.watcherClass = Class.forName(
                            "android.text.DynamicLayout\$ChangeWatcher",
                            false,
                            WatcherEditableFactory::class.java.classLoader
                        )
                    } catch (e: Throwable) {
                    }
                    WatcherEditableFactory.instance = factory
                }
            }
        }
        editText.setEditableFactory(WatcherEditableFactory.instance)
    }

    // ---- ResultObserver delegation ----
    override fun onSubscribe(d: SubscriptionHandle) = (target as ResultObserver).onSubscribe(d)
    override fun onError(e: Throwable) = (target as ResultObserver).onError(e)

    /**
     * The downstream only gets onSuccess when the consumer returns normally; a non-fatal throw
     * becomes onError instead, so exactly one terminal call reaches it.
     */
    override fun onSuccess(value: Any?) {
        val downstream = target as ResultObserver
        try {
            ((extra as DoOnSuccessSingle).onSuccess as ValueConsumer).accept(value)
        } catch (e: Throwable) {
            // Fatal errors are rethrown here, before the downstream sees anything.
            ErrorChecks.throwIfFatal(e)
            downstream.onError(e)
            return
        }
        downstream.onSuccess(value)
    }

    // Registers "<className>.<name>(<params>)<return>" with the parameter and return type info
    fun addFunction(name: String, block: (FunctionSignatureBuilder) -> Unit) {
        val entries = (extra as SignatureRegistry).entries
        val builder = FunctionSignatureBuilder(this, name)
        block(builder)
        val parameters = builder.parameters
        val parameterTypes = parameters.map { (it as Pair<*, *>).first as String }
        val returnType = builder.returnType.first as String
        val functionName = builder.functionName
        // A type name longer than one character is written as L<name>; and a single character is
        // kept as a primitive code, so (Int, String) -> Unit with codes I, java/lang/String, V
        // gives "f(ILjava/lang/String;)V".
        val descriptor = functionName + "(" +
            parameterTypes.joinToString("") { if (it.length > 1) "L$it;" else it } +
            ")" + (if (returnType.length > 1) "L$returnType;" else returnType)
        val className = target as String
        val signature = "$className.$descriptor"
        val returnInfo = builder.returnType.second as TypeInfo
        val parameterInfos = parameters.map { (it as Pair<*, *>).second as TypeInfo }
        // A second registration with the same signature replaces the earlier entry.
        entries[signature] = FunctionInfo(returnInfo, parameterInfos)
    }

    // ---- IntentCompat / Uri pattern ----
    fun openUri(context: Context, uri: Uri) {
        val intent = target as Intent
        // This mutates the shared Intent held in target, so later calls overwrite the data of
        // earlier ones.
        intent.data = uri
        ContextCompat.startActivity(context, intent, extra as Bundle?)
    }

    // ---- VideoStoryActivity flag dialog ----
    override fun onDialogDismissed(bottomSheetDialog: CustomDialog) {
        bottomSheetDialog.dismiss()
        val activity = target as VideoStoryActivity
        ViewUtils.setEnabled(activity.binding.layoutContent.btnExport, true)
        ViewUtils.setEnabled(activity.binding.layoutContent.btnSave, true)
    }

    override fun onDismiss() {
        val activity = target as VideoStoryActivity
        activity.isExportPending = false
        // The flag is set to true by onDialogAction before that method dismisses the dialog, so
        // the delayed action 13 is skipped when the dismissal came from the action button.
        if (!(extra as Ref.BooleanRef).element) {
            Handler(Looper.getMainLooper()).postDelayed(
                VideoStoryRunnable(activity, 13, 0.toByte()), 3000
            )
        }
        ViewUtils.setEnabled(activity.binding.layoutContent.btnSave, true)
    }

    override fun onExportClicked(bottomSheetDialog: CustomDialog) {
        bottomSheetDialog.dismiss()
        val activity = target as VideoStoryActivity
        activity.isExportPending = false
        Log.d(activity.TAG, "binding.layoutContent.btnExport: 1")
        ViewUtils.setEnabled(activity.binding.layoutContent.btnExport, true)
        ViewUtils.setEnabled(activity.binding.layoutContent.btnSave, true)
    }

    override fun onDialogAction(bottomSheetDialog: CustomDialog) {
        (extra as Ref.BooleanRef).element = true
        bottomSheetDialog.dismiss()
        // Action 12 is posted 200 ms later instead of run directly, so it runs after the dialog
        // has been dismissed.
        Handler(Looper.getMainLooper()).postDelayed(
            VideoStoryRunnable(target as VideoStoryActivity, 12, 0.toByte()), 200
        )
    }

    override fun onShow(bottomSheetDialog: CustomDialog) {}

    companion object {
        // Converts a completed point into projective coordinates held by the given holder
        @JvmStatic
        fun setFromCompleted(holder: MultiCallbackHolder, completed: CompletedPoint) {
            // Each coordinate of the result is a product of two factors: x = X*T, y = Y*Z, z =
            // Z*T, and the extra limb array gets X*Y.
            val coords = holder.target as ProjectivePoint
            val source = completed.point as ProjectivePoint
            FieldMath.mult(coords.x as LongArray, source.x as LongArray, completed.t as LongArray)
            FieldMath.mult(coords.y as LongArray, source.y as LongArray, source.z as LongArray)
            FieldMath.mult(coords.z as LongArray, source.z as LongArray, completed.t as LongArray)
            FieldMath.mult(holder.extra as LongArray, source.x as LongArray, source.y as LongArray)
        }
    }
}
