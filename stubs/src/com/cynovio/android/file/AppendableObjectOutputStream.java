// Stand-in for the maker's SDK class com.cynovio.android.file.AppendableObjectOutputStream (missing from the
// project), written from its caller ObjectsFile, which appends objects to a file that already holds a stream.
package com.cynovio.android.file;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

/**
 * Writes objects without a new stream header, so one ObjectInputStream reads the old and the
 * appended objects of a file in one go.
 */
public class AppendableObjectOutputStream extends ObjectOutputStream {
    public AppendableObjectOutputStream(@NonNull OutputStream out) throws IOException {
        super(out);
    }

    @Override
    protected void writeStreamHeader() throws IOException {
        // The file already starts with a header; a reset marker takes its place.
        reset();
    }
}
