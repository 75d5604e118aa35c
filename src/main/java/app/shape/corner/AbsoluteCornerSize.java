package app.shape.corner;

import android.graphics.RectF;

import androidx.annotation.NonNull;

import java.util.Arrays;

/**
 * A {@link CornerSize} that describes an absolute corner size value.
 */
public final class AbsoluteCornerSize implements CornerSize {
  /**
   * The size is fixed and never derived from the bounds.
   */
  private final float size;

  public AbsoluteCornerSize(float size) {
    this.size = size;
  }

  /**
   * Corner size is independent of the bounds of a {@link RectF}.
   */
  @Override
  public float getCornerSize(@NonNull RectF bounds) {
    return size;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }

    if (!(o instanceof AbsoluteCornerSize)) {
      return false;
    }

    AbsoluteCornerSize that = (AbsoluteCornerSize) o;
    // Exact float comparison with no tolerance.
    return size == that.size;
  }

  @Override
  public int hashCode() {
    // The float is boxed, so the result comes from the hash of its Float value.
    return Arrays.hashCode(new Object[]{size});
  }
}
