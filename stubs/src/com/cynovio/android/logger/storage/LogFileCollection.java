// Stand-in for the maker's SDK class com.cynovio.android.logger.storage.LogFileCollection (missing from the
// project), written from its caller LogFileStorage: new LogFileCollection(directory, filter), handed to
// LogFileDeque as a collection of LogFile.
package com.cynovio.android.logger.storage;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.FilenameFilter;
import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The log files that the filter accepts in a directory, as found when it is made (none when the
 * directory cannot be listed).
 */
class LogFileCollection extends AbstractCollection<LogFile> {
    private final List<LogFile> files = new ArrayList<>();

    LogFileCollection(@NonNull File directory, @NonNull FilenameFilter filter) {
        File[] found = directory.listFiles(filter);
        if (found != null) {
            for (File file : found) {
                files.add(new LogFile(file));
            }
        }
    }

    @NonNull
    @Override
    public Iterator<LogFile> iterator() {
        return files.iterator();
    }

    @Override
    public int size() {
        return files.size();
    }
}
