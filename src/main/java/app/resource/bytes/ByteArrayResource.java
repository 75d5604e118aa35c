/*
 * Glide resource over a non-null byte array that returns the same array from get and reports its
 * length as the size. recycle does nothing, so only garbage collection frees the array.
 */
package app.resource.bytes;

import com.bumptech.glide.util.Preconditions;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.Resource;

public class ByteArrayResource implements Resource<byte[]> {

  private final byte[] data;

  public ByteArrayResource(byte[] bytes) {
    data = Preconditions.checkNotNull(bytes);
  }

  @NonNull
  @Override
  public byte[] get() {
    return data;
  }

  @Override
  public int getSize() {
    return data.length;
  }

  @NonNull
  @Override
  public Class<byte[]> getResourceClass() {
    return byte[].class;
  }

  @Override
  public void recycle() { }
}
