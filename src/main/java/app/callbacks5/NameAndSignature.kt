/*
 * Holds a method's owner class, name, parameter descriptor and return descriptor as a value object
 * that is compared and hashed field by field. It also precomputes one qualifiedKey string that
 * joins all four in JVM descriptor layout.
 */
package app.callbacks5

import kotlin.reflect.jvm.internal.impl.name.Name as FqNameRenderer
import app.measurement.StringHelper

class NameAndSignature(classInternalName: String, name: FqNameRenderer, parameters: String, returnType: String) {
    val classInternalName: String = classInternalName
    val name: FqNameRenderer = name
    val parameters: String = parameters
    val returnType: String = returnType
    /**
     * Set once in init from the constructor values. It is left out of equals and hashCode, but it
     * is derived only from fields those do compare.
     */
    val qualifiedKey: String

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is NameAndSignature) {
            return false
        }
        val that = other
        if (this.classInternalName != that.classInternalName) {
            return false
        }
        if (this.name != that.name) {
            return false
        }
        if (this.parameters != that.parameters) {
            return false
        }
        if (this.returnType != that.returnType) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        // Uses only the four fields that equals compares. The name and owner hashes are mixed with
        // a factor of 31, then the parameters are folded in through hashMix, and the return type's
        // hash is added last.
        return this.returnType.hashCode() + StringHelper.hashMix(
            (this.name.hashCode() + this.classInternalName.hashCode() * 31) * 31,
            31,
            this.parameters
        )
    }

    override fun toString(): String {
        val sb = StringBuilder("NameAndSignature(classInternalName=")
        sb.append(this.classInternalName as Any)
        sb.append(", name=")
        sb.append(this.name as Any)
        sb.append(", parameters=")
        sb.append(this.parameters)
        sb.append(", returnType=")
        return StringHelper.appendStringAndChar(sb, this.returnType, ')')
    }

    init {
        // With owner java/lang/String, name length, empty parameters and return I, this yields
        // length()I, so qualifiedKey becomes java/lang/String.length()I.
        val jvmDescriptor = (name.toString() + '(' + parameters) + ')' + returnType
        qualifiedKey = this.classInternalName + '.' + jvmDescriptor
    }
}
