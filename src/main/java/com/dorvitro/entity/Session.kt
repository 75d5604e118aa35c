/*
 * Holds a session key and value, and the joined "key=value" form when both are non-empty.
 */
package com.dorvitro.entity

data class Session(
        val key: String? = "",
        val value: String? = "",
        var keyValue: String = "") {

    val isValid: Boolean
        get() = key != null && key.isNotEmpty() && value != null && value.isNotEmpty()

    constructor(key: String, value: String) : this(key, value, "") {
        // For example, key "sid" and value "abc" give "sid=abc"; an empty part leaves it "".
        keyValue = if (isValid) "$key=$value" else ""
    }
}
