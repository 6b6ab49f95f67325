/*
 * Encodes any Number as a Float primitive named kotlin.Float and decodes it back as a boxed Float.
 */
package app.privevex

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object FloatSerializer : KSerializer<Any> {
    override fun serialize(encoder: Encoder, obj: Any) {
        // Non-Number input throws ClassCastException; wider values are narrowed, so the Double 0.1
        // becomes the nearest float.
        val floatValue = (obj as Number).toFloat()
        encoder.encodeFloat(floatValue)
    }

    override fun deserialize(decoder: Decoder): Any {
        return decoder.decodeFloat()
    }

    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("kotlin.Float", PrimitiveKind.FLOAT)
}
