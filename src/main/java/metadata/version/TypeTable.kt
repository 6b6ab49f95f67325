package metadata.version

import Cc.P_2
import Cc.Q
import Cc.X_2
import Fb.e_2

class TypeTable {
    val types: List<Q>

    constructor(typeTable: X_2) {

        @Suppress("UNCHECKED_CAST")
        var typeList: List<Q> = typeTable.c as List<Q>

        // Bit 0 of b says d holds the first nullable index; without it, types are kept as given.
        if ((typeTable.b and 0x01) == 0x01) {

            val firstNullableTypeIndex = typeTable.d
            val mutableList: Iterable<Q> = typeList
            // Types from firstNullableTypeIndex on are rebuilt as nullable
            typeList =
                mutableList.mapIndexed { i, type ->
                    if (i >= firstNullableTypeIndex) {
                        val builder: P_2 = Q.q(type)
                        builder.d = builder.d or 2
                        builder.f = true
                        val nullableType: Q = builder.h()
                        // A rebuilt type that fails isInitialized aborts the whole table with e_2.
                        if (!nullableType.isInitialized()) {
                            throw e_2(2)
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
