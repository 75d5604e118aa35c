/*
 * Holds one account or tenant entry for the account UI. It can be built from a MultiTenantItem and
 * is hand-parcelled through the ParcelHelper companion, which writes and reads a fixed sequence of
 * fields. The parcel carries only part of the state: hasNewStream, hasMentionedMessage,
 * newMessageCount, pricingPlan, needApproval and validationCheckCompleted are not written, so they
 * come back with their defaults after a round trip.
 */
package com.dorvitro.login.ui.fragment.account.model

import android.os.Parcel
import android.os.Parcelable
import com.dorvitro.entity.LoginType
import com.dorvitro.entity.MultiTenantItem
import com.dorvitro.entity.PricingPlan

data class AccountItem(
    val tenantName: String = "",
    val tenantId: String = "",
    val memberId: String = "",
    val nickname: String = "",
    val domain: String = "",
    val sessionKey: String = "",
    val sessionValue: String = "",
    val loginType: LoginType? = null,
    val defaultOrgName: String = "",
    val tenantCode: String = "",
    var name: String? = "",
    var profileUrl: String = "",
    var accessToken: String = "",
    var isActive: Boolean = false,
    var isValid: Boolean = false,
    var validationCheckCompleted: Boolean = false,
    var hasNewStream: Boolean = false,
    var hasMentionedMessage: Boolean = false,
    var newMessageCount: Int = 0,
    var pricingPlan: PricingPlan? = null,
    var needApproval: Boolean = false
): Parcelable {

    /**
     * Copies the matching fields from the item, with tenantId, memberId and nickname passed
     * through orEmpty. validationCheckCompleted starts false, and the counters, pricingPlan and
     * needApproval keep their defaults.
     */
    constructor(
        isValid: Boolean,
        item: MultiTenantItem
    ) : this(
        tenantName = item.tenantName,
        tenantId = item.tenantId.orEmpty(),
        memberId = item.memberId.orEmpty(),
        nickname = item.nickname.orEmpty(),
        domain = item.domain,
        sessionKey = item.sessionKey,
        sessionValue = item.sessionValue,
        loginType = item.loginType,
        defaultOrgName = item.defaultOrgName,
        tenantCode = item.tenantCode,
        name = item.name,
        profileUrl = item.profileUrl,
        accessToken = item.accessToken,
        isActive = item.isActive,
        isValid = isValid,
        validationCheckCompleted = false
    )

    companion object ParcelHelper {
        // @JvmField exposes CREATOR as a static field, which Android's Parcelable machinery looks
        // up by that exact name.
        @JvmField
        val CREATOR: Parcelable.Creator<AccountItem> = AccountItemCreator()

        // Reads values in exactly the order writeAccountItem writes them, so any change to one
        // must be mirrored in the other. An int of 1 reads as true. A null string, such as a null
        // name, comes back as an empty string.
        fun readAccountItem(parcel: Parcel) = AccountItem(
            isValid = parcel.readInt() == 1,
            tenantName = parcel.readString().orEmpty(),
            tenantId = parcel.readString().orEmpty(),
            memberId = parcel.readString().orEmpty(),
            nickname = parcel.readString().orEmpty(),
            name = parcel.readString().orEmpty(),
            domain = parcel.readString().orEmpty(),
            profileUrl = parcel.readString().orEmpty(),
            sessionKey = parcel.readString().orEmpty(),
            sessionValue = parcel.readString().orEmpty(),
            loginType = parcel.readSerializable() as LoginType?,
            defaultOrgName = parcel.readString().orEmpty(),
            tenantCode = parcel.readString().orEmpty(),
            accessToken = parcel.readString().orEmpty(),
            isActive = parcel.readInt() == 1
        )

        // Writes fifteen values: the two booleans as 1 or 0 ints at the start and end, loginType
        // as a Serializable (null allowed), and the twelve others as strings.
        fun writeAccountItem(accountItem: AccountItem, dest: Parcel, flags: Int) {
            dest.writeInt(if (accountItem.isValid) 1 else 0)
            dest.writeString(accountItem.tenantName)
            dest.writeString(accountItem.tenantId)
            dest.writeString(accountItem.memberId)
            dest.writeString(accountItem.nickname)
            dest.writeString(accountItem.name)
            dest.writeString(accountItem.domain)
            dest.writeString(accountItem.profileUrl)
            dest.writeString(accountItem.sessionKey)
            dest.writeString(accountItem.sessionValue)
            dest.writeSerializable(accountItem.loginType)
            dest.writeString(accountItem.defaultOrgName)
            dest.writeString(accountItem.tenantCode)
            dest.writeString(accountItem.accessToken)
            dest.writeInt(if (accountItem.isActive) 1 else 0)
        }
    }

    /**
     * Delegates to ParcelHelper.writeAccountItem, which fixes the order that createFromParcel
     * expects.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        ParcelHelper.writeAccountItem(this, dest, flags)
    }

    /**
     * Returns 0 because no special objects, such as file descriptors, are in the parcelled
     * content.
     */
    override fun describeContents(): Int = 0

    /**
     * Rebuilds items through readAccountItem. newArray returns a null-filled array of the
     * requested size.
     */
    class AccountItemCreator : Parcelable.Creator<AccountItem> {
        override fun createFromParcel(parcel: Parcel) = AccountItem.readAccountItem(parcel)

        override fun newArray(size: Int): Array<AccountItem?> = arrayOfNulls(size)
    }
}
