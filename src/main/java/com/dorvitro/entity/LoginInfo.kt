/*
 * Holds one login session's account, tenant and organization details as an immutable value, with
 * an @SerializedName that maps the JSON key "enableNewFeature" onto isEnableNewFeature. Because
 * every property is a val, changes go through toBuilder(), which copies all fields into a
 * LoginInfoBuilder; the caller overrides some of them and calls build() for a new instance. The
 * builder's field defaults match the constructor defaults, so builder().build() equals
 * LoginInfo().
 */
package com.dorvitro.entity

import com.google.gson.annotations.SerializedName

data class LoginInfo(
    val accessToken: String = "",
    val defaultOrgId: String = "",
    val defaultOrgName: String = "",
    @SerializedName("enableNewFeature")
    val isEnableNewFeature: Boolean = false,
    val memberId: String = "",
    val memberEmail: String = "",
    val memberProfileUrl: String = "",
    val memberRole: String = "",
    val memberName: String = "",
    val memberNickname: String = "",
    val session: Session = Session(),
    val status: LoginStatus? = null,
    val tenantId: String = "",
    val tenantCode: String = "",
    val tenantDomain: String = "",
    val loginType: LoginType? = null,
    val userCode: String = "",
    val organizationList: List<Organization>? = null
) {

    /**
     * Computed on each read rather than stored, so it is true only when status is LOGIN; a null
     * status or any other value gives false.
     */
    val isLogged: Boolean
        get() = status == LoginStatus.LOGIN

    /**
     * A new constructor property must also be added here, as a builder field, as a setter and in
     * build(); otherwise copies silently reset it to the builder default.
     */
    fun toBuilder(): LoginInfoBuilder {
        return builder()
            .accessToken(accessToken)
            .defaultOrgId(defaultOrgId)
            .defaultOrgName(defaultOrgName)
            .enableNewFeature(isEnableNewFeature)
            .memberId(memberId)
            .memberEmail(memberEmail)
            .memberProfileUrl(memberProfileUrl)
            .memberRole(memberRole)
            .memberName(memberName)
            .memberNickname(memberNickname)
            .session(session)
            .status(status)
            .tenantId(tenantId)
            .tenantCode(tenantCode)
            .tenantDomain(tenantDomain)
            .loginType(loginType)
            .userCode(userCode)
            .organizationList(organizationList)
    }

    /**
     * With an internal constructor, code outside the module gets a builder only through builder()
     * or toBuilder(); every setter mutates this builder and returns it for chaining.
     */
    class LoginInfoBuilder internal constructor() {
        private var accessToken: String = ""
        private var defaultOrgId: String = ""
        private var defaultOrgName: String = ""
        private var isEnableNewFeature: Boolean = false
        private var memberId: String = ""
        private var memberEmail: String = ""
        private var memberProfileUrl: String = ""
        private var memberRole: String = ""
        private var memberName: String = ""
        private var memberNickname: String = ""
        private var session: Session = Session()
        /**
         * Both nullable and null by default, so an instance built without calling status() reports
         * isLogged as false.
         */
        private var status: LoginStatus? = null
        private var tenantId: String = ""
        private var tenantCode: String = ""
        private var tenantDomain: String = ""
        private var loginType: LoginType? = null
        private var userCode: String = ""
        /**
         * The setter stores the list reference it is given without copying it, so later changes to
         * a mutable list show up in instances already built.
         */
        private var organizationList: List<Organization>? = null

        fun accessToken(value: String): LoginInfoBuilder {
            this.accessToken = value
            return this
        }

        fun defaultOrgId(value: String): LoginInfoBuilder {
            this.defaultOrgId = value
            return this
        }

        fun defaultOrgName(value: String): LoginInfoBuilder {
            this.defaultOrgName = value
            return this
        }

        fun enableNewFeature(isEnableNewFeature: Boolean): LoginInfoBuilder {
            this.isEnableNewFeature = isEnableNewFeature
            return this
        }

        fun memberId(value: String): LoginInfoBuilder {
            this.memberId = value
            return this
        }

        fun memberEmail(value: String): LoginInfoBuilder {
            this.memberEmail = value
            return this
        }

        fun memberProfileUrl(value: String): LoginInfoBuilder {
            this.memberProfileUrl = value
            return this
        }

        fun memberRole(value: String): LoginInfoBuilder {
            this.memberRole = value
            return this
        }

        fun memberName(value: String): LoginInfoBuilder {
            this.memberName = value
            return this
        }

        fun memberNickname(value: String): LoginInfoBuilder {
            this.memberNickname = value
            return this
        }

        fun session(value: Session): LoginInfoBuilder {
            this.session = value
            return this
        }

        fun status(status: LoginStatus?): LoginInfoBuilder {
            this.status = status
            return this
        }

        fun tenantId(value: String): LoginInfoBuilder {
            this.tenantId = value
            return this
        }

        fun tenantCode(value: String): LoginInfoBuilder {
            this.tenantCode = value
            return this
        }

        fun tenantDomain(value: String): LoginInfoBuilder {
            this.tenantDomain = value
            return this
        }

        fun loginType(loginType: LoginType?): LoginInfoBuilder {
            this.loginType = loginType
            return this
        }

        fun userCode(value: String): LoginInfoBuilder {
            this.userCode = value
            return this
        }

        fun organizationList(organizationList: List<Organization>?): LoginInfoBuilder {
            this.organizationList = organizationList
            return this
        }

        /**
         * Arguments are positional and must follow the constructor's declaration order; swapping
         * two String fields, such as memberName and memberNickname, would still compile but would
         * store each value in the wrong property.
         */
        fun build(): LoginInfo {
            return LoginInfo(
                accessToken,
                defaultOrgId,
                defaultOrgName,
                isEnableNewFeature,
                memberId,
                memberEmail,
                memberProfileUrl,
                memberRole,
                memberName,
                memberNickname,
                session,
                status,
                tenantId,
                tenantCode,
                tenantDomain,
                loginType,
                userCode,
                organizationList
            )
        }

    }

    companion object {

        /**
         * Lets Java callers write LoginInfo.builder() without going through Companion.
         */
        @JvmStatic
        fun builder(): LoginInfoBuilder {
            return LoginInfoBuilder()
        }
    }
}
