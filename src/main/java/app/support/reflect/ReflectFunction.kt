/*
 * Groups four one-argument reflection helpers into a single Lambda subclass, with kind choosing
 * which one invoke runs. Kinds 0 and 1 take a ParameterizedType and return its owner type or its
 * wrapped type arguments. Kind 2 tells whether a class has an empty simple name, and any other
 * kind turns a valid simple name into a name object. The companion holds one shared instance per
 * kind.
 */
package app.support.reflect

import app.coroutines2.ArrayUtils
import app.names.FqNameRenderer
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import kotlin.jvm.internal.Lambda

class ReflectFunction(arity: Int, val kind: Int) : Lambda<Any?>(arity), (Any?) -> Any? {
    override fun invoke(cls: Any?): Any? {
        when (kind) {
            0 -> {
                val type = cls as ParameterizedType
                val ownerType: Type? = type.getOwnerType()
                // An owner that is a plain Class or is absent gives null.
                return ownerType as? ParameterizedType
            }
            1 -> {
                return ArrayUtils.wrap((cls as ParameterizedType).getActualTypeArguments())
            }
            2 -> {
                // Anonymous classes have an empty simple name, so this is true for them.
                return (cls as Class<*>).getSimpleName().length == 0
            }
            else -> {
                val simpleName: String = (cls as Class<*>).getSimpleName()
                // Names that FqNameRenderer rejects give null instead of a name object.
                return if (FqNameRenderer.isValid(simpleName)) FqNameRenderer.create(simpleName) else null
            }
        }
    }

    companion object {
        @JvmField
        val OWNER_TYPE = ReflectFunction(1, 0)

        @JvmField
        val TYPE_ARGUMENTS = ReflectFunction(1, 1)

        @JvmField
        val EMPTY_SIMPLE_NAME = ReflectFunction(1, 2)

        @JvmField
        val SIMPLE_NAME = ReflectFunction(1, 3)
    }
}
