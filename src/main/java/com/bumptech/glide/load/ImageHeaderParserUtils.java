/*
 * Runs a list of image header parsers in order against one image source to find the image's
 * orientation or its ImageType. The source can be a file descriptor rewinder, an InputStream or a
 * ByteBuffer. Each public method wraps its source in a callback, and runParsers or runTypeParsers
 * calls that callback once per parser, stopping at the first answer that is not -1 or UNKNOWN.
 * After every parser the callback puts the source back at its start in a finally block
 * (rewindAndGet, reset to the mark, or ByteBuffers.rewind), so the next parser reads the same
 * bytes even if the previous one threw. The stream variants must call mark before the loop starts,
 * because each reset depends on it.
 */
package com.bumptech.glide.load;

import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

import bufferutil.ByteBuffers;
import pool.ByteArrayPool;

public final class ImageHeaderParserUtils {

  // Read limit of the mark, so that every parser can reset the stream to its start.
  private static final int MARK_POSITION = 5242880;

  /**
   * Opens a fresh FileInputStream on the rewound descriptor for every parser, so no parser depends
   * on where the previous one stopped reading.
   */
  @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
  public static int getOrientationFromDescriptor(
          @NonNull List<ImageHeaderParser> parsers,
          @NonNull final ParcelFileDescriptorRewinder rewinder,
          @NonNull final ByteArrayPool byteArrayPool)
          throws IOException {

    return runParsers(
            parsers,
            new IntParserCallback() {
              @Override
              public int parse(ImageHeaderParser parser) throws IOException {
                // Starts as null so the finally block can tell whether the wrapper was built
                // before something threw.
                RecyclableBufferedInputStream is = null;
                try {
                  is = new RecyclableBufferedInputStream(
                          new FileInputStream(rewinder.rewindAndGet().getFileDescriptor()), byteArrayPool);
                  return parser.getOrientation(is, byteArrayPool);
                } finally {
                  if (is != null) {
                    is.c();
                  }

                  // Rewinds again after the parser, even on an exception, so the next parser and
                  // any later caller find the descriptor back at its start.
                  rewinder.rewindAndGet();
                }
              }
            });
  }

  /**
   * A null stream yields -1 without consulting any parser.
   */
  public static int getOrientationFromStream(
          @NonNull List<ImageHeaderParser> parsers,
          @Nullable InputStream is,
          @NonNull final ByteArrayPool byteArrayPool)
          throws IOException {
    if (is == null) {
      return -1;
    }

    // The per-parser reset needs mark support, so a stream without it is wrapped in a buffered
    // stream drawn from the pool.
    if (!is.markSupported()) {
      is = new RecyclableBufferedInputStream(is, byteArrayPool);
    }

    // Marks once, before the first parser, so every reset returns to the same start; a parser that
    // reads past the mark limit would break that reset.
    is.mark(MARK_POSITION);
    final InputStream finalIs = is;
    return runParsers(
            parsers,
            new IntParserCallback() {
              @Override
              public int parse(ImageHeaderParser parser) throws IOException {
                try {
                  return parser.getOrientation(finalIs, byteArrayPool);
                } finally {
                  // Resets even when the parser throws; the exception still propagates and stops
                  // the remaining parsers.
                  finalIs.reset();
                }
              }
            });
  }

  /**
   * A null buffer yields -1; otherwise each parser reads the buffer in place and it is rewound
   * afterwards.
   */
  public static int getOrientationFromBuffer(
          @NonNull List<ImageHeaderParser> parsers,
          @Nullable final ByteBuffer buffer,
          @NonNull final ByteArrayPool byteArrayPool)
          throws IOException {
    if (buffer == null) {
      return -1;
    }

    return runParsers(
            parsers,
            new IntParserCallback() {
              @Override
              public int parse(ImageHeaderParser parser) throws IOException {
                try {
                  return parser.getOrientation(buffer, byteArrayPool);
                } finally {
                  ByteBuffers.rewind(buffer);
                }
              }
            });
  }

