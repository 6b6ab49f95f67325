// Out of the build: R8-merged library internals of app.async.ContinuationDispatcher: kinds 1, 3-7 (kotlinx-serialization descriptors/JSON tree encoder, kotlin collections toString), 13 (navigation-fragment back-stack observer), 18-20 (Room query/open-helper plumbing), 26 (kotlin regex group values); also kinds 2 and 14 (result/response view models that exist nowhere). Nothing in src/main/java builds a ContinuationDispatcher with these kinds, and they name classes no served library makes public.
package app.async

// imports moved from the app class
import app.collections.BaseCollection
import app.collections.ListUtils
import app.db.CallableQuery
import app.db.DatabaseHolder
import app.db.DbConnection
import app.db.OpenHelperConfig
import app.db.OpenHelperFactory
import app.db.StatementUtil
import app.db.SupportDatabase
import app.json.JsonNode
import app.json.encoding.TreeEncoder
import app.model.ResponseWrapper
import app.model.ResultWrapper
import app.navigation.BackStackEntry
import app.navigation.fragment.EntryObserver
import app.navigation.fragment.FragmentNavigation
import app.serialization.descriptors.ArrayBackedDescriptor
import app.serialization.descriptors.DescriptorBuilder
import app.serialization.internal.GeneratedDescriptor
import app.serialization.internal.SingletonSerializer
import app.text.GroupValues
import app.viewmodel.ResponseViewModel
import app.viewmodel.ResultViewModel
import kotlin.jvm.internal.x_2

// Members moved verbatim from ContinuationDispatcher.kt.
class ContinuationDispatcherInternals {
            /**
             * Kind 1 builds the text of element i as its name, a colon and its descriptor's name;
             * an index outside the element lists throws.
             */
            1 -> {
                val i = value as Int
                (target as ArrayBackedDescriptor).run { "${elementNames[i]}: ${elementDescriptors[i].descriptorName()}" }
            }

            2 -> {
                val wrapper = value as ResultWrapper?
                val ac = target as ResultViewModel
                // A null wrapper is treated as a failure and posts Unit to failure. Otherwise the
                // data is posted to result.
                if (wrapper != null) ac.result.k(wrapper.data) else ac.failure.k(Unit)
                Unit
            }

            /**
             * Kind 3 replaces the builder's annotation list with the serializer's, so annotations
             * already on the builder are overwritten rather than appended.
             */
            3 -> {
                val builder = value as DescriptorBuilder
                val serializer = target as SingletonSerializer
                val annotations = serializer.annotations as List<Annotation>
                builder.annotations = annotations
                Unit
            }

            /**
             * Kind 4 builds the same text as kind 1 for a descriptor that looks elements up
             * through elementDescriptorAt; for example, index 0 gives the first name, a colon and
             * that element's descriptor name.
             */
            4 -> {
                val i = value as Int
                (target as GeneratedDescriptor).run { "${elementNames[i]}: ${elementDescriptorAt(i).descriptorName()}" }
            }

            5 -> {
                val node = value as JsonNode
                val encoder = target as TreeEncoder
                // The node is stored under the tag on top of the encoder's tag stack, so that tag
                // must already have been pushed.
                val s = ListUtils.lastItem(encoder.tagStack) as String
                encoder.putNode(node, s)
                Unit
            }

            6 -> {
                val node = value as JsonNode
                val ref = target as x_2
                // Hands the decoded node back through a mutable reference, which works as an
                // out-parameter for the caller.
                ref.a = node
                Unit
            }

            /**
             * Kind 7 renders one element of a collection's string form. The collection itself
             * prints as "(this Collection)", so a collection that contains itself does not recurse
             * forever, and a null element prints as null.
             */
            7 -> if (value === target as BaseCollection<*>) "(this Collection)" else value.toString()
            /**
             * Kind 13 runs nothing and returns a new observer of kind 0 bound to the navigation
             * and the back-stack entry.
             */
            13 -> EntryObserver(0, target as FragmentNavigation, value as BackStackEntry)

            /**
             * Kind 14 follows the same rule as kind 2, where null means failure, for a
             * ResponseWrapper and a ResponseViewModel.
             */
            14 -> {
                val wrapper = value as ResponseWrapper?
                val ac = target as ResponseViewModel
                if (wrapper != null) {
                    ac.result.k(wrapper.data)
                } else {
                    ac.failure.k(Unit)
                }
                Unit
            }

            /**
             * Kind 18 returns whatever the query's call yields.
             */
            18 -> {
                // The cast checks only the argument type. The connection itself is unused because
                // the query runs through CallableQuery.
                value as DbConnection
                (target as CallableQuery).call()
            }

            /**
             * Kind 19 stores the opened database in the holder, replacing any earlier one, and
             * returns Unit.
             */
            19 -> {
                (target as DatabaseHolder).database = value as SupportDatabase
                Unit
            }

            /**
             * Kind 20 returns the helper that the factory creates from the configuration.
             */
            20 -> (target as OpenHelperFactory).create(value as OpenHelperConfig)
            /**
             * Kind 26 returns groupAt for the given index.
             */
            26 -> (target as GroupValues).groupAt(value as Int)
}
