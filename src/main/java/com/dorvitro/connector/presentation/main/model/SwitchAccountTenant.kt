/*
 * Carries a single tenant ID as a Java-serializable value for account switching.
 */
package com.dorvitro.connector.presentation.main.model

import java.io.Serializable

data class SwitchAccountTenant(
    val tenantId : String
): Serializable