  /**
   * An empty list returns -1. For example, with parsers returning -1 and then 6, the result is 6
   * and any third parser is never called.
   */
  private static int runParsers(
          @NonNull List<ImageHeaderParser> parsers, IntParserCallback callback) throws IOException {
    final int size = parsers.size();
    for (int i = 0; i < size; i++) {
      final int result = callback.parse(parsers.get(i));
      if (result != -1) {
        return result;
      }
    }
    return -1;
  }

  /**
   * Same descriptor handling as getOrientationFromDescriptor, but each parser is asked for the
   * image type.
   */
  @NonNull
  @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
  public static ImageHeaderParser.ImageType getImageTypeFromDescriptor(
          @NonNull List<ImageHeaderParser> parsers,
          @NonNull final ParcelFileDescriptorRewinder rewinder,
          @NonNull final ByteArrayPool byteArrayPool)
          throws IOException {

    return runTypeParsers(
            parsers,
            new TypeParserCallback() {
              @Override
              public ImageHeaderParser.ImageType parse(ImageHeaderParser parser)
                      throws IOException {
                RecyclableBufferedInputStream is = null;
                try {
                  is = new RecyclableBufferedInputStream(
                          new FileInputStream(rewinder.rewindAndGet().getFileDescriptor()), byteArrayPool);
                  return parser.getType(is);
                } finally {
                  if (is != null) {
                    is.c();
                  }
                  rewinder.rewindAndGet();
                }
              }
            });
  }

  /**
   * A null stream gives UNKNOWN; otherwise the stream is marked once and reset after each parser,
   * as in getOrientationFromStream.
   */
  @NonNull
  public static ImageHeaderParser.ImageType getImageTypeFromStream(
          @NonNull List<ImageHeaderParser> parsers,
          @Nullable InputStream is,
          @NonNull final ByteArrayPool byteArrayPool)
          throws IOException {
    if (is == null) {
      return ImageHeaderParser.ImageType.UNKNOWN;
    }

    if (!is.markSupported()) {
      is = new RecyclableBufferedInputStream(is, byteArrayPool);
    }

    is.mark(MARK_POSITION);
    final InputStream finalIs = is;
    return runTypeParsers(
            parsers,
            new TypeParserCallback() {
              @Override
              public ImageHeaderParser.ImageType parse(ImageHeaderParser parser)
                      throws IOException {
                try {
                  return parser.getType(finalIs);
                } finally {
                  finalIs.reset();
                }
              }
            });
  }

  /**
   * Needs no array pool, because getType on a buffer is passed only the buffer.
   */
  @NonNull
  public static ImageHeaderParser.ImageType getImageTypeFromBuffer(
          @NonNull List<ImageHeaderParser> parsers, @Nullable final ByteBuffer buffer)
          throws IOException {
    if (buffer == null) {
      return ImageHeaderParser.ImageType.UNKNOWN;
    }

    return runTypeParsers(
            parsers,
            new TypeParserCallback() {
              @Override
              public ImageHeaderParser.ImageType parse(ImageHeaderParser parser)
                      throws IOException {
                try {
                  return parser.getType(buffer);
                } finally {
                  ByteBuffers.rewind(buffer);
                }
              }
            });
  }

  /**
   * Works like runParsers, with UNKNOWN as the "no answer" value; an empty list returns UNKNOWN.
   */
  @NonNull
  private static ImageHeaderParser.ImageType runTypeParsers(
          @NonNull List<ImageHeaderParser> parsers, TypeParserCallback callback) throws IOException {
    final int size = parsers.size();
    for (int i = 0; i < size; i++) {
      final ImageHeaderParser.ImageType result = callback.parse(parsers.get(i));
      if (result != ImageHeaderParser.ImageType.UNKNOWN) {
        return result;
      }
    }
    return ImageHeaderParser.ImageType.UNKNOWN;
  }

  /**
   * Lets runParsers stay independent of the source type; each implementation also restores its
   * source.
   */
  private interface IntParserCallback {
    int parse(ImageHeaderParser parser) throws IOException;
  }

  private interface TypeParserCallback {
    ImageHeaderParser.ImageType parse(ImageHeaderParser parser) throws IOException;
  }
}
