/*
 * Deferred computation that rebuilds the attributes with a default type from typeQualifiers and
 * isRaw from annotationQualifiers. It then passes the type reference and the new attributes to a
 * component read from components.
 */
package types.attributes

import J1.c_2
import Yc.O_2
import app.data.o_2
import jc.TypeReference
import app.support.reflect.r_2

internal class LazyTypeComputation(
    private val components: o_2,
    private val typeReference: TypeReference,
    private val attributes: JavaTypeAttributes,
    private val typeQualifiers: O_2,
    private val annotationQualifiers: r_2
) :
    () -> Any? {

    override fun invoke(): Any? {
        val third = components.d_3 as c_2
        val classifierDescriptor = typeQualifiers.i()
        // A null classifier leaves defaultType null in the copied attributes.
        val defaultType = classifierDescriptor?.l()
        val newAttributes = attributes.copy(defaultType = defaultType)
            .copy(isRaw = annotationQualifiers.d())
        return third.u(typeReference, newAttributes)
    }

}
