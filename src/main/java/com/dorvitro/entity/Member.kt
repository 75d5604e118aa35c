/*
 * Holds a member's profile as an immutable value in which every string defaults to empty and the
 * structured parts (office hours, image, role, vacation, department-to-position map) default to
 * null. Callers get a MemberBuilder from builder() and chain its setters. build() then passes the
 * values positionally into the constructor and turns any null string into an empty one.
 * getProfileUrl reads the optional image so callers get a plain string.
 */
package com.dorvitro.entity

data class Member(
        val corporate: String = "",
        val defaultOrganizationId: String = "",
        val department: String = "",
        val emailAddress: String = "",
        val id: String = "",
        val name: String = "",
        val englishName: String = "",
        val nickname: String = "",
        val officeHours: OfficeHours? = null,
        val phone: String = "",
        val position: String = "",
        val rank: String = "",
        val profileImage: ProfileImage? = null,
        val tel: String = "",
        val tenantMemberRole: MemberRole? = null,
        val locale: String = "",
        val vacation: Vacation? = null,
        val userCode: String = "",
        val additionalDepartmentToPosition: Map<String, String>? = null,
        val tenantCode: String = ""
) {
    /**
     * Both ends are nullable raw strings, and nothing here parses them or checks that begin
     * precedes end.
     */
    data class OfficeHours(
            val begin: String? = null,
            val end: String? = null
    )

    data class ProfileImage(
            val url: String
    )

    /**
     * Each setter returns this same builder through apply, so calls chain, and calling a setter
     * twice keeps the last value. Fields never set reach the Member with their initial empty or
     * null value.
     */
    class MemberBuilder {
        private var corporate: String = ""
        private var defaultOrganizationId: String = ""
        private var department: String = ""
        private var emailAddress: String = ""
        private var id: String = ""
        private var name: String = ""
        /**
         * These six strings are nullable here because their setters store the argument unchanged.
         * build() maps a null to an empty string, so the resulting Member sees the same value as
         * with the eager setters.
         */
        private var englishName: String? = ""
        private var nickname: String? = ""
        private var officeHours: OfficeHours? = null
        private var phone: String? = ""
        private var position: String? = ""
        private var rank: String? = ""
        private var profileImage: ProfileImage? = null
        private var tel: String? = ""
        private var tenantMemberRole: MemberRole? = null
        private var locale: String = ""
        private var vacation: Vacation? = null
        private var userCode: String = ""
        private var additionalDepartmentToPosition: Map<String, String>? = null
        private var tenantCode: String = ""

        /**
         * Setters of this kind normalise null at once, so corporate(null) leaves corporate as an
         * empty string.
         */
        fun corporate(corporate: String?) = apply { this.corporate = corporate ?: "" }
        fun defaultOrganizationId(defaultOrganizationId: String?) = apply { this.defaultOrganizationId = defaultOrganizationId ?: "" }
        fun department(department: String?) = apply { this.department = department ?: "" }
        fun emailAddress(emailAddress: String?) = apply { this.emailAddress = emailAddress ?: "" }
        fun id(id: String?) = apply { this.id = id ?: "" }
        fun name(name: String?) = apply { this.name = name ?: "" }
        fun englishName(englishName: String?) = apply { this.englishName = englishName }
        fun nickname(nickname: String?) = apply { this.nickname = nickname }
        fun officeHours(officeHours: OfficeHours?) = apply { this.officeHours = officeHours }
        fun phone(phone: String?) = apply { this.phone = phone }
        fun position(position: String?) = apply { this.position = position }
        fun rank(rank: String?) = apply { this.rank = rank }
        fun profileImage(profileImage: ProfileImage?) = apply { this.profileImage = profileImage }
        fun tel(tel: String?) = apply { this.tel = tel }
        fun tenantMemberRole(tenantMemberRole: MemberRole?) = apply { this.tenantMemberRole = tenantMemberRole }
        fun locale(locale: String?) = apply { this.locale = locale ?: "" }
        fun vacation(vacation: Vacation?) = apply { this.vacation = vacation }
        fun userCode(userCode: String?) = apply { this.userCode = userCode ?: "" }
        fun additionalDepartmentToPosition(additionalDepartmentToPosition: Map<String, String>?) = apply { this.additionalDepartmentToPosition = additionalDepartmentToPosition }
        /**
         * Unlike its neighbours this setter takes a non-null String, so a caller holding a
         * nullable value must resolve it first.
         */
        fun tenantCode(value: String) =  apply { this.tenantCode = value }
        /**
         * Arguments are positional and must follow the constructor's declared order. Swapping two
         * of the many String fields would still compile but would silently exchange their values.
         */
        fun build() = Member(corporate, defaultOrganizationId, department, emailAddress, id, name, englishName
                ?: "", nickname ?: "", officeHours, phone ?: "", position ?: "", rank
                ?: "", profileImage, tel ?: "", tenantMemberRole, locale, vacation, userCode, additionalDepartmentToPosition, tenantCode)
    }

    /**
     * With no ProfileImage set this returns an empty string, so callers never receive null.
     */
    fun getProfileUrl(): String {
        return profileImage?.url ?: ""
    }

    companion object {
        /**
         * Static so that Java code can call Member.builder() directly instead of going through
         * Companion.
         */
        @JvmStatic
        fun builder() = MemberBuilder()
    }
}
