/*
 * Enumerates login types, each keyed by a numeric typeId, with lookup by id and cyclic stepping to
 * the next constant.
 */
package com.dorvitro.entity

enum class LoginType private constructor(val typeId: Int) {

    CLOUD(100),
    SERVER(101),
    GOV(102),
    FINANCE(103);

    var postfix: String = ""

    /**
     * Wraps around, so FINANCE (ordinal 3) gives (3 + 1) % 4 = 0, which is CLOUD.
     */
    fun next(): LoginType {
        val values = values()
        return values[(ordinal + 1) % values.size]
    }

    companion object {

        // Falls back to CLOUD when no type has the given id
        @JvmStatic
        fun fromId(id: Int): LoginType {

            for (type in values()) {
                if (type.typeId == id) {
                    return type
                }
            }

            return CLOUD
        }
    }

}
