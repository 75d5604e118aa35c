/*
 * Pairs a possibly null list of event reports with a sync token time, both set through the
 * constructor.
 */
package com.dorvitro.connector.domain.entity;

import androidx.annotation.Nullable;

import java.util.List;

public class DorvitroCalendarEventList {
    /**
     * May be null, so check before iterating.
     */
    @Nullable
    public List<DorvitroEventReport> dorvitroEventReportList;
    public long lastSyncTokenTime;

    public DorvitroCalendarEventList(@Nullable List<DorvitroEventReport> dorvitroEventReportList, long lastSyncTokenTime) {
        this.dorvitroEventReportList = dorvitroEventReportList;
        this.lastSyncTokenTime = lastSyncTokenTime;
    }
}
