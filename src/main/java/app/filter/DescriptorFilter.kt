/*
 * Implements a class-parts provider and a member filter in one object whose behaviour depends only
 * on an integer kind. The companion shares three instances with kinds 0, 1 and 2. Only isAccepted
 * reads kind, so ANNOTATION_FILTER and EMPTY_SOURCE behave the same in every method here.
 */
package app.filter

import app.collections.EmptyCollection

import app.descriptors.ClassDescriptor

import app.members.MemberDescriptor

import app.names.DeclarationName

// Contributes no class parts; kind 1 accepts every member, the other kinds reject
// members that carry the excluding annotation.
class DescriptorFilter(@JvmField val kind: Int) : ClassPartsProvider,
    DeclarationFilter {
    /**
     * Each provider method returns the same shared empty collection, whatever the descriptor or
     * name.
     */
    override fun getSupertypes(classDescriptor: ClassDescriptor): Collection<*> = EmptyCollection.INSTANCE

    /**
     * With kind 0, a member annotated with FilterAnnotations.EXCLUDING_ANNOTATION yields false.
     * With kind 1, the annotations are never read.
     */
    override fun isAccepted(classDescriptor: ClassDescriptor, descriptor: MemberDescriptor): Boolean = if (kind != 1) !descriptor
        .getAnnotations().hasAnnotation(FilterAnnotations.EXCLUDING_ANNOTATION) else true

    override fun getContributedFunctions(name: DeclarationName, classDescriptor: ClassDescriptor): Collection<*> =
        EmptyCollection.INSTANCE

    override fun getConstructors(classDescriptor: ClassDescriptor): Collection<*> = EmptyCollection.INSTANCE

    override fun getNestedClassifiers(classDescriptor: ClassDescriptor): Collection<*> = EmptyCollection.INSTANCE

    companion object {
        @JvmField
        public val ANNOTATION_FILTER: DescriptorFilter = DescriptorFilter(0)

        @JvmField
        public val ACCEPT_ALL: DescriptorFilter = DescriptorFilter(1)

        @JvmField
        public val EMPTY_SOURCE: DescriptorFilter = DescriptorFilter(2)
    }
}
