/*
 * Holds nullable member fields, each defaulting to null; one constructor copies a Member's profile
 * and contact details, the other carries only office hours.
 */
package com.dorvitro.api.request

import com.dorvitro.entity.Member

data class RequestMember(
    val officeHours: Member.OfficeHours? = null,
    val name: String? = null,
    val nickname: String? = null,
    val department: String? = null,
    val position: String? = null,
    val phone: String? = null,
    val tel: String? = null,
) {
    /**
     * officeHours stays null here.
     */
    constructor(member: Member) : this(
        name = member.name,
        nickname = member.nickname,
        department = member.department,
        position = member.position,
        phone = member.phone,
        tel = member.tel
    )

    /**
     * Passing name forces delegation to the primary constructor instead of to this one.
     */
    constructor(officeHours: Member.OfficeHours) : this(officeHours = officeHours, name = null)
}
