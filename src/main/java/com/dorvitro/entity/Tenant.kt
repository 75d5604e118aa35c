/*
 * Immutable tenant record holding an id and a name.
 */
package com.dorvitro.entity

data class Tenant(val id: String, val name: String)
