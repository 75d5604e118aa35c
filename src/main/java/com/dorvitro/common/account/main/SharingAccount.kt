/*
 * Carries one account's identity, tenant and session fields between Android components as a
 * Parcelable. writeToParcel writes the fields in a fixed order, and SharingAccountCreator reads
 * them back in exactly that order, so the two must always change together.
 */
package com.dorvitro.common.account.main

import android.os.Parcel
import android.os.Parcelable

class SharingAccount(
    val id: String = "", val tenantId: String = "", val name: String = "", val tenantName: String = "",
    val tenantCode: String = "", val domain: String = "", val profileUrl: String = "",
    val sessionKey: String = "", val sessionValue: String = "",
    val accessToken: String = "",
    private val isPrimary: Boolean = false, private val isDefault: Boolean = false,
    val tenantType: TenantType? = null
) :
    Parcelable {

    enum class TenantType {
        CLOUD,
        GOV,
        SERVER
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(tenantId)
        out.writeString(name)
        out.writeString(tenantName)
        out.writeString(tenantCode)
        out.writeString(domain)
        out.writeString(profileUrl)
        out.writeString(sessionKey)
        out.writeString(sessionValue)
        out.writeString(accessToken)
        // Booleans travel as ints, 1 for true and 0 for false; reading treats any nonzero value as
        // true.
        out.writeInt(if (isPrimary) 1 else 0)
        out.writeInt(if (isDefault) 1 else 0)
        // A 0/1 marker comes before the enum name so that a null tenantType survives the round
        // trip; the name is rebuilt with valueOf, so constant names must match on both sides.
        if (null == tenantType) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeString(tenantType.name)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SharingAccount> = SharingAccountCreator()
    }

    class SharingAccountCreator : Parcelable.Creator<SharingAccount> {
        override fun createFromParcel(parcel: Parcel): SharingAccount {
            // Each string is asserted non-null with !!, so a parcel holding a null string throws
            // here.
            return SharingAccount(
                parcel.readString()!!, parcel.readString()!!, parcel.readString()!!, parcel.readString()!!,
                parcel.readString()!!, parcel.readString()!!, parcel.readString()!!, parcel.readString()!!,
                parcel.readString()!!, parcel.readString()!!, parcel.readInt() != 0, parcel.readInt() != 0,
                if (0 == parcel.readInt()) null else TenantType.valueOf(parcel.readString()!!)
            )
        }

        override fun newArray(size: Int): Array<SharingAccount?> {
            return arrayOfNulls(size)
        }
    }
}
