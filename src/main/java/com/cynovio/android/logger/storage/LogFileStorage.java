/*
 * Keeps log batches as Java-serialized LogData files named <uuid>.tlog in one directory and tracks
 * them in a deque ordered oldest first. save either appends a small batch to the newest file or
 * writes a new file, then evicts the oldest past the count limit; load takes files from the oldest
 * end and turns each into a LogBatch; delete removes the file named by a batch UUID. All three are
 * synchronized on the instance, so they never interleave on the shared deque.
 */
package com.cynovio.android.logger.storage;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.cynovio.android.logger.LogBatch;
import com.cynovio.android.logger.LogData;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.UUID;

/**
 * 파일 시스템을 이용하여 로그를 관리하는 저장소
 */
class LogFileStorage implements LogStorage {

    // 로그 파일 최대 개수는 100개로 고정
    private static final int MAX_LOG_FILE_COUNT = 100;

    // 이 크기보다 작을 때만 마지막 로그 파일에 이어서 기록
    private static final long MAX_LOG_FILE_SIZE = 20480L;

    @NonNull
    private final File directory;

    /**
     * In-memory list of known files: load removes entries without deleting the file, save adds and
     * evicts.
     */
    @NonNull
    private final LogFileDeque logFiles;

    /**
     * 파일 시스템을 이용하는 저장소를 생성한다.
     *
     * @param directory 로그를 저장할 디렉터리
     */
    LogFileStorage(@NonNull String directory) {
        this.directory = new File(directory);
        // A failed mkdirs is only printed; the storage is still built, and later writes into the
        // missing directory throw an IOException.
        if (!this.directory.exists() && !this.directory.mkdirs()) {
            System.out.println("Failed to create log storage directory.");
        }

        LogFileCollection fileList = new LogFileCollection(
                this.directory, new FilenameFilter() { // 파일 이름으로 필터링
                    @Override
                    public boolean accept(File dir, String name) {
                        // The check is case-insensitive, so a name ending in .TLOG is picked up
                        // too.
                        return name.toLowerCase().endsWith(".tlog");
                    }
                }
        );
        // Files found at start-up are ordered by last-modified time, oldest first.
        logFiles = new LogFileDeque(fileList);
    }

    @NonNull
    private String buildFilePath(@NonNull UUID uuid) {
        return directory.getAbsolutePath() + File.separator + uuid.toString() + ".tlog";
    }

    /**
     * Serializes the batch into memory to count its bytes, stream header included. On IOException
     * it returns MAX_LOG_FILE_SIZE, so the size test in save fails and the batch gets its own
     * file.
     */
    @VisibleForTesting
    static long measureSize(@NonNull LogBatch logBatch) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        ObjectOutputStream objectOutputStream = null;
        try {
            objectOutputStream = new ObjectOutputStream(byteArrayOutputStream);
            for (LogData logData : logBatch) {
                objectOutputStream.writeObject(logData);
            }
            return byteArrayOutputStream.toByteArray().length;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (objectOutputStream != null) {
                try {
                    objectOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return MAX_LOG_FILE_SIZE;
    }

    @Nullable
    @Override
    public synchronized LogBatch load() throws IOException, ClassNotFoundException {
        // The oldest file leaves the deque here, so the next load moves on to the next file even
        // if this batch is never deleted.
        LogFile file = logFiles.pollFirst();
        if (file != null && file.exists()) {
            // Strips the last extension, e.g. <uuid>.tlog becomes <uuid>. A name that does not
            // parse as a UUID is skipped.
            String uuidString = file.getName().replaceFirst("[.][^.]+$", "");
            try {
                UUID uuid = UUID.fromString(uuidString);
                // The batch carries the file's UUID and every log in the file, which may span
                // several saves appended together.
                return new LogBatch(uuid, file.getLogs());
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }

        if (logFiles.isEmpty()) {
            return null;
        }

        // Recurses once per skipped file until a batch is read or the deque is empty.
        return load();
    }

    @Override
    public synchronized void save(@NonNull LogBatch logBatch) throws IOException, ClassNotFoundException {
        String filePath = buildFilePath(logBatch.getUuid());
        LogFile file = new LogFile(filePath);

        // If a file for this UUID already exists, nothing is written to it.
        if (!file.exists()) {
            LogFile lastLogFile = logFiles.peekLast();
            // Appends only when both the newest file and the batch are under 20480 bytes. For
            // example, a 20000-byte file plus a 1000-byte batch is appended, giving about 21000
            // bytes, so the limit gates appending and does not cap final size.
            if (lastLogFile != null
                    && lastLogFile.exists()
                    && lastLogFile.length() < MAX_LOG_FILE_SIZE
                    && measureSize(logBatch) < MAX_LOG_FILE_SIZE) {
                lastLogFile.appendLogs(logBatch, true);
                return;
            }
            file.appendLogs(logBatch, false);
        }

        // 최대 개수를 넘으면 가장 오래된 파일을 삭제
        logFiles.addLast(file);
        // Example: adding the 101st entry removes the oldest from the deque and from disk, leaving
        // 100.
        if(logFiles.size() > MAX_LOG_FILE_COUNT) {
            File remove = logFiles.removeFirst();
            if(remove.exists() && !remove.delete()) {
                System.out.println("Failed to delete file.");
            }
        }
    }

    @Override
    public synchronized boolean delete(@NonNull LogBatch logBatch) {
        String filePath = buildFilePath(logBatch.getUuid());
        LogFile logFile = new LogFile(filePath);
        // Matches by path only; File.delete returns false when no such file exists.
        return logFile.delete();
    }
}
