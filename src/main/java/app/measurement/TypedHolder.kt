/*
 * Holds one untyped value whose expected type is fixed by kind and by the constructor used, and
 * serves many unrelated interfaces by casting value to whatever each method needs. The typed
 * constructors set kind 0 for a MeasurementService, 3 for a TypeRef, 7 for an AnnotationSet and 10
 * for a function. The Int-only constructor fills value with a fresh container chosen by kind. A
 * method called on a holder of the wrong kind throws at its cast. Subclasses supply the hooks: the
 * emptiness callbacks fired by setTracked, the string batch passed on by visitEnd, and the copy
 * returned by addAdMobExtras.
 */
package app.measurement

import android.content.Context
import android.os.Bundle
import android.text.TextUtils

import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.common.internal.Preconditions

import ads.client.AdRequestParams
import animated.AnimatedValue
import annotations.Annotated
import annotations.AnnotationSet
import app.data.BackgroundDao
import binary.ArgumentVisitor
import binary.ArrayArgumentVisitor
import config.MeasurementConfig
import constants.ClassLiteral
import content.ContentFactory
import content.ContentKey
import content.ContentRequest
import content.ContentWrapper
import content.DefaultContentWrapper
import encoding.HexTable
import frames.Frame
import logging.AdsLog
import names.ClassIdentifier
import names.Identifier
import pool.PoolEntry
import receivers.TypedReceiver
import time.TimeSource
import tracking.SizeTracker
import types.TypeRef

import java.util.ArrayDeque
import java.util.ArrayList
import java.util.Collections
import java.util.IdentityHashMap

abstract class TypedHolder : PaintMainBinding, ArrayArgumentVisitor, TypedReceiver, AnimatedValue, Annotated, ContentFactory {
    /**
     * Selects how value is interpreted. Only toString and the Int-only constructor branch on it
     * directly.
     */
    @JvmField
    val kind: Int

    @JvmField
    var value: Any? = null

