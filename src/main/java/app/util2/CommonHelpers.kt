/*
 * Gathers stateless string-building, integer-arithmetic and debug-logging helpers, plus one shared
 * list of picked Uris that clearUriList empties. The string helpers join their arguments in a
 * fixed order, either into a new string or onto a caller's StringBuilder. The builder variants
 * change that builder and return its full text, so anything already in it stays in front.
 */
package app.util2

import android.net.Uri
import android.os.Bundle
import android.util.Log
import androidx.fragment.app.Fragment
import java.util.Collections
import kotlin.math.max

/**
 * Small text, number and log helpers shared by many screens.
 */
object CommonHelpers {

@JvmStatic
fun logDebugConcat(s: String, s1: String?, s2: String) {
    Log.d(s2, "$s$s1")
}



/**
 * Multiplication comes before integer division, so 7, 3, 2, 1 gives 21 / 2 + 1 = 11; a divisor of
 * 0 throws ArithmeticException, and a large product can overflow Int before dividing.
 */
@JvmStatic
fun scaleThenAdd(value: Int, factor: Int, divisor: Int, offset: Int): Int {
    return (value * factor) / divisor + offset
}


@JvmStatic
fun addSubtract(a: Int, b: Int, c: Int, d: Int): Int {
    return a + b - c + d
}



@JvmStatic
fun throwUnsupportedCreate(modelClass: Class<*>) {
    throw UnsupportedOperationException(
        "`Factory.create(String, CreationExtras)` is not implemented. You may need to override the method and provide a custom implementation. Note that using `Factory.create(String)` is not supported and considered an error."
    )
}

@JvmStatic
fun listFromEnd(indexFromEnd: Int, list: List<*>): Any? {
    return list[list.size - indexFromEnd]
}

@JvmStatic
fun concatWithChar(separator: Char, first: String, second: String): String {
    return "$first$second$separator"
}

@JvmStatic
fun formatIntPair(i: Int, i1: Int, s: String, s1: String): String {
    return "$s$i$s1$i1"
}

@JvmStatic
fun appendPair(i: Int, i1: Int, s: String, s1: String, builder: StringBuilder): String {
    builder.append(s)
    builder.append(i)
    builder.append(s1)
    builder.append(i1)
    return builder.toString()
}


@JvmStatic
fun concatFragmentString(s: String, fragment: Fragment, s1: String): String {
    return "$s$fragment$s1"
}

@JvmStatic
fun concatBuilder(s: String, builder: StringBuilder): String {
    return "$s$builder"
}

@JvmStatic
fun appendLongString(builder: StringBuilder, l: Long, s: String): String {
    builder.append(l)
    builder.append(s)
    return builder.toString()
}

@JvmStatic
fun appendThree(builder: StringBuilder, s: String, s1: String, s2: String): String {
    builder.append(s)
    builder.append(s1)
    builder.append(s2)
    return builder.toString()
}

@JvmStatic
fun appendFour(builder: StringBuilder, s: String, s1: String, s2: String, s3: String): String {
    builder.append(s)
    builder.append(s1)
    builder.append(s2)
    builder.append(s3)
    return builder.toString()
}

@JvmStatic
fun appendBoolChar(builder: StringBuilder, z: Boolean, c: Char): String {
    builder.append(z)
    builder.append(c)
    return builder.toString()
}

@JvmStatic
fun buildPairString(i: Int, i1: Int, s: String, s1: String, s2: String): StringBuilder {
    return StringBuilder(s).append(i).append(s1).append(i1).append(s2)
}

@JvmStatic
fun newBuilderWith(s: String): StringBuilder {
    return StringBuilder().append(s)
}

@JvmStatic
fun concatIntWithStrings(value: Int, first: String, second: String): String {
    return "$first$value$second"
}


@JvmStatic
fun <K, V> unmodifiableCopy(map: HashMap<K, V>): Map<K, V> {
    return Collections.unmodifiableMap(HashMap(map))
}

@JvmStatic
fun putTwoInts(firstValue: Int, map: HashMap<String?, Int>, firstKey: String, secondValue: Int, secondKey: String) {
    map[firstKey] = firstValue
    map[secondKey] = secondValue
}


@JvmStatic
fun toIntExact(l: Long): Int {
    val i = l.toInt()
    if (l != i.toLong()) {
        throw ArithmeticException()
    }
    return i
}



@JvmStatic
fun maxOfScaled(value: Int, factor: Int, divisor: Int, offset: Int, minimum: Int): Int {
    return max((value * factor) / divisor + offset, minimum)
}

@JvmStatic
fun bundleOfString(s: String, s1: String?): Bundle {
    val bundle = Bundle()
    bundle.putString(s, s1)
    return bundle
}

// ---- Members the callers use beside the ones above ----

/** Picked media Uris kept while an editor screen is open; cleared when it closes. */
@JvmField
val uriList: ArrayList<Uri> = ArrayList()

@JvmStatic
fun clearUriList() {
    uriList.clear()
}

/** tag is the log tag; the message is prefix followed by value. */
@JvmStatic
fun logDebug(prefix: String, value: Any?, tag: String) {
    Log.d(tag, "$prefix$value")
}

@JvmStatic
fun logValue(prefix: String, value: Any?, tag: String) {
    Log.d(tag, "$prefix$value")
}

@JvmStatic
fun logWithValue(prefix: String, value: Any?, tag: String) {
    Log.d(tag, "$prefix$value")
}

@JvmStatic
fun logMessage(prefix: String, value: Any?, tag: String) {
    Log.d(tag, "$prefix$value")
}

@JvmStatic
fun loge(prefix: String, value: Any?, tag: String) {
    Log.e(tag, "$prefix$value")
}

/** Appends first, separator and second to builder and returns its text. */
@JvmStatic
fun buildString(builder: StringBuilder, first: String?, separator: String?, second: String?): String {
    builder.append(first)
    builder.append(separator)
    builder.append(second)
    return builder.toString()
}

@JvmStatic
fun appendAll(builder: StringBuilder, s: String?, s1: String?, s2: String?): String {
    builder.append(s)
    builder.append(s1)
    builder.append(s2)
    return builder.toString()
}
}
