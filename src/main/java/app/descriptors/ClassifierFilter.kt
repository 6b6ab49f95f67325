package app.descriptors

import descriptors.ClassDescriptor
import descriptors.TypeAliasDescriptor
import kotlin.jvm.internal.Lambda
import types.ResolvedType

/**
 * Filter for `ResolvedType` values whose type constructor has a classifier descriptor
 * matching one of the modes:
 *   0 - type alias for class
 *   1 - class or type alias
 */
class ClassifierFilter(arity: Int, val mode: Int) : Lambda<Boolean>(arity),
    Function1<ResolvedType, Boolean> {

    override fun invoke(it: ResolvedType): Boolean {
        val descriptor = it.typeConstructor().classifierDescriptor()

        // Any mode other than 0 takes the class-or-alias branch.
        return when (mode) {
            // Mode 0 accepts only an alias whose expansion is a class; a bare class is rejected.
            0 ->
                descriptor != null &&
                        descriptor is TypeAliasDescriptor &&
                        descriptor.classDescriptor() is ClassDescriptor
            else ->
                descriptor != null &&
                        (descriptor is ClassDescriptor || descriptor is TypeAliasDescriptor)
        }
    }

    companion object {
        /**
         * Both filters take one argument, hence arity 1.
         */
        val aliasOfClassFilter = ClassifierFilter(1, 0)
        val classOrAliasFilter = ClassifierFilter(1, 1)
    }
}
