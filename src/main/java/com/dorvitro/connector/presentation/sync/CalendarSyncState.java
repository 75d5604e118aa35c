/*
 * Lifecycle states the calendar adapter moves through. Each constant carries its own name as its
 * label.
 */
package com.dorvitro.connector.presentation.sync;

enum CalendarSyncState {
    SYNC_IDLE("SYNC_IDLE"),
    SYNCING("SYNCING"),
    SYNC_CANCEL("SYNC_CANCEL"),
    SYNC_TERMINATE("SYNC_TERMINATE");

    private final String strState;

    CalendarSyncState(String strState) {
        this.strState = strState;
    }

    @Override
    public String toString() {
        // Wraps the label, so SYNCING prints as SyncState{strState='SYNCING'}.
        return "SyncState{" +
                "strState='" + strState + '\'' +
                '}';
    }
}
