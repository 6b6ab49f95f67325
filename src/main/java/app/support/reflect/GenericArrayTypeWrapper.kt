/*
 * Models an array type and builds a wrapper for its component type when it is constructed. It
 * accepts either a GenericArrayType or a Class that is an array, and throws
 * IllegalArgumentException for anything else. Arrays of arrays recurse, so every dimension is
 * wrapped in turn, and the annotation list is always empty.
 */
package app.support.reflect

import app.support.reflect.structure.ReflectAnnotationOwnerType
import java.lang.reflect.GenericArrayType
import java.lang.reflect.Type
import java.lang.reflect.WildcardType

class GenericArrayTypeWrapper(override val reflectType: Type) : ReflectAnnotatedOwner(), ReflectAnnotationOwnerType {
    val componentType: ReflectAnnotatedOwner

    override val annotations: Collection<Annotation>

    init {
        val component: ReflectAnnotatedOwner
        // Any Type that is not a GenericArrayType has to be an array Class to get past this check.
        if (reflectType !is GenericArrayType) {
            if (reflectType !is Class<*> || !reflectType.isArray()) {
                throw IllegalArgumentException(
                    "Not an array type (" + reflectType.javaClass.toString() + "): " + reflectType
                )
            }
            val componentClass: Class<*> = reflectType.getComponentType()
            // A primitive component gets PrimitiveTypeWrapper, a nested array recurses, and
            // anything else gets ClassTypeWrapper; for int[][], the component int[] recurses and
            // its component int becomes a PrimitiveTypeWrapper.
            component = if (componentClass.isPrimitive) PrimitiveTypeWrapper(componentClass) else if (
                (componentClass as Any) !is GenericArrayType && !componentClass.isArray()
            ) if ((componentClass as Any) is WildcardType) ReflectWildcardType(componentClass as Any as WildcardType) else ClassTypeWrapper(
                componentClass
            ) else GenericArrayTypeWrapper(componentClass)
        } else {
            // For List<String>[], the component is a ParameterizedType, which is neither a class
            // nor an array, so it ends up as a ClassTypeWrapper.
            val genericComponentType: Type = reflectType.getGenericComponentType()
            val isClass = genericComponentType is Class<*>
            if (isClass && (genericComponentType as Class<*>).isPrimitive()) {
                component = PrimitiveTypeWrapper(genericComponentType as Class<*>)
            } else {
                component = if (genericComponentType !is GenericArrayType &&
                    (!isClass || !(genericComponentType as Class<*>).isArray())
                ) if (genericComponentType is WildcardType) ReflectWildcardType(genericComponentType) else ClassTypeWrapper(
                    genericComponentType
                ) else GenericArrayTypeWrapper(genericComponentType)
            }
        }
        componentType = component
        annotations = emptyList()
    }
}
