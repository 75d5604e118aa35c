/*
 * Maps the CalendarData Room table: each calendar row keeps its url, display name, color, integer
 * flags for writing and syncing, timezone, and the uid of its owning account.
 */
package app.calendar.local

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "CalendarData")
data class CalendarEntity(
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "uid")
    val calendarId: Int = 0,

    @ColumnInfo(name = "url")
    val url: String?,

    @ColumnInfo(name = "display")
    val displayName: String?,

    @ColumnInfo(name = "color")
    val color: Int,

    @ColumnInfo(name = "maywrite")
    val mayWrite: Int,

    @ColumnInfo(name = "timezone")
    val timezone: String?,

    @ColumnInfo(name = "syncable")
    val syncable: Int,

    @ColumnInfo(name = "account")
    val account: Int
) {
    /**
     * The factory passes key 0 so that Room assigns the uid on insert.
     */
    companion object {
        @JvmStatic
        fun create(
            url: String?, displayName: String?, color: Int, mayWrite: Int,
            timezone: String?, syncable: Int, account: Int
        ) = CalendarEntity(
            calendarId = 0,
            url = url,
            displayName = displayName,
            color = color,
            mayWrite = mayWrite,
            timezone = timezone,
            syncable = syncable,
            account = account
        )
    }

    /**
     * The copy keeps calendarId and every other field, so the updated row replaces the same
     * record.
     */
    fun withSyncable(syncable: Int) = this.copy(syncable = syncable)

    /**
     * Only the id, display name, write flag and account appear in the string.
     */
    override fun toString(): String = "$calendarId:$displayName/$mayWrite/$account"
}
