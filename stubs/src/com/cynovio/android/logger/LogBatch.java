// Stand-in for the maker's SDK class com.cynovio.android.logger.LogBatch (missing from the project), written
// from its callers in com.cynovio.android.logger.storage (LogFileStorage: new LogBatch(uuid, logs), getUuid(),
// iterated and appended to a LogFile as a List<LogData>) and the logger core stand-in (Logger).
package com.cynovio.android.logger;

import androidx.annotation.NonNull;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Log entries kept together under one id; the storage names the batch's file after the id.
 */
public class LogBatch extends AbstractList<LogData> {
    @NonNull
    private final UUID uuid;
    @NonNull
    private final List<LogData> logs;

    public LogBatch(@NonNull UUID uuid, @NonNull List<LogData> logs) {
        this.uuid = uuid;
        this.logs = new ArrayList<>(logs);
    }

    @NonNull
    public UUID getUuid() {
        return uuid;
    }

    @Override
    public LogData get(int index) {
        return logs.get(index);
    }

    @Override
    public int size() {
        return logs.size();
    }
}
