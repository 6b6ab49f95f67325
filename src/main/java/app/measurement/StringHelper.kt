/*
 * Stateless helpers for string and StringBuilder concatenation, small integer and float
 * arithmetic, null and cast checks, a text-sticker lookup, and error or debug logging through
 * android.util.Log. The object has no fields, so results depend only on the arguments and on what
 * the passed objects return. The builder helpers append their parts in a fixed order with no
 * separators. They either return the builder's whole contents or return nothing, so a caller that
 * passes a non-empty builder also gets the earlier text back.
 */
package app.measurement

import android.util.Log

import com.brirevio.design.digital.businessadsmaker.navigation.segments.AlignmentFragment

import app.sticker2.BaseTextSticker
import app.sticker2.StickerEditorCallback

import app.config.AppConfig




object StringHelper {

    /**
     * Adds both ints and the string's length; for (2, 3, "abc") the result is 8, and overflow
     * wraps as normal Int arithmetic.
     */
    fun sumWithLength(i: Int, i1: Int, s: String): Int {
        return (i + i1) + s.length
    }

    /**
     * A null s1 is appended as the text "null", so concatTwo("a", null) gives "anull".
     */
    @JvmStatic
    fun concatTwo(s0: String, s1: String?): String {
        return (StringBuilder(s0)).append(s1).toString()
    }

    @JvmStatic
    fun concatThree(s0: String, s1: String?, s2: String): String {
        return (StringBuilder(s0)).append(s1).append(s2).toString()
    }

    /**
     * Shifts f by f1, scales by f2, then adds f3; scaleOffset(5f, 1f, 2f, 3f) gives 11f.
     */
    fun scaleOffset(f: Float, f1: Float, f2: Float, f3: Float): Float {
        return (f - f1) * f2 + f3
    }

    /**
     * Counts the decimal characters of i, including a minus sign, then adds i1; lengthPlus(-42, 1)
     * gives 4.
     */
    fun lengthPlus(i: Int, i1: Int): Int {
        return (Integer.toString(i)).length + i1
    }

    /**
     * The string's hash is added to i before multiplying by i1, so an i1 of 0 always gives 0;
     * overflow wraps.
     */
    fun hashMix(i: Int, i1: Int, s: String): Int {
        return (i + s.hashCode()) * i1
    }

    /**
     * A null from the text-sticker step throws instead of being returned, so callers always get a
     * sticker back.
     */
    fun getCheckedResult(callback: StickerEditorCallback, s: String): BaseTextSticker {
        // s is the message of the NullPointerException thrown when there is no sticker
        val sticker = callback.getCurrentSticker().getTextStickerOrNull() ?: throw NullPointerException(s)
        return sticker
    }

    /**
     * Advances the iterator by one element and throws NullPointerException if that element is
     * null; otherwise it returns a new ClassCastException without throwing it.
     */
    fun nextCastError(iterator: Iterator<*>): ClassCastException {
        iterator.next()!!.javaClass
        return ClassCastException()
    }

    @JvmStatic
    fun concatPair(s: String, s1: String): String {

        return s + s1
    }

    @JvmStatic
    fun concatTriple(s: String, s1: String, s2: String): String {

        return s + s1 + s2
    }

    fun concatFive(s: String, s1: String, s2: String, s3: String, s5: String): String {
        return (StringBuilder(s)).append(s1).append(s2).append(s3).append(s5).toString()
    }

    /**
     * Appends to the caller's builder, so the returned string also holds any text it already had,
     * and the builder stays changed.
     */
    fun appendIntAndString(stringbuilder: StringBuilder, i: Int, s: String): String {

        stringbuilder.append(i)
        stringbuilder.append(s)
        return stringbuilder.toString()
    }

    fun appendStringAndChar(stringbuilder: StringBuilder, s: String, c: Char): String {

        stringbuilder.append(s)
        stringbuilder.append(c)
        return stringbuilder.toString()
    }

    fun appendStringAndInt(stringbuilder: StringBuilder, s: String, i: Int): String {

        stringbuilder.append(s)
        stringbuilder.append(i)
        return stringbuilder.toString()
    }

    fun appendStringIntString(stringbuilder: StringBuilder, s: String, i: Int, s1: String): String {

        stringbuilder.append(s)
        stringbuilder.append(i)
        stringbuilder.append(s1)
        return stringbuilder.toString()
    }

    fun appendTwoStrings(stringbuilder: StringBuilder, s: String, s1: String): String {

        stringbuilder.append(s)
        stringbuilder.append(s1)
        return stringbuilder.toString()
    }

    /**
     * Returns the builder itself rather than a string, so callers can keep appending.
     */
    fun newBuilderPair(s: String, s1: String): StringBuilder {
        val x = StringBuilder()
        x.append(s)
        x.append(s1)
        return x
    }

    fun newBuilderFive(s: String, s1: String, s2: String, s3: String, s5: String): StringBuilder {
        return (StringBuilder(s)).append(s1).append(s2).append(s3).append(s5)
    }

    /**
     * Appends in the order s1, i1, s2, i2, not parameter order; for s1 "x=", i1 1, s2 ",y=", i2 2
     * the builder gains "x=1,y=2".
     */
    fun appendIntsAndStrings(i1: Int, i2: Int, s1: String, s2: String, s3: StringBuilder) {

        s3.append(s1)
        s3.append(i1)
        s3.append(s2)
        s3.append(i2)
    }

    /**
     * The format is stored on the sticker first, and applyTextFormat then receives that stored
     * value together with s1.
     */
    fun setTextAndRefresh(sticker: BaseTextSticker,  s: String, fragment: AlignmentFragment, s1: String ) {
        sticker.mTextFormat = s
        AppConfig.applyTextFormat(
            fragment, sticker.mTextFormat, s1
        )
    }

    /**
     * Throws ClassCastException for any non-null argument and returns normally for null.
     */
    fun throwIfNotNull(o: Any?) {
        if (o != null) throw ClassCastException()

    }

    /**
     * Prefix and message form one error line; a null message prints as "null".
     */
    fun logError(prefix: String, message: String?, tag: String) {
        Log.e(tag, prefix + message)
    }

    /**
     * The flag is printed as "true" or "false" right after the prefix.
     */
    @JvmStatic
    fun logDebug(prefix: String, tag: String, value: Boolean) {
        Log.d(tag, prefix + value)
    }

    /**
     * Nothing goes between the parts, so any separators must already be in s or s2.
     */
    fun appendLongAndString(stringbuilder: StringBuilder, s: String, l: Long, s2: String) {
        stringbuilder.append(s)
        stringbuilder.append(l)
        stringbuilder.append(s2)
    }

    fun appendThreeStrings(stringbuilder: StringBuilder, s: String, s2: String, s3: String) {
        stringbuilder.append(s)
        stringbuilder.append(s2)
        stringbuilder.append(s3)
    }

    fun appendFourStrings(stringbuilder: StringBuilder, s: String, s1: String, s2: String, s3: String) {

        stringbuilder.append(s)
        stringbuilder.append(s1)
        stringbuilder.append(s2)
        stringbuilder.append(s3)
    }

}
