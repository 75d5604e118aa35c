/*
 * Holds the three header fields behind read-only getters; the fields are package-private and have
 * no setters. toString prints all three and puts resultMessage in quotes.
 */
package com.dorvitro.common.data.model.response;

import java.io.Serializable;

/**
 * The groupware API's answer header: {"isSuccessful": .., "resultCode": .., "resultMessage": ..}.
 */
public class Header implements Serializable {
    boolean isSuccessful;
    int resultCode;
    String resultMessage;

    public boolean isSuccessful() {
        return isSuccessful;
    }

    public int getResultCode() {
        return resultCode;
    }

    public String getResultMessage() {
        return resultMessage;
    }

    @Override
    public String toString() {
        return "Header{isSuccessful=" + isSuccessful + ", resultCode=" + resultCode
                + ", resultMessage='" + resultMessage + "'}";
    }
}
