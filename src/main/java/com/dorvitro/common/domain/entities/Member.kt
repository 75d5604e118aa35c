/*
 * Immutable member profile, made through a fluent Builder because the constructor is internal:
 * code outside the module calls builder(), chains setters and calls build(). toBuilder() copies
 * every field, including the private officeHours, back into a new Builder, so a changed copy is
 * made with toBuilder(), a few setters, then build(). Equality and hashing cover all twenty-five
 * fields. The nested Department, OfficeHours and ConcurrentOffice types compare by content, so
 * lists of them inside Member also compare by content. Missing text defaults to an empty string
 * rather than null.
 */
package com.dorvitro.common.domain.entities

/**
 * officeHours is private, so it is only read inside this class: by toBuilder, equals, hashCode and
 * toString. Nullable members (officeHours, vacation, tenantMemberRole) have no empty default and
 * stay null when not set.
 */
class Member internal constructor(
    val id: String = "",
    val name: String = "",
    val nickname: String = "",
    val englishName: String = "",
    val emailAddress: String = "",
    val rank: String = "",
    val department: String = "",
    val departmentList: List<Department> = emptyList(),
    val position: String = "",
    val corporate: String = "",
    val duty: String = "",
    val officeNumber: String = "",
    val tel: String = "",
    val phone: String = "",
    val timeZone: String = "",
    val profileUrl: String = "",
    private val officeHours: OfficeHours? = null,
    val vacation: Vacation? = null,
    val tenantMemberRole: MemberRole? = null,
    val locale: String = "",
    val defaultOrganizationId: String = "",
    val userCode: String = "",
    val tenantCode: String = "",
    val concurrentOfficeList: List<ConcurrentOffice> = emptyList(),
    val tenantAdminSet: Set<TenantAdmin> = emptySet()
) {

    /**
     * Returns a Builder holding every current value, so build() on it gives a Member equal to this
     * one. A field added to the constructor must also be added here, in Builder, in build(),
     * equals, hashCode and toString, or copies made this way silently reset it to the Builder
     * default.
     */
    fun toBuilder(): Builder = builder()
        .setId(id)
        .setName(name)
        .setNickname(nickname)
        .setEnglishName(englishName)
        .setEmailAddress(emailAddress)
        .setRank(rank)
        .setDepartment(department)
        .setDepartmentList(departmentList)
        .setPosition(position)
        .setCorporate(corporate)
        .setDuty(duty)
        .setOfficeNumber(officeNumber)
        .setTel(tel)
        .setPhone(phone)
        .setTimeZone(timeZone)
        .setProfileUrl(profileUrl)
        .setOfficeHours(officeHours)
        .setVacation(vacation)
        .setTenantMemberRole(tenantMemberRole)
        .setLocale(locale)
        .setDefaultOrganizationId(defaultOrganizationId)
        .setUserCode(userCode)
        .setTenantCode(tenantCode)
        .setConcurrentOfficeList(concurrentOfficeList)
        .setTenantAdminSet(tenantAdminSet)

    /**
     * Compares and hashes by id and name together, so two departments with the same id but
     * different names are not equal. For example, id "a" (hash 97) and name "b" (hash 98) give
     * hashCode 31 * 97 + 98 = 3105.
     */
    class Department(val id: String = "", val name: String = "") {
        override fun equals(o: Any?): Boolean {
            if (this === o) return true
            if (o !is Department) return false
            if (id != o.id) return false
            return name == o.name
        }

        override fun hashCode(): Int {
            var result = id.hashCode()
            result = 31 * result + name.hashCode()
            return result
        }

        override fun toString(): String {
            return "Department(id=$id, name=$name)"
        }
    }

    /**
     * begin and end are stored as given, with no parsing and no check that begin comes before end.
     */
    class OfficeHours(val begin: String = "", val end: String = "") {
        override fun equals(o: Any?): Boolean {
            if (this === o) return true
            if (o !is OfficeHours) return false
            if (begin != o.begin) return false
            return end == o.end
        }

        override fun hashCode(): Int {
            var result = begin.hashCode()
            result = 31 * result + end.hashCode()
            return result
        }

        override fun toString(): String {
            return "OfficeHours(begin=$begin, end=$end)"
        }
    }

    /**
     * Kept in a Set on Member, so each admin kind appears at most once and the order of entries
     * does not affect equality.
     */
    enum class TenantAdmin {
        TENANT, ORG
    }

    /**
     * Unlike Department, this carries no id: department and position are plain strings, and
     * equality needs both to match.
     */
    class ConcurrentOffice(
        val department: String = "",
        val position: String = ""
    ) {
        override fun equals(o: Any?): Boolean {
            if (this === o) return true
            if (o !is ConcurrentOffice) return false
            if (department != o.department) return false
            return position == o.position
        }

        override fun hashCode(): Int {
            var result = department.hashCode()
            result = 31 * result + position.hashCode()
            return result
        }

        override fun toString(): String {
            return "ConcurrentOffice(department=$department, position=$position)"
        }
    }

    /**
     * Each default here matches the constructor default, so a Builder with no setters called
     * builds the same Member as the constructor with no arguments. Every setter returns this so
     * calls can be chained.
     */
    class Builder {
        private var id = ""
        private var name = ""
        private var nickname = ""
        /**
         * Nullable here but not on Member: a null from setEnglishName is held until build() turns
         * it into "".
         */
        private var englishName: String? = ""
        private var emailAddress = ""
        private var rank = ""
        private var department = ""
        private var departmentList = listOf<Department>()
        private var position = ""
        private var corporate = ""
        private var duty = ""
        private var officeNumber = ""
        private var tel = ""
        private var phone = ""
        private var timeZone = ""
        private var profileUrl = ""
        private var officeHours: OfficeHours? = null
        private var vacation: Vacation? = null
        private var tenantMemberRole: MemberRole? = null
        private var locale = ""
        private var defaultOrganizationId = ""
        private var userCode = ""
        private var tenantCode = ""
        private var concurrentOfficeList = emptyList<ConcurrentOffice>()
        private var tenantAdminSet = emptySet<TenantAdmin>()

        fun setConcurrentOfficeList(value: List<ConcurrentOffice>): Builder {
            concurrentOfficeList = value
            return this
        }

        fun setCorporate(value: String): Builder {
            corporate = value
            return this
        }

        /**
         * A null argument is stored as "". setLocale, setTenantCode and setUserCode do the same,
         * so those Member fields are never null.
         */
        fun setDefaultOrganizationId(value: String?): Builder {
            defaultOrganizationId = value ?: ""

            return this
        }

        fun setDepartment(value: String): Builder {
            department = value
            return this
        }

        fun setDepartmentList(value: List<Department>): Builder {

            departmentList = value
            return this
        }

        fun setDuty(value: String): Builder {
            duty = value
            return this
        }

        fun setEmailAddress(value: String): Builder {
            emailAddress = value
            return this
        }

        /**
         * Unlike the other nullable String setters, null is stored as is and only replaced by ""
         * in build().
         */
        fun setEnglishName(value: String?): Builder {
            englishName = value
            return this
        }

        fun setId(value: String): Builder {
            id = value
            return this
        }

        fun setLocale(value: String?): Builder {
            locale = value ?: ""

            return this
        }

        fun setName(value: String): Builder {
            name = value
            return this
        }

        fun setNickname(value: String): Builder {
            nickname = value
            return this
        }

        /**
         * null is kept and passed to Member unchanged, and there it counts as "no office hours" in
         * equals and hashCode.
         */
        fun setOfficeHours(officeHours: OfficeHours?): Builder {
            this.officeHours = officeHours
            return this
        }

        fun setOfficeNumber(value: String): Builder {
            officeNumber = value
            return this
        }

        fun setPhone(value: String): Builder {
            phone = value
            return this
        }

        fun setPosition(value: String): Builder {
            position = value
            return this
        }

        fun setProfileUrl(value: String): Builder {
            profileUrl = value
            return this
        }

        fun setRank(value: String): Builder {
            rank = value
            return this
        }

        fun setTel(value: String): Builder {
            tel = value
            return this
        }

        fun setTenantAdminSet(value: Set<TenantAdmin>): Builder {
            tenantAdminSet = value
            return this
        }

        fun setTenantCode(value: String?): Builder {
            tenantCode = value ?: ""
            return this
        }

        fun setTenantMemberRole(tenantMemberRole: MemberRole?): Builder {
            this.tenantMemberRole = tenantMemberRole
            return this
        }

        fun setTimeZone(value: String): Builder {
            timeZone = value
            return this
        }

        fun setUserCode(value: String?): Builder {
            userCode = value ?: ""
            return this
        }

        fun setVacation(vacation: Vacation?): Builder {
            this.vacation = vacation
            return this
        }

        /**
         * Arguments are positional and must follow the constructor's order exactly. Most are
         * Strings, so swapping two of them still compiles but puts values in the wrong fields.
         */
        fun build(): Member {
            return Member(
                id,
                name,
                nickname,
                englishName ?: "",
                emailAddress,
                rank,
                department,
                departmentList,
                position,
                corporate,
                duty,
                officeNumber,
                tel,
                phone,
                timeZone,
                profileUrl,
                officeHours,
                vacation,
                tenantMemberRole,
                locale,
                defaultOrganizationId,
                userCode,
                tenantCode,
                concurrentOfficeList,
                tenantAdminSet
            )
        }
    }

    /**
     * Checks all twenty-five fields in declaration order and returns false at the first
     * difference. List fields compare element by element using the nested types' equals, and
     * tenantAdminSet compares as a set, so order does not matter there.
     */
    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o !is Member) return false
        if (id != o.id) return false
        if (name != o.name) return false
        if (nickname != o.nickname) return false
        if (englishName != o.englishName) return false
        if (emailAddress != o.emailAddress) return false
        if (rank != o.rank) return false
        if (department != o.department) return false
        if (departmentList != o.departmentList) return false
        if (position != o.position) return false
        if (corporate != o.corporate) return false
        if (duty != o.duty) return false
        if (officeNumber != o.officeNumber) return false
        if (tel != o.tel) return false
        if (phone != o.phone) return false
        if (timeZone != o.timeZone) return false
        if (profileUrl != o.profileUrl) return false
        if (officeHours != o.officeHours) return false
        if (vacation != o.vacation) return false
        if (tenantMemberRole != o.tenantMemberRole) return false
        if (locale != o.locale) return false
        if (defaultOrganizationId != o.defaultOrganizationId) return false
        if (userCode != o.userCode) return false
        if (tenantCode != o.tenantCode) return false
        if (concurrentOfficeList != o.concurrentOfficeList) return false
        return if (tenantAdminSet != o.tenantAdminSet) false else true
    }

    /**
     * Uses the same fields as equals, so equal members always hash alike. Each step multiplies the
     * running value by 31 and adds the next field's hash. A null officeHours, vacation or
     * tenantMemberRole adds 0.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + nickname.hashCode()
        result = 31 * result + englishName.hashCode()
        result = 31 * result + emailAddress.hashCode()
        result = 31 * result + rank.hashCode()
        result = 31 * result + department.hashCode()
        result = 31 * result + departmentList.hashCode()
        result = 31 * result + position.hashCode()
        result = 31 * result + corporate.hashCode()
        result = 31 * result + duty.hashCode()
        result = 31 * result + officeNumber.hashCode()
        result = 31 * result + tel.hashCode()
        result = 31 * result + phone.hashCode()
        result = 31 * result + timeZone.hashCode()
        result = 31 * result + profileUrl.hashCode()
        result = 31 * result + (officeHours?.hashCode() ?: 0)
        result = 31 * result + (vacation?.hashCode() ?: 0)
        result = 31 * result + (tenantMemberRole?.hashCode() ?: 0)
        result = 31 * result + locale.hashCode()
        result = 31 * result + defaultOrganizationId.hashCode()
        result = 31 * result + userCode.hashCode()
        result = 31 * result + tenantCode.hashCode()
        result = 31 * result + concurrentOfficeList.hashCode()
        result = 31 * result + tenantAdminSet.hashCode()
        return result
    }

    /**
     * Prints every field by name, including the private officeHours, using each nested type's own
     * toString.
     */
    override fun toString(): String {
        return "Member(id=$id, name=$name, nickname=$nickname, englishName=$englishName, emailAddress=$emailAddress, rank=$rank, department=$department, departmentList=$departmentList, position=$position, corporate=$corporate, duty=$duty, officeNumber=$officeNumber, tel=$tel, phone=$phone, timeZone=$timeZone, profileUrl=$profileUrl, officeHours=$officeHours, vacation=$vacation, tenantMemberRole=$tenantMemberRole, locale=$locale, defaultOrganizationId=$defaultOrganizationId, userCode=$userCode, tenantCode=$tenantCode, concurrentOfficeList=$concurrentOfficeList, tenantAdminSet=$tenantAdminSet)"
    }

    companion object {

        @JvmStatic
        fun builder(): Builder = Builder()
    }

}
