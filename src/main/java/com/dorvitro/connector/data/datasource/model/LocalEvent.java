/*
 * Holds the local view of one calendar event: its row id, sync id, ETag and two travel flags, read
 * from a ContentValues row through the column names in EvenColumn. Instances are only created
 * through newInstance, which forwards to the private constructor, and uploadEvent is left for
 * callers to set.
 */
package com.dorvitro.connector.data.datasource.model;

import android.content.ContentValues;
import android.provider.CalendarContract;

import com.dorvitro.connector.domain.entity.DorvitroEvent;

public class LocalEvent {
    public Long id;
    public String uid;
    public String eTag;
    public boolean isTravel;
    public boolean hasTravel;
    public DorvitroEvent uploadEvent;

    private LocalEvent(long eventId, ContentValues values) {
        this.id = eventId;
        // With null values only the id is set: uid and eTag stay null and both flags stay false.
        if (values != null) {
            // uid comes from the _SYNC_ID column, not from EvenColumn.COLUMN_UID.
            uid = values.getAsString(CalendarContract.Events._SYNC_ID);
            eTag = values.getAsString(EvenColumn.COLUMN_ETAG);

            // A flag is true only when its column holds exactly TRAVEL; for example "travel" or a
            // missing key leaves it false.
            if (values.containsKey(EvenColumn.COLUMN_TRAVEL)) {
                isTravel = EvenColumn.KEY_TRAVEL.equals(values.getAsString(EvenColumn.COLUMN_TRAVEL));
            }
            if (values.containsKey(EvenColumn.COLUMN_HAS_TRAVEL)) {
                hasTravel = EvenColumn.KEY_TRAVEL.equals(values.getAsString(EvenColumn.COLUMN_HAS_TRAVEL));
            }
        }
    }

    public static LocalEvent[] newArray(int size) {
        return new LocalEvent[size];
    }

    /**
     * eventId is unboxed for the private long constructor, so passing null throws.
     */
    public static LocalEvent newInstance(Long eventId, ContentValues values) {
        return new LocalEvent(eventId, values);
    }

}
