/*
 * Holds one groupware account's login state per tenant: identity fields, a session key/value pair,
 * login type, login time, access token, active flag and nickname. Items are made through the
 * primary constructor, the copy constructor, or toBuilder() followed by setter calls and build().
 * All three routes carry the same 15 fields, so adding a field means updating each of them and
 * equals. Two equality checks exist: the full-field override used by collections, and a narrower
 * overload that matches only memberId and tenantId.
 */
package com.dorvitro.entity

data class MultiTenantItem(
    // 그룹웨어 명
    val tenantName: String = "",

    // 그룹웨어 ID
    val tenantId: String = "",

    // 그룹웨어에서 사용하는 유저 이름
    val name: String = "",

    // 그룹웨어 도메인
    val domain: String = "",

    // 그룹웨어 사용자 프로필 URL
    val profileUrl: String = "",

    // 그룹웨어 세션
    val sessionKey: String = "",
    val sessionValue: String = "",

    // 로그인 타입
    val loginType: LoginType? = null,

    val defaultOrgName: String = "",

    // 로그인 한 시간
    val loginTime: Long = 0L,

    // Shared Member 가 가지고 있는 MemberId, TenantCode
    val tenantCode: String = "",
    val memberId: String = "",

    // 토큰
    var accessToken: String = "",

    // 현재 그룹웨어 여부
    var isActive: Boolean = false,

    // 별칭
    var nickname: String = "",
) {
    /**
     * Creates a new Session from the current sessionKey and sessionValue on each call, so nothing
     * is cached between calls.
     */
    fun getSession() = Session(sessionKey, sessionValue)

    companion object {
        // Exposed to Java as a static field, not through a getter. It is one shared instance, so
        // assigning its var fields changes what every holder of EMPTY_ITEM sees.
        @JvmField
        val EMPTY_ITEM = MultiTenantItem()
    }

    /**
     * Copies every field by name into a separate object. The copy is equal to src under
     * equals(Any?), but later changes to its accessToken, isActive or nickname do not reach src.
     */
    constructor(src: MultiTenantItem) : this(
        tenantName = src.tenantName,
        sessionKey = src.sessionKey,
        sessionValue = src.sessionValue,
        loginType = src.loginType,
        defaultOrgName = src.defaultOrgName,
        loginTime = src.loginTime,
        tenantId = src.tenantId,
        name = src.name,
        domain = src.domain,
        profileUrl = src.profileUrl,
        memberId = src.memberId,
        tenantCode = src.tenantCode,
        accessToken = src.accessToken,
        isActive = src.isActive,
        nickname = src.nickname
    )

    /**
     * This override is the one that collections and any Any-typed caller use. It matches the
     * data-class hashCode because both cover every primary-constructor property.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MultiTenantItem) return false

        // Compares each field in turn and returns false at the first mismatch. Because
        // accessToken, isActive and nickname are var, two items can stop being equal after one of
        // them is reassigned.
        if (tenantName != other.tenantName) return false
        if (tenantId != other.tenantId) return false
        if (name != other.name) return false
        if (domain != other.domain) return false
        if (profileUrl != other.profileUrl) return false
        if (sessionKey != other.sessionKey) return false
        if (sessionValue != other.sessionValue) return false
        // loginType is nullable. Kotlin's == treats two nulls as equal, and null as different from
        // any LoginType value.
        if (loginType != other.loginType) return false
        if (defaultOrgName != other.defaultOrgName) return false
        if (loginTime != other.loginTime) return false
        if (tenantCode != other.tenantCode) return false
        if (memberId != other.memberId) return false
        if (accessToken != other.accessToken) return false
        if (isActive != other.isActive) return false
        if (nickname != other.nickname) return false

        return true
    }

    /**
     * This overload is chosen at compile time only when the argument's static type is
     * MultiTenantItem. For example, two items with memberId "m1" and tenantId "t1" but different
     * tokens give true here, yet false through equals(other as Any).
     */
    fun equals(other: MultiTenantItem): Boolean {
        return if (other === this) true else this.memberId == other.memberId && this.tenantId == other.tenantId
    }

    /**
     * Takes a snapshot of the current values, including the var fields. Setters on the returned
     * builder never modify this item.
     */
    fun toBuilder(): MultiTenantItemBuilder {
        return MultiTenantItemBuilder(
            tenantName = tenantName,
            tenantId = tenantId,
            name = name,
            domain = domain,
            profileUrl = profileUrl,
            sessionKey = sessionKey,
            sessionValue = sessionValue,
            loginType = loginType,
            defaultOrgName = defaultOrgName,
            loginTime = loginTime,
            tenantCode = tenantCode,
            memberId = memberId,
            accessToken = accessToken,
            isActive = isActive,
            nickname = nickname
        )
    }

    /**
     * A mutable counterpart whose setters change it in place and return the same builder, so calls
     * can be chained.
     */
    data class MultiTenantItemBuilder(
        private var tenantName: String = "",
        private var tenantId: String = "",
        private var name: String = "",
        private var domain: String = "",
        private var profileUrl: String = "",
        private var sessionKey: String = "",
        private var sessionValue: String = "",
        private var loginType: LoginType? = null,
        private var defaultOrgName: String = "",
        private var loginTime: Long = 0L,
        private var tenantCode: String = "",
        private var memberId: String = "",
        private var accessToken: String = "",
        private var isActive: Boolean = false,
        private var nickname: String = ""
    ) {

        /**
         * Can be called many times. Each call returns a new item built from the builder's state at
         * that moment.
         */
        fun build(): MultiTenantItem {
            return MultiTenantItem(
                tenantName = tenantName,
                tenantId = tenantId,
                name = name,
                domain = domain,
                profileUrl = profileUrl,
                sessionKey = sessionKey,
                sessionValue = sessionValue,
                loginType = loginType,
                defaultOrgName = defaultOrgName,
                loginTime = loginTime,
                tenantCode = tenantCode,
                memberId = memberId,
                accessToken = accessToken,
                isActive = isActive,
                nickname = nickname
            )
        }

        fun tenantName(value: String): MultiTenantItemBuilder {
            this.tenantName = value
            return this
        }

        fun tenantId(value: String): MultiTenantItemBuilder {
            this.tenantId = value
            return this
        }

        fun name(value: String): MultiTenantItemBuilder {
            this.name = value
            return this
        }

        fun domain(value: String): MultiTenantItemBuilder {
            this.domain = value
            return this
        }

        fun profileUrl(value: String): MultiTenantItemBuilder {
            this.profileUrl = value
            return this
        }

        fun sessionKey(value: String): MultiTenantItemBuilder {
            this.sessionKey = value
            return this
        }

        fun sessionValue(value: String): MultiTenantItemBuilder {
            this.sessionValue = value
            return this
        }

        /**
         * Passing null clears loginType, which the primary constructor's default also leaves as
         * null.
         */
        fun loginType(loginType: LoginType?): MultiTenantItemBuilder {
            this.loginType = loginType
            return this
        }

        fun defaultOrgName(value: String): MultiTenantItemBuilder {
            this.defaultOrgName = value
            return this
        }

        fun loginTime(loginTime: Long): MultiTenantItemBuilder {
            this.loginTime = loginTime
            return this
        }

        fun tenantCode(value: String): MultiTenantItemBuilder {
            this.tenantCode = value
            return this
        }

        fun memberId(value: String): MultiTenantItemBuilder {
            this.memberId = value
            return this
        }

        fun accessToken(value: String): MultiTenantItemBuilder {
            this.accessToken = value
            return this
        }

        fun isActive(isActive: Boolean): MultiTenantItemBuilder {
            this.isActive = isActive
            return this
        }

        /**
         * Like every other setter, this one mutates the shared builder. Keeping a builder after
         * build() and changing it does not affect items that were already built.
         */
        fun nickname(value: String): MultiTenantItemBuilder {
            this.nickname = value
            return this
        }
    }
}
