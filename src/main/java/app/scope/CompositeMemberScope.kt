/*
 * Presents several member scopes as one, asking them in the order given to the constructor and
 * merging their answers. Descriptor, function and variable lookups join every scope's results, and
 * the name queries union them. A classifier lookup returns one winner and prefers ordinary
 * classifiers over deferred ones.
 */
package app.scope

import descriptors.CallableDescriptor
import descriptors.ClassDescriptor2
import descriptors.ClassifierDescriptor
import descriptors.DeclarationDescriptor
import lookup.LookupLocation
import lookup.SpecialLookupLocation
import names.FqNameRenderer
import util.collectClassifierNames
import util.concat

class CompositeMemberScope(private val name: String, private vararg val scopes: MemberScope) : MemberScope {

    override fun getContributedDescriptors(
        kindFilter: DescriptorKindFilter,
        nameFilter: (name: FqNameRenderer) -> Boolean
    ): Collection<DeclarationDescriptor> = when (scopes.size) {
        // With no scopes the result is empty and with one the call is delegated straight through;
        // otherwise the fold starts from null, joins each scope's result through concat, and falls
        // back to an empty set if it still yields null.
        0 -> emptyList()
        1 -> scopes[0].getContributedDescriptors(kindFilter, nameFilter)
        else -> scopes.fold<MemberScope, Collection<DeclarationDescriptor>?>(null) { acc, scope ->
            acc.concat(scope.getContributedDescriptors(kindFilter, nameFilter))
        } ?: emptySet()
    }

    override fun getClassifierNames() = scopes.asIterable().collectClassifierNames()

    override fun getContributedFunctions(name: FqNameRenderer, location: LookupLocation): Collection<CallableDescriptor> = 
        when (scopes.size) {
            0 -> emptyList()
            1 -> scopes[0].getContributedFunctions(name, location)
            else -> scopes.fold<MemberScope, Collection<CallableDescriptor>?>(null) { acc, scope -> 
                acc.concat(scope.getContributedFunctions(name, location))
            } ?: emptySet()
        }

    override fun getContributedVariables(name: FqNameRenderer, location: SpecialLookupLocation): Collection<CallableDescriptor> = 
        when (scopes.size) {
            0 -> emptyList()
            1 -> scopes[0].getContributedVariables(name, location)
            else -> scopes.fold<MemberScope, Collection<CallableDescriptor>?>(null) { acc, scope ->
                acc.concat(scope.getContributedVariables(name, location))
            } ?: emptySet()
        }

    /**
     * The LinkedHashSet drops names repeated across scopes and keeps the order in which they were
     * first seen.
     */
    override fun getFunctionNames() = scopes.flatMapTo(LinkedHashSet()) { it.getFunctionNames() }

    override fun getVariableNames() = scopes.flatMapTo(LinkedHashSet()) { it.getVariableNames() }

    override fun getContributedClassifier(name: FqNameRenderer, location: LookupLocation): ClassifierDescriptor? 
    {
        // Holds the first deferred classifier met, returned only when no scope supplies a
        // non-deferred one.
        var result: ClassifierDescriptor? = null
        // Example: if A returns deferred D1, B deferred D2 and C ordinary N, the loop returns N at
        // C; without C it returns D1, and null if no scope answers.
        for (scope in scopes) {
            val contributedClassifier = scope.getContributedClassifier(name, location)

            if (contributedClassifier != null) {
                // Deferred classifiers are only used when no other scope contributes one
                if (contributedClassifier !is ClassDescriptor2 || !contributedClassifier.isDeferred()) {
                    return contributedClassifier
                } else if (result == null) {
                    result = contributedClassifier
                }
            }
        }

        return result
    }

    override fun toString() = name
}
