package app.util2

import android.os.Bundle
import android.util.Log
import androidx.datastore.preferences.protobuf.j_2
import androidx.fragment.app.H_2
import androidx.lifecycle.h0_2
import androidx.lifecycle.j0_2
import androidx.recyclerview.widget.RecyclerView
import app.clock.TimestampHolder
import app.data.ReflectionHelper
import app.di.Binding
import app.display.DisplayUtils
import app.metrics.MetricRecord
import app.reporting.MetricReporter
import app.viewmodel.ViewModelCreationExtras
import com.google.android.gms.internal.ads.zzdt
import com.google.firebase.perf.util.r_2
import java.util.Collections
import kotlin.math.max
import kotlin.reflect.KClass
import org.telegram.messenger.CustomVideoTimelinePlayView

/**
 * s2 is the log tag; the message is s followed by s1.
 */
fun logDebugConcat(s: String, s1: String, s2: String) {
    Log.d(s2, "$s$s1")
}

fun appendIntAndLog(builder: StringBuilder, s: String, i: Int, s1: String) {
    builder.append(s)
    builder.append(i)
    zzdt.zzc(s1, builder.toString())
}

/**
 * owner is not read; only the bundle is written.
 */
fun putCurrentTimeMillis(owner: TimestampHolder, bundle: Bundle, s: String) {
    bundle.putLong(s, System.currentTimeMillis())
}

/**
 * Multiplies before dividing so integer division keeps precision: 7 * 3 / 2 + 1 = 11, whereas 7 /
 * 2 * 3 + 1 would give 10. The product can overflow Int for large inputs.
 */
fun scaleThenAdd(value: Int, factor: Int, divisor: Int, offset: Int): Int {
    return (value * factor) / divisor + offset
}

/**
 * The message is s1 followed by s, the reverse of the parameter order; s2 is the tag.
 */
fun logConcatenated(s: String, s1: String, s2: String) {
    zzdt.zzc(s2, s1 + s)
}

/**
 * Evaluated left to right: (a + b) - c + d.
 */
fun addSubtract(a: Int, b: Int, c: Int, d: Int): Int {
    return a + b - c + d
}

fun createViewModel(provider: j0_2, modelClass: KClass<*>, extras: ViewModelCreationExtras): h0_2 {
    return provider.c(ReflectionHelper.toJavaClass(modelClass), extras)
}

fun createViewModelFromClass(provider: j0_2, modelClass: Class<*>, extras: ViewModelCreationExtras): h0_2 {
    // Only modelClass is passed on; extras are not used on this path.
    return provider.a(modelClass)
}

/**
 * Always throws; the return type is Unit only so callers can use it as a statement.
 */
fun throwUnsupportedCreate(modelClass: Class<*>) {
    throw UnsupportedOperationException(
        "`Factory.create(String, CreationExtras)` is not implemented. You may need to override the method and provide a custom implementation. Note that using `Factory.create(String)` is not supported and considered an error."
    )
}

/**
 * indexFromEnd counts from 1, so 1 returns the last element; 0 or a value above the size throws
 * IndexOutOfBoundsException.
 */
fun listFromEnd(indexFromEnd: Int, list: List<*>): Any? {
    return list[list.size - indexFromEnd]
}

/**
 * The separator goes after both strings, not between them: ('-', "a", "b") gives "ab-".
 */
fun concatWithChar(separator: Char, first: String, second: String): String {
    return "$first$second$separator"
}

fun formatIntPair(i: Int, i1: Int, s: String, s1: String): String {
    return "$s$i$s1$i1"
}

fun appendPair(i: Int, i1: Int, s: String, s1: String, builder: StringBuilder): String {
    builder.append(s)
    builder.append(i)
    builder.append(s1)
    builder.append(i1)
    return builder.toString()
}

fun appendRecyclerText(view: RecyclerView, builder: StringBuilder): String {
    builder.append(view.C())
    return builder.toString()
}

fun concatFragmentString(s: String, fragment: H_2, s1: String): String {
    return "$s$fragment$s1"
}

fun concatBuilder(s: String, builder: StringBuilder): String {
    return "$s$builder"
}

fun appendLongString(builder: StringBuilder, l: Long, s: String): String {
    builder.append(l)
    builder.append(s)
    return builder.toString()
}

fun appendThree(builder: StringBuilder, s: String, s1: String, s2: String): String {
    builder.append(s)
    builder.append(s1)
    builder.append(s2)
    return builder.toString()
}

fun appendFour(builder: StringBuilder, s: String, s1: String, s2: String, s3: String): String {
    builder.append(s)
    builder.append(s1)
    builder.append(s2)
    builder.append(s3)
    return builder.toString()
}

fun appendBoolChar(builder: StringBuilder, z: Boolean, c: Char): String {
    builder.append(z)
    builder.append(c)
    return builder.toString()
}

fun buildPairString(i: Int, i1: Int, s: String, s1: String, s2: String): StringBuilder {
    return StringBuilder(s).append(i).append(s1).append(i1).append(s2)
}

fun newBuilderWith(s: String): StringBuilder {
    return StringBuilder().append(s)
}

fun concatIntWithStrings(value: Int, first: String, second: String): String {
    return "$first$value$second"
}

fun singletonMap(c: Class<*>, value: Binding): HashMap<Class<*>, Binding?> {
    val map = HashMap<Class<*>, Binding?>()
    map[c] = value
    return map
}

/**
 * Copies first, so later changes to the source map do not show through the read-only view.
 */
fun <K, V> unmodifiableCopy(map: HashMap<K, V>): Map<K, V> {
    return Collections.unmodifiableMap(HashMap(map))
}

fun putTwoInts(firstValue: Int, map: HashMap<String?, Int>, firstKey: String, secondValue: Int, secondKey: String) {
    map[firstKey] = firstValue
    map[secondKey] = secondValue
}

/**
 * Records the timer reading before finishing, so the sink is finished with the value already
 * stored.
 */
fun recordAndFinish(timer: r_2, trace: MetricRecord, sink: MetricRecord) {
    trace.record(timer.a())
    MetricReporter.finish(sink)
}

/**
 * Narrows a Long to Int but throws ArithmeticException instead of silently wrapping;
 * 3_000_000_000L would truncate to -1_294_967_296, so the round-trip check fails.
 */
fun toIntExact(l: Long): Int {
    val i = l.toInt()
    if (l != i.toLong()) {
        throw ArithmeticException()
    }
    return i
}

fun sumWithVarintSize(value: Int, first: Int, second: Int, third: Int): Int {
    return j_2.M(value) + first + second + third
}

fun dpToPxPlusOffset(view: CustomVideoTimelinePlayView, dp: Float, offset: Int): Int {
    return offset + DisplayUtils.dpToPx(dp, view.getContext())
}

/**
 * Same scaling as scaleThenAdd, then clamped from below so the result is never less than minimum.
 */
fun maxOfScaled(value: Int, factor: Int, divisor: Int, offset: Int, minimum: Int): Int {
    return max((value * factor) / divisor + offset, minimum)
}

fun bundleOfString(s: String, s1: String): Bundle {
    val bundle = Bundle()
    bundle.putString(s, s1)
    return bundle
}
