/*
 * Bundles synced contact groups and members with a result flag; the defaults are empty lists and
 * success.
 */
package com.dorvitro.connector.presentation.sync

import com.dorvitro.connector.domain.entity.ContactsData

data class ContactsSyncData(
    val groupList: List<ContactsData> = listOf(),
    val memberList: List<ContactsData> = listOf(),
    val result: Boolean = true
)
