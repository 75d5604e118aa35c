/*
 * Lists the two kinds of about view state: INITIAL and ERROR.
 */
package com.dorvitro.connector.presentation.about.viewstate;

public enum AboutViewStateType {
    INITIAL, ERROR
}
