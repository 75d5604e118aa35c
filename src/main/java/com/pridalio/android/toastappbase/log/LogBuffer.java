/*
 * Keeps the newest log text: each line is cut to a size limit and ends with a newline, and the
 * oldest characters are deleted when the total passes its limit.
 */
package com.pridalio.android.toastappbase.log;

import android.text.TextUtils;

class LogBuffer {
    private final StringBuilder buffer = new StringBuilder();

    /**
     * With a limit of 1000, a line of 1500 keeps 999 characters plus a newline, giving 1000.
     */
    private String truncateLine(String line, int singleLogMaxSize) {
        if (line.length() >= singleLogMaxSize) {
            line = line.substring(0, singleLogMaxSize - 1) + "\n";
        } else {
            line = line + "\n";
        }
        return line;
    }

    public String getText() {
        return buffer.toString();
    }

    public synchronized void append(String line, int singleLogMaxSize, int totalLogsMaxSize) {
        if (TextUtils.isEmpty(line)) {
            return;
        }

        line = truncateLine(line, singleLogMaxSize);
        buffer.append(line);

        // With a limit of 10000, 9995 characters plus an 11-character line make 10006, so the
        // first 6 characters are removed, possibly in the middle of a line.
        if (buffer.length() > totalLogsMaxSize) {
            int removeSize = buffer.length() - totalLogsMaxSize;
            buffer.delete(0, removeSize);
        }
    }
}
