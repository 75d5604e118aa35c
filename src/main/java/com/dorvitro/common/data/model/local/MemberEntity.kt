/*
 * Represents one member's profile as a row of the Room table Member, keyed by id, with text fields
 * beside office hours, vacation, role, departments, concurrent offices and admin data.
 */
package com.dorvitro.common.data.model.local

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(
    tableName = "Member"
)
/**
 * Room can store the list, set and object-typed properties only through registered type
 * converters; lastModifiedTime takes construction time in epoch milliseconds unless given.
 */
data class MemberEntity(
    @PrimaryKey
    var id: String = "",
    var name: String = "",
    var nickname: String = "",
    var englishName: String = "",
    var emailAddress: String = "",
    var rank: String = "",
    var department: String = "",
    var departmentList: List<Department> = emptyList(),
    var position: String = "",
    var corporate: String = "",
    var duty: String = "",
    var officeNumber: String = "",
    var tel: String = "",
    var phone: String = "",
    var timeZone: String = "",
    var profileUrl: String = "",
    var officeHours: OfficeHours? = null,
    var vacation: Vacation? = null,
    var tenantMemberRole: MemberRole? = null,
    var locale: String = "",
    var defaultOrganizationId: String = "",
    var userCode: String = "",
    var tenantCode: String = "",
    var concurrentOfficeList: List<ConcurrentOffice> = emptyList(),
    var tenantAdminSet: Set<TenantAdmin> = setOf(),
    var lastModifiedTime:Long = System.currentTimeMillis()
)
