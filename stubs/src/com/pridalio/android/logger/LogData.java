// Stand-in for the maker's old SDK class com.pridalio.android.logger.LogData (missing from the project), written
// from its caller LogFileMigrator, which reads these records from the old log folder (<filesDir>/toast/logger)
// and wraps each in com.cynovio.android.logger.LogData.
package com.pridalio.android.logger;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * One log entry of the old format: its JSON fields by name.
 */
public class LogData implements Serializable {
    private static final long serialVersionUID = 1L;

    private final HashMap<String, Object> fields;

    public LogData(@NonNull Map<String, Object> fields) {
        this.fields = new HashMap<>(fields);
    }

    @NonNull
    public Map<String, Object> getFields() {
        return fields;
    }
}
