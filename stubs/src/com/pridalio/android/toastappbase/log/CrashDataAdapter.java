// Stand-in for the maker's SDK interface com.pridalio.android.toastappbase.log.CrashDataAdapter (missing
// from the project), written from its callers: BaseLog.setCrashDataAdapter and CynoVioBaseLogger, which
// passes adapter::getUserFields on to the logger core.
package com.pridalio.android.toastappbase.log;

import java.util.Map;

/**
 * Supplies extra fields that are added to crash reports when they are sent.
 */
public interface CrashDataAdapter {
    Map<String, Object> getUserFields();
}
