/*
 * Holds one calendar's display, sync and time-zone fields; readOnly() is derived from
 * maywriteContent rather than stored separately.
 */
package com.dorvitro.connector.domain.entity;

public class DorvitroCalendar {
    public Integer color;
    public String displayName;
    public long syncToken;
    public String url;
    public boolean maywriteContent; // readOnly 의 반대 개념이다.
    public String timeZone;
    public long uId;
    public boolean isSync;

    public boolean readOnly() {
        return !maywriteContent;
    }
}
