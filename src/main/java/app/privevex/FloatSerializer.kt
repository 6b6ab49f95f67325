package app.privevex

object FloatSerializer : yd.a {
    override fun serialize(encoder: Bd.d_2, obj: Any) {
        // Any Number is accepted and narrowed to Float, so a Double may lose precision.
        val floatValue = (obj as Number).toFloat()
        encoder.p(floatValue)
    }

    override fun deserialize(decoder: Bd.c_2): Any {
        return decoder.C()
    }

    @JvmField
    val b: W_2 = W_2("kotlin.Float", Ad.d_2.j)

    override fun getDescriptor(): Ad.f_2 {
        return b
    }
}
