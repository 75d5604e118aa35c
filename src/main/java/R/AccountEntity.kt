/*
 * Holds one account's tenant, profile and session details as a record whose fields all have
 * defaults, plus a builder for making changed copies. toBuilder copies every field into a Builder,
 * its setters change the status or new-flag, and build returns a new entity while the source keeps
 * its values. Only isValid can be changed on an existing instance.
 */
package R

import com.dorvitro.common.account.domain.entities.AccountStatus
import com.dorvitro.common.account.domain.entities.TenantType

data class AccountEntity(
    val id: String = "",
    val tenantId: String = "",
    val name: String = "",
    val tenantName: String = "",
    val tenantCode: String = "",
    val domain: String = "",
    val profileUrl: String = "",
    val sessionKey: String = "",
    val sessionValue: String = "",
    val accessToken: String = "",
    var isValid: Boolean = false,
    val hasNewFlag: Boolean = false,
    val tenantType: TenantType = TenantType.CLOUD,
    val accountStatus: AccountStatus? = AccountStatus.INVALID,
    val nickname: String = "",
) {
    /**
     * Arguments are positional in Builder's constructor order, where nickname comes fourth rather
     * than last; since most fields are Strings, a reordering still compiles and silently mixes
     * values.
     */
    fun toBuilder(): Builder =
        Builder(
            id,
            tenantId,
            name,
            nickname,
            tenantName,
            tenantCode,
            domain,
            profileUrl,
            sessionKey,
            sessionValue,
            accessToken,
            isValid,
            hasNewFlag,
            tenantType,
            accountStatus,
        )

    /** The member id of the account (the same as [id]). */
    val accountId: String get() = id

    /** The member's name (the same as [name]). */
    val accountName: String get() = name

    /**
     * A null status and INVALID both give false; only VALID gives true, regardless of isValid.
     */
    fun hasValidStatus(): Boolean = accountStatus != null && accountStatus == AccountStatus.VALID

    /**
     * Only status and new-flag have setters, so every other value passes through from toBuilder
     * unchanged.
     */
    class Builder
        constructor(
            private var id: String,
            private var tenantId: String,
            private var name: String,
            private var nickname: String,
            private var tenantName: String,
            private var tenantCode: String,
            private var domain: String,
            private var profileUrl: String,
            private var sessionKey: String,
            private var sessionValue: String,
            private var accessToken: String,
            private var valid: Boolean,
            private var hasNewFlag: Boolean,
            private var tenantType: TenantType,
            private var accountStatus: AccountStatus?,
        ) {
            // Takes a non-null status, so a builder can carry a null status copied from the entity
            // but never set one.
            fun setAccountStatus(value: AccountStatus): Builder {
                accountStatus = value
                return this
            }

            fun setHasNewFlag(hasNewFlag: Boolean): Builder {
                this.hasNewFlag = hasNewFlag
                return this
            }

            // Maps back to the entity's parameter order, moving nickname last and valid into
            // isValid.
            fun build(): AccountEntity =
                AccountEntity(
                    id,
                    tenantId,
                    name,
                    tenantName,
                    tenantCode,
                    domain,
                    profileUrl,
                    sessionKey,
                    sessionValue,
                    accessToken,
                    valid,
                    hasNewFlag,
                    tenantType,
                    accountStatus,
                    nickname,
                )
        }
}
