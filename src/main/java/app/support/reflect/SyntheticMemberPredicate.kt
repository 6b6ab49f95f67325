/*
 * Exposes Member.isSynthetic as a Kotlin function reference. The owner, name and JVM signature
 * describe the target for Kotlin reflection, and invoke casts its argument to Member, throwing
 * ClassCastException for anything else. The shared INSTANCE is the only instance created here.
 */
package app.support.reflect

import java.lang.reflect.Member
import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

class SyntheticMemberPredicate(arity: Int) : FunctionReference(arity), (Any?) -> Any? {
    override fun getOwner(): KDeclarationContainer {
        return Reflection.getOrCreateKotlinClass(Member::class.java)
    }

    override val name: String
        get() = "isSynthetic"

    override fun getSignature(): String {
        return "isSynthetic()Z"
    }

    override fun invoke(p1: Any?): Any? {
        return (p1 as Member).isSynthetic()
    }

    companion object {
        @JvmField
        val INSTANCE = SyntheticMemberPredicate(1)
    }
}
