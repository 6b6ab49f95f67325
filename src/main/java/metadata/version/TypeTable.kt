package metadata.version

import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf.Type as Q
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf.TypeTable as X_2
import kotlin.reflect.jvm.internal.impl.protobuf.UninitializedMessageException

class TypeTable {
    val types: List<Q>

    constructor(typeTable: X_2) {

        @Suppress("UNCHECKED_CAST")
        var typeList: List<Q> = typeTable.typeList as List<Q>

        // Only a table with a first nullable index rebuilds types; without it, types are kept as given.
        if (typeTable.hasFirstNullable()) {

            val firstNullableTypeIndex = typeTable.firstNullable
            val mutableList: Iterable<Q> = typeList
            // Types from firstNullableTypeIndex on are rebuilt as nullable
            typeList =
                mutableList.mapIndexed { i, type ->
                    if (i >= firstNullableTypeIndex) {
                        val builder = Q.newBuilder(type)
                        builder.setNullable(true)
                        val nullableType: Q = builder.buildPartial()
                        // A rebuilt type that fails isInitialized aborts the whole table.
                        if (!nullableType.isInitialized()) {
                            throw UninitializedMessageException(nullableType)
                        }
                        nullableType
                    } else {
                        type
                    }
                }

        }
        this.types = typeList
    }

    constructor(types: List<Q>) {

        this.types = types
    }

    public fun getType(typeIndex: Int): Q {

        // An index outside types throws IndexOutOfBoundsException.
        return   this.types[typeIndex] as Q

    }

}
