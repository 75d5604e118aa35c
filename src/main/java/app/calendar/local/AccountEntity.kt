package app.calendar.local

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "CalendarAccountData")
class AccountEntity(
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "uid")
    val accountId: Int = 0,

    @ColumnInfo(name = "account_name")
    val accountName: String?
) {
    /**
     * The factory passes key 0 so that Room assigns the real uid when the row is inserted.
     */
    companion object {
        @JvmStatic
        fun create(accountName: String?) = AccountEntity(
            accountId = 0,
            accountName = accountName
        )
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AccountEntity) return false

        if (accountId != other.accountId) return false
        if (accountName != other.accountName) return false

        return true
    }

    override fun hashCode(): Int {
        var result = accountId
        // A null name contributes 0, so id 5 with no name hashes to 155.
        result = 31 * result + (accountName?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String = "$accountId:$accountName"
}
