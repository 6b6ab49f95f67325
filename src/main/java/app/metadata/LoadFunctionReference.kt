/*
 * Exposes MemberDeserializer.loadFunction as a two-argument callable reference, with the name,
 * owner class and JVM signature that reflection reports for it. The shared companion instance is
 * built with arity 2, one for the receiver and one for the proto argument.
 */
package app.metadata

import kotlin.reflect.jvm.internal.impl.serialization.deserialization.MemberDeserializer as FunctionDeserializer
import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf.Function as ProtoBufFunction

/**
 * Function reference to `FunctionDeserializer.loadFunction`.
 */
class LoadFunctionReference(arity: Int) : FunctionReference(arity),
    Function2<FunctionDeserializer, ProtoBufFunction, Any?> {

    override val name: String
        get() = "loadFunction"

    override fun getOwner(): KDeclarationContainer =
        Reflection.getOrCreateKotlinClass(FunctionDeserializer::class.java)

    override fun getSignature() =
        "loadFunction(Lorg/jetbrains/kotlin/metadata/ProtoBuf\$Function;)Lorg/jetbrains/kotlin/descriptors/SimpleFunctionDescriptor;"

    /**
     * The receiver comes first and the ProtoBuf function second, so Function2 callers must pass
     * them in that order.
     */
    override fun invoke(p0: FunctionDeserializer, p1: ProtoBufFunction): Any? {
        return p0.loadFunction(p1)
    }

    companion object {
        val instance = LoadFunctionReference(2)
    }
}
