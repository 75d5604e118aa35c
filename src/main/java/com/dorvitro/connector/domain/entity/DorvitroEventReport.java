/*
 * Holds one event's URL, entity tag and status code.
 */
package com.dorvitro.connector.domain.entity;

public class DorvitroEventReport {
    public String fullUrl;
    public String eTag;
    public int statusCode;

    /**
     * Returns the text after the last slash, e.g. "/cal/abc.ics" gives "abc.ics"; a null or empty
     * fullUrl gives "".
     */
    public String getUID() {
        if (fullUrl == null || fullUrl.length() == 0) return "";
        String[] tempArr = fullUrl.split("/");
        return tempArr[tempArr.length - 1];
    }
}