    companion object {
        /**
         * Always throws. For n of 1 or 2 it throws IllegalStateException naming getType or
         * getOriginal as returning null. Any other n, such as 0, throws IllegalArgumentException
         * naming the receiverType parameter of <init>.
         */
        @JvmStatic
        fun throwInvalidArgument(n: Int) {
            val result = String.format(
                if (n != 1 && n != 2) "Argument for @NotNull parameter '%s' of %s.%s must not be null" else "@NotNull method %s.%s must not return null",
                *arrayOfNulls<Any>(if (n != 1 && n != 2) 3 else 2).apply {
                    this[0] = if (n != 1 && n != 2) "receiverType" else "kotlin/reflect/jvm/internal/impl/resolve/scopes/receivers/AbstractReceiverValue"
                    this[1] = if (n != 1 && n != 2)
                        "kotlin/reflect/jvm/internal/impl/resolve/scopes/receivers/AbstractReceiverValue"
                    else if (n == 1) {
                        "getType"
                    } else {
                        "getOriginal"
                    }
                    if (n != 1 && n != 2) {
                        this[2] = "<init>"
                    }
                }
            )
            throw if (n != 1 && n != 2) IllegalArgumentException(result) else IllegalStateException(result)
        }

        /**
         * Always throws. n == 1 gives IllegalStateException for getAnnotations returning null; any
         * other n gives IllegalArgumentException for the annotations parameter of <init>.
         */
        @JvmStatic
        fun throwNullAnnotation(n: Int) {
            val result = String.format(
                if (n != 1) "Argument for @NotNull parameter '%s' of %s.%s must not be null" else "@NotNull method %s.%s must not return null",
                *arrayOfNulls<Any>(if (n != 1) 3 else 2).apply {
                    this[0] = if (n != 1) "annotations" else "kotlin/reflect/jvm/internal/impl/descriptors/annotations/AnnotatedImpl"
                    this[1] = if (n != 1)
                        "kotlin/reflect/jvm/internal/impl/descriptors/annotations/AnnotatedImpl"
                    else
                        "getAnnotations"
                    if (n != 1) {
                        this[2] = "<init>"
                    }
                }
            )
            throw if (n != 1) IllegalArgumentException(result) else IllegalStateException(result)
        }
    }
    /**
     * Takes value as given with no checks. This is the only way to build kind 9, whose toString
     * expects a String, or kind 4 with a caller-supplied list.
     */
    constructor(value: Any?, kind: Int) {
        this.kind = kind
        this.value = value
    }
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            // Kind 2 leaves value null.
            2 -> { }
            5 -> {
                // Membership uses reference identity, so two equal but distinct objects are
                // tracked separately by setTracked.
                value = Collections.newSetFromMap(IdentityHashMap<Any, Boolean>())
            }
            6 -> {
                HexTable.chars
                // The initial capacity matches the cap of 20 that addToQueue enforces.
                value = ArrayDeque<Any>(20)
            }
            11 -> {
                val params = AdRequestParams()
                value = params
                // Starts every kind-11 request with this fixed test device. addAdMobExtras can
                // remove it.
                params.testDevices.add("B3EEABB8EE11C2BE770B684D95219ECB")
            }
            else -> {
                // Every other kind, for example 1, 4 or 9, gets an empty ArrayList. This is the
                // list that visitElement, getList and hasNoActiveItems cast.
                value = ArrayList<Any>()
            }
        }
    }
    constructor(service: MeasurementService) {
        kind = 0
        Preconditions.checkNotNull(service)
        value = service
    }
    constructor(function: Function0<*>) {
        kind = 10
        value = function
    }
    constructor(annotations: AnnotationSet?) {
        kind = 7
        // A null argument throws IllegalArgumentException through throwNullAnnotation(0), so the
        // following line is not reached.
        if (annotations == null) {
            throwNullAnnotation(0)
            throw NullPointerException()
        }
        value = annotations
    }
    constructor(type: TypeRef?) {
        kind = 3
        if (type == null) {
            throwInvalidArgument(0)
            throw NullPointerException()
        }
        value = type
    }

    open fun putParam(key: String?, value: String?) {
        // A comma only produces a warning; the value is still stored under key.
        if (!TextUtils.isEmpty(value) && value!!.contains(",")) {
            AdsLog.warn(StringBuilder(value.length + 108).append("Value ").append(value)
                .append(" contains invalid character ',' (comma). The server will parse it as a list of comma-separated values.").toString())
        }
        (this.value as AdRequestParams).customTargeting.putString(key, value)
    }
    abstract fun handleEvent(backgroundDao: BackgroundDao)

    /**
     * Stores extras under the AdMobAdapter class name. If extras has _emulatorLiveAds set to true,
     * it removes the fixed test device. It returns a subclass-made copy rather than this holder.
     */
    open fun addAdMobExtras(extras: Bundle): TypedHolder {
        val params = value as AdRequestParams
        val name = AdMobAdapter::class.java.name
        params.networkExtras.putBundle(name, extras)
        if (AdMobAdapter::class.java == AdMobAdapter::class.java && extras.getBoolean("_emulatorLiveAds")) {
            params.testDevices.remove("B3EEABB8EE11C2BE770B684D95219ECB")
        }
        return createCopy()
    }

    abstract fun getTag(): String

    abstract fun onSetNonEmpty()

    abstract fun onSetEmpty()

    open fun setContentUrl(url: String?) {
        Preconditions.checkNotNull(url, "Content URL must be non-null.")
        Preconditions.checkNotEmpty(url, "Content URL must be non-empty.")
        // The limit is inclusive: 512 characters pass, while 513 throws with "Provided length was
        // 513." Null or empty input is already rejected by Preconditions.
        val length = url!!.length
        val args = arrayOf<Any>(512, url.length)
        if (length > 512) {
            throw IllegalArgumentException(String.format("Content URL must not exceed %d in length.  Provided length was %d.", *args))
        }
        (value as AdRequestParams).contentUrl = url
    }

    open fun setNeighboringContentUrls(neighboringContentUrls: List<String?>?) {
        // A null list keeps the existing entries. An empty list clears them.
        if (neighboringContentUrls == null) {
            AdsLog.warn("neighboring content URLs list should not be null")
            return
        }
        val list = (value as AdRequestParams).neighboringContentUrls
        list.clear()
        for (str in neighboringContentUrls) {
            // Null and empty entries are skipped with a warning, and the remaining entries are
            // kept in order.
            if (TextUtils.isEmpty(str)) {
                AdsLog.warn("neighboring content URL should not be null or empty")
            } else {
                list.add(str)
            }
        }
    }

    // Notifies when the identity set gains its first member or loses its last one.
    open fun setTracked(item: Any?, tracked: Boolean) {
        val set = value as MutableSet<Any?>
        // The size is read before the change, so the callbacks depend on the earlier state. Adding
        // to an empty set calls onSetNonEmpty. Removing an item that is present from a one-item
        // set calls onSetEmpty. Adding an item already present, or removing an absent one, calls
        // neither.
        val size = set.size
        if (tracked) {
            set.add(item)
            if (size == 0) {
                onSetNonEmpty()
            }
        } else if (set.remove(item) && size == 1) {
            onSetEmpty()
        }
    }

    /**
     * Only for kind 10. The function's result must be a SizeTracker or the cast throws.
     */
    open fun invokeFunction(): SizeTracker = (value as Function0<*>)() as SizeTracker
    override fun visitAnnotation(classId: ClassIdentifier): ArgumentVisitor? = null

    open fun addToQueue(item: PoolEntry) {
        val queue = value as ArrayDeque<PoolEntry>
        // Once 20 entries are queued, further items are dropped without notice.
        if (queue.size < 20) {
            queue.offer(item)
        }
    }
    override fun visitClassLiteral(literal: ClassLiteral) = Unit
    /**
     * Returns the service's preferences only after MeasurementService.requireInitialized has been
     * applied to them.
     */
    open fun getHeldH(): PreferencesStore {
        val preferences = (value as MeasurementService).preferences
        MeasurementService.requireInitialized(preferences)
        return preferences
    }
    open fun getHeldL(): EventStore {
        val events = (value as MeasurementService).events
        MeasurementService.requireInitialized(events)
        return events
    }
    /**
     * Applies MeasurementService.requireActive to the scheduler before asking it to flush.
     */
    open fun flushHeld() {
        val scheduler = (value as MeasurementService).scheduler
        MeasurementService.requireActive(scheduler)
        scheduler.flushHeld()
    }
    /**
     * Only String elements are collected; elements of any other type are ignored.
     */
    override fun visitElement(preference: Any?) {
        if (preference is String) (value as ArrayList<String>).add(preference)
    }
    override fun visitEnum(classId: ClassIdentifier, entryName: Identifier) = Unit

    /**
     * A null value throws IllegalStateException through throwNullAnnotation(1) instead of
     * returning null.
     */
    override fun getAnnotations(): AnnotationSet {
        val annotations = value as AnnotationSet?
        if (annotations == null) {
            throwNullAnnotation(1)
            throw NullPointerException()
        }
        return annotations
    }
    /**
     * A null value throws IllegalStateException through throwInvalidArgument(1).
     */
    override fun getType(): TypeRef {
        val type = value as TypeRef?
        if (type == null) {
            throwInvalidArgument(1)
            throw NullPointerException()
        }
        return type
    }

    /**
     * Passes all strings gathered by earlier visitElement calls to addStrings in the order they
     * arrived. The list is not cleared afterwards.
     */
    override fun visitEnd() {
        addStrings((value as ArrayList<String>).toTypedArray())
    }

    override fun createWrapper(request: ContentRequest): ContentWrapper = DefaultContentWrapper(value as ContentKey, 2)

    override fun toString(): String {
        when (kind) {
            9 -> {
                return value as String
            }
            // A list of "a" and "b" gives "values=[a, b]". An empty list gives an empty string.
            4 -> {
                return with(value as List<*>) {
                    buildString {
                        if (isNotEmpty()) {
                            append("values=")
                            append(toTypedArray().contentToString())
                        }
                    }
                }
            }
            else -> return super.toString()
        }
    }

    override fun getList(): List<*> = value as List<*>
    abstract fun createCopy(): TypedHolder

    /**
     * True for an empty list, or for a single element whose Frame.isStatic() is true. A lone
     * element that is not a Frame throws at the cast.
     */
    override fun hasNoActiveItems(): Boolean = with(value as List<*>) { isEmpty() || (size == 1 && (get(0) as Frame).isStatic()) }

    abstract fun addStrings(values: Array<String>?)

    /**
     * These accessors expect kind 0 and read the matching MeasurementService field. zzj and zzl
     * also apply requireActive before returning.
     */
    override fun zza(): Context = (value as MeasurementService).context
    override fun zzb(): TimeSource = (value as MeasurementService).clock
    override fun zzd(): MeasurementConfig = (value as MeasurementService).config
    override fun zzj(): ConfigLogger {
        val logger = (value as MeasurementService).logger
        MeasurementService.requireActive(logger)
        return logger
    }

    override fun zzl(): TaskHelper {
        val scheduler = (value as MeasurementService).scheduler
        MeasurementService.requireActive(scheduler)
        return scheduler
    }
}
