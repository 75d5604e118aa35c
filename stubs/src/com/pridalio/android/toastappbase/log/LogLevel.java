// Stand-in for the maker's SDK enum com.pridalio.android.toastappbase.log.LogLevel (missing from the
// project), written from its callers: BaseLog, CynoVioBaseLogger, GovernmentLogger and SplashActivity.
package com.pridalio.android.toastappbase.log;

/**
 * The declaration order is part of the contract: loggers compare ordinals (a level is sent when its
 * ordinal is at least the send level's), and SplashActivity picks the send level by the ordinal
 * that remote config gives in "launching.custom.androidClient.logLevel" (0 = VERBOSE ... 4 = ERROR).
 */
public enum LogLevel {
    VERBOSE,
    DEBUG,
    INFO,
    WARN,
    ERROR
}
