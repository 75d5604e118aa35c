/*
 * Mutable result holder for a result code, a calendar array and a first-time flag.
 */
package com.dorvitro.connector.domain.entity;

public class DorvitroCalendarList {
    public int resultCode;
    public DorvitroCalendar[] calendars;
    public boolean isFirst;
}
