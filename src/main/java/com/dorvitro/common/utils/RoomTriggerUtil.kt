/*
 * Installs SQLite triggers on Message, Member and Channel that fire after each insert, update or
 * delete. Each trigger deletes rows of its own table whose lastModifiedTime is older than a
 * retention window. createTriggers handles one trigger per DML event and drops any trigger of the
 * same name first; for other tables it only drops. The window is one hour on debuggable builds and
 * seven days otherwise, chosen when the trigger is created.
 */
package com.dorvitro.common.utils

import androidx.sqlite.db.SupportSQLiteDatabase
import app.util.AppInfo

class RoomTriggerUtil {
    companion object {
        /**
         * Only these tables get delete triggers. Triggers on every other table are dropped and
         * never created.
         */
        private val triggerTables = setOf("Message", "Member", "Channel")

        private val dmlEvents = listOf(Dml.INSERT, Dml.UPDATE, Dml.DELETE)

        /**
         * Produces a SQLite datetime modifier; for example (7, DAY) gives "-7 day".
         */
        private fun buildOffset(days: Int, type: DateTimeFormat): String {
            return when (type) {
                DateTimeFormat.DAY -> "-$days day"
                DateTimeFormat.HOUR -> "-$days hour"
                DateTimeFormat.MINUTE -> "-$days minute"
                DateTimeFormat.SECOND -> "-$days second"
            }
        }

        private fun isTracked(tableName: String): Boolean {
            return triggerTables.contains(tableName)
        }

        @JvmStatic
        fun createTriggers(db: SupportSQLiteDatabase, tableName: String) {
            for (dml in dmlEvents) {
                createTrigger(db, tableName, dml)
            }
        }

        private fun buildTriggerBody(tableName: String): String {
            return "BEGIN DELETE FROM $tableName" +
                    " WHERE lastModifiedTime < ${getCurTime()}" +
                    "; END;"
        }

        private fun createTrigger(db: SupportSQLiteDatabase, tableName: String, dml: Dml) {
            // For example, Message with UPDATE gives Message_update_trigger.
            val triggerName = "${tableName}_${dml.name.lowercase()}_trigger"

            if (!isTracked(tableName)) {
                db.execSQL("DROP TRIGGER IF EXISTS $triggerName")
                return
            }

            val body = buildTriggerBody(tableName)
            // Dropping first means CREATE IF NOT EXISTS always installs the current body, such as
            // a changed retention window.
            db.execSQL("DROP TRIGGER IF EXISTS $triggerName")
            db.execSQL("CREATE TRIGGER IF NOT EXISTS $triggerName AFTER ${dml.name} ON $tableName $body")
        }

        private fun getCurTime(): String {
            // With "-7 day", SQLite takes now minus seven days, converts it to epoch seconds with
            // strftime('%s'), and multiplies by 1000. lastModifiedTime is therefore compared as
            // epoch milliseconds, with the cutoff computed at each firing.
            return "1000 * strftime('%s', datetime('now', '${getRetentionPeriod()}'))"
        }

        fun getRetentionPeriod(): String {
            return if (AppInfo.isDebuggable) {
                buildOffset(1, DateTimeFormat.HOUR)
            } else {
                buildOffset(7, DateTimeFormat.DAY)
            }
        }
    }

    private enum class Dml {
        INSERT,
        UPDATE,
        DELETE
    }

    private enum class DateTimeFormat {
        DAY,
        HOUR,
        MINUTE,
        SECOND
    }
}
