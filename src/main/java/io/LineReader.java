package io;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * Reads lines of text.
 */
class LineReader implements Closeable {
    /**
     * Charset used for decoding bytes.
     */
    private final Charset charset;
    private final InputStream in;
    /**
     * Buffered data is stored here.
     */
    private byte[] buf;
    /**
     * Position in buffered data of the next line.
     */
    private int pos;
    /**
     * Number of bytes read from input stream into the buffer.
     * <p/>
     * Value of -1 means this reader reached the end of stream and should
     * not attempt reading any more data.
     */
    private int end;

    /**
     * Constructs a new {@code LineReader} with a default capacity.
     *
     * @param in the input stream from which to read characters.
     * @throws NullPointerException if {@code in} is {@code null}.
     */
    public LineReader(InputStream in, Charset charset) {
        this(in, 8192, charset);
    }

    /**
     * Only a charset equal to StandardCharsets.UTF_8 is accepted. A null stream or charset throws
     * NullPointerException, and the capacity check rejects only negative sizes.
     */
    public LineReader(InputStream in, int size, Charset charset) {
        if (in == null || charset == null) {
            throw null;
        }
        if (size < 0) {
            throw new IllegalArgumentException("capacity <= 0");
        }
        if (!charset.equals(StandardCharsets.UTF_8)) {
            throw new IllegalArgumentException("Unsupported encoding");
        }
        this.in = in;
        this.charset = charset;
        buf = new byte[size];
    }

    /**
     * Closes the reader, freeing any resources used during reading (for example streams).
     */
    @Override
    public void close() throws IOException {
        // This locks on the stream, the same lock readLine holds. A null buf marks the reader
        // closed, so a second close does not close the stream again.
        synchronized (in) {
            if (buf != null) {
                buf = null;
                in.close();
            }
        }
    }

    /**
     * Fills the buffer with more data.
     */
    private void fill() throws IOException {
        final InputStream in = this.in;
        final byte[] buf = this.buf;
        // pos and end change only when bytes arrive. At end of stream this throws EOFException and
        // leaves both fields as they were.
        int read = in.read(buf, 0, buf.length);
        if (read != -1) {
            pos = 0;
            end = read;
        } else {
            throw new EOFException();
        }
    }

    /**
     * This is true only when the stream ended while a line was spread across several fills. If the
     * stream ends on the first fill of a readLine call, end keeps its old value.
     */
    public boolean isEndOfStream() {
        return end == -1;
    }

    /**
     * Returns the next line of text available from this reader. A line is
     * represented by zero or more characters followed by {@code '\n'} or
     * {@code '\r\n'}. The string does not include the newline sequence.
     *
     * @return the contents of the line, not including any line termination
     * characters.
     * @throws IOException if this reader is closed, the end of the stream has been
     *                     reached or some other I/O error occurs.
     */
    public String readLine() throws IOException {
        synchronized (in) {

            if (buf == null) {
                throw new IOException("LineReader is closed");
            }

            // Are there buffered characters?
            if (pos >= end)
                fill();
            // Search for newline
            for (int i = pos; i != end; ++i) {
                if (buf[i] == '\n') {
                    // A '\r' just before the '\n' is dropped only if it lies inside the current
                    // line. The i != pos check keeps the lookback from reaching bytes before pos.
                    int lineEnd = (i != pos && (buf[i - 1] == '\r')) ? i - 1 : i;
                    String res = new String(buf, pos, lineEnd - pos, charset.name());
                    pos = i + 1;
                    return res;
                }
            }
            // The line continues past the buffered bytes, so they are collected here. toString
            // drops a trailing '\r', so a "\r\n" split across two fills still yields a clean line.
            ByteArrayOutputStream out = new ByteArrayOutputStream(end - pos + 80) {
                @Override
                public String toString() {
                    int length = (count > 0 && buf[count - 1] == '\r') ? count - 1
                            : count;
                    try {
                        return new String(buf, 0, length, charset.name());
                    } catch (UnsupportedEncodingException e) {
                        throw new AssertionError(e); // Since we control the
                        // charset this
                        // will never happen
                    }
                }
            };
            for (; ; ) {
                out.write(buf, pos, end - pos);
                // Mark unfilled
                end = -1;
                fill();
                // Search for newline
                for (int i = pos; i != end; ++i) {
                    if (buf[i] == '\n') {
                        // Only bytes before the newline in the new chunk are added. A newline at
                        // the very start of the chunk adds nothing.
                        if (i != pos) {
                            out.write(buf, pos, i - pos);
                        }
                        pos = i + 1;
                        return out.toString();
                    }
                }
            }
        }
    }
}
