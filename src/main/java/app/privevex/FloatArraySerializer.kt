/*
 * Serializes FloatArray values element by element with FloatSerializer, and companion field c
 * holds a shared instance. On encode, k passes each index below size with its float to the
 * encoder. On decode, g wraps an existing array in a FloatListBuilder and f appends each decoded
 * float to it.
 */
package app.privevex

class FloatArraySerializer(eSerializer: yd.a) :
    V(eSerializer) {

    companion object {
        @JvmField
        val c: FloatArraySerializer = FloatArraySerializer(FloatSerializer)
    }

    override fun d(array: Any): Int {
        return (array as FloatArray).size
    }

    override fun j(): Any {
        return FloatArray(0)
    }

    override fun k(encoder: Bd.b_2, content: Any, size: Int) {
        val content = content as FloatArray
        for (index in 0 until size) {
            encoder.d(b, index, content[index])
        }
    }

    override fun f(
        decoder: Bd.a,
        index: Int,
        builder: Any,
        checkIndex: Boolean
    ) {
        val builder = builder as FloatListBuilder
        val value = decoder.D(b, index)
        T_2.c(builder)
        // The value goes into slot size, and size then grows by one; for example, size 3 writes
        // data[3] and becomes 4.
        builder.data[builder.size++] = value
    }

    override fun g(array: Any): Any {
        val array = array as FloatArray
        return FloatListBuilder().apply {
            data = array
            size = array.size
            b(10)
        }
    }
}
