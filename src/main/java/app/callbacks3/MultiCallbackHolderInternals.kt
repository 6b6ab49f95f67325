/*
 * Keeps two untyped slots, target and extra, whose meaning depends on the constructor used. They
 * hold an observer and a source for success handling, a projective point and a ten-limb array for
 * point conversion, a class name and a registry for signature registration, or an edit text and
 * its emoji watcher. Methods read the slots by cast, so each one works only on an instance built
 * for its own role. The edit-text constructor also installs a shared editable factory, created
 * once behind a lock.
 */
package app.callbacks3

// Out of the build. These members of MultiCallbackHolder are R8-merged bodies of outside
// libraries' internal classes, moved here verbatim from MultiCallbackHolder.kt: RxJava's
// doOnSuccess observer (the (DoOnSuccessSingle, ResultObserver) constructor, onSubscribe, onError,
// onSuccess; ResultObserver), Tink's Ed25519 projective point (the no-argument and CompletedPoint
// constructors, setFromCompleted), kotlin-reflect's JVM signature builder (the SignatureRegistry
// constructor, addFunction) and emoji2's EmojiEditTextHelper (the EditText constructor with
// EmojiWatcher / WatcherEditableFactory). They name classes that no served library makes public,
// the real libraries do this work themselves, and nothing in src/main/java builds a
// MultiCallbackHolder this way (app/callbacks2/ListenerAdapter's EditText constructor, itself
// emoji2 internals with no caller, is the only reference to the EditText one).

import android.text.TextWatcher
import android.widget.EditText
import app.coords.ProjectivePoint
import app.curve.CompletedPoint
import app.disposables.SubscriptionHandle
import app.emoji.EmojiWatcher
import app.emoji.WatcherEditableFactory
import app.errors.ErrorChecks
import app.field.FieldMath
import app.functions.ValueConsumer
import app.operators.DoOnSuccessSingle
import app.registry.SignatureRegistry
import app.signatures.FunctionInfo
import app.signatures.FunctionSignatureBuilder
import app.signatures.TypeInfo
import app.observers.ResultObserver
// class MultiCallbackHolder(@JvmField val target: Any?, @JvmField val extra: Any?) : DialogListener, ResultObserver {

class MultiCallbackHolderInternals {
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

    /**
     * The no-argument constructor runs first, so the ten-limb array starts as zeros before
     * setFromCompleted fills it.
     */
    constructor(completed: CompletedPoint) : this() {
        setFromCompleted(this, completed)
    }

    /**
     * className goes into target and the registry into extra, which is the order addFunction reads
     * them in.
     */
    constructor(registry: SignatureRegistry, className: String) : this(className, registry)

    /**
     * The watcher is kept in extra and added to the edit text as a text listener before the
     * editable factory is set.
     */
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
        // Every edit text built this way gets the same factory instance.
        editText.setEditableFactory(WatcherEditableFactory.instance)
    }

    // ---- ResultObserver delegation ----
    override fun onSubscribe(d: SubscriptionHandle) = (target as ResultObserver).onSubscribe(d)
    /**
     * An error goes straight to the downstream without running the success consumer.
     */
    override fun onError(e: Throwable) = (target as ResultObserver).onError(e)

    /**
     * The downstream only gets onSuccess when the consumer returns normally; a non-fatal throw
     * becomes onError instead, so exactly one terminal call reaches it.
     */
    override fun onSuccess(value: Any?) {
        // The consumer runs before the downstream hears anything, and a null value is passed to it
        // unchanged.
        val downstream = target as ResultObserver
        try {
            ((extra as DoOnSuccessSingle).onSuccess as ValueConsumer).accept(value)
        } catch (e: Throwable) {
            // Fatal errors are rethrown here, before the downstream sees anything.
            ErrorChecks.throwIfFatal(e)
            downstream.onError(e)
            return
        }
        // Reached only when accept returned normally. The downstream gets the original value, not
        // anything the consumer produced.
        downstream.onSuccess(value)
    }
    // Registers "<className>.<name>(<params>)<return>" with the parameter and return type info
    fun addFunction(name: String, block: (FunctionSignatureBuilder) -> Unit) {
        // entries is the registry's own map, so the write at the end changes the registry.
        val entries = (extra as SignatureRegistry).entries
        val builder = FunctionSignatureBuilder(this, name)
        // The block must leave every parameter as a Pair of a type-code string and a TypeInfo, and
        // the return type likewise, or the casts below throw.
        block(builder)
        val parameters = builder.parameters
        // Type codes are taken in the order the block added the parameters, which is the order
        // they appear in the descriptor.
        val parameterTypes = parameters.map { (it as Pair<*, *>).first as String }
        val returnType = builder.returnType.first as String
        val functionName = builder.functionName
        // A type name longer than one character is written as L<name>; and a single character is
        // kept as a primitive code, so (Int, String) -> Unit with codes I, java/lang/String, V
        // gives "f(ILjava/lang/String;)V".
        val descriptor = functionName + "(" +
            parameterTypes.joinToString("") { if (it.length > 1) "L$it;" else it } +
            ")" + (if (returnType.length > 1) "L$returnType;" else returnType)
        // target must be the class name. For example, class name "a/B" with descriptor "f(I)V"
        // gives the key "a/B.f(I)V".
        val className = target as String
        val signature = "$className.$descriptor"
        val returnInfo = builder.returnType.second as TypeInfo
        val parameterInfos = parameters.map { (it as Pair<*, *>).second as TypeInfo }
        // A second registration with the same signature replaces the earlier entry.
        entries[signature] = FunctionInfo(returnInfo, parameterInfos)
    }

        // Converts a completed point into projective coordinates held by the given holder
        @JvmStatic
        fun setFromCompleted(holder: MultiCallbackHolder, completed: CompletedPoint) {
            // Each coordinate of the result is a product of two factors: x = X*T, y = Y*Z, z =
            // Z*T, and the extra limb array gets X*Y.
            val coords = holder.target as ProjectivePoint
            // completed.point must be a ProjectivePoint, and its x, y and z, the completed point's
            // t, and the holder's arrays must all be LongArray limbs.
            val source = completed.point as ProjectivePoint
            FieldMath.mult(coords.x as LongArray, source.x as LongArray, completed.t as LongArray)
            FieldMath.mult(coords.y as LongArray, source.y as LongArray, source.z as LongArray)
            FieldMath.mult(coords.z as LongArray, source.z as LongArray, completed.t as LongArray)
            FieldMath.mult(holder.extra as LongArray, source.x as LongArray, source.y as LongArray)
        }
}
