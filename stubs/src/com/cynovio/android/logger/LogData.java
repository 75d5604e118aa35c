// Stand-in for the maker's SDK class com.cynovio.android.logger.LogData (missing from the project), written
// from its callers: LogFile/LogFileStorage (stored one object per entry in .tlog files), LogFileMigrator
// (new LogData(old record)), ixrolin.LogDataConverter, and the logger core stand-in (Logger), which keeps the
// entries it could not send as LogData.
package com.cynovio.android.logger;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * One log entry as the collector receives it: its JSON fields by name.
 */
public class LogData implements Serializable {
    private static final long serialVersionUID = 1L;

    private final HashMap<String, Object> fields;

    public LogData(@NonNull Map<String, Object> fields) {
        this.fields = new HashMap<>(fields);
    }

    /**
     * A record of the old log format, kept before the log folder moved.
     */
    public LogData(@NonNull com.pridalio.android.logger.LogData oldData) {
        this(oldData.getFields());
    }

    @NonNull
    public Map<String, Object> getFields() {
        return Collections.unmodifiableMap(fields);
    }
}
