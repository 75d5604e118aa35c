/*
 * Wraps another corner size and adds a fixed offset to whatever it resolves to, never going below
 * zero. Nested wrappers are collapsed at construction, so resolving takes a single lookup.
 */
package app.shape.corner;

import android.graphics.RectF;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import java.util.Arrays;

/** A {@link CornerSize} that adjusts the size of another {@link CornerSize} by an offset. */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public final class OffsetCornerSize implements CornerSize {
  private final CornerSize cornerSize;
  private final float offset;

  // Flatten nested OffsetCornerSize instances into a single offset.
  public OffsetCornerSize(float offset, @NonNull CornerSize cornerSize) {
    // Example: an offset of 3 wrapping an instance with offset -5 around a base becomes one
    // instance with offset -2 around that base.
    while (cornerSize instanceof OffsetCornerSize) {
      offset = ((OffsetCornerSize) cornerSize).offset + offset;
      cornerSize = ((OffsetCornerSize) cornerSize).cornerSize;
    }

    this.cornerSize = cornerSize;
    this.offset = offset;
  }

  @Override
  public float getCornerSize(@NonNull RectF bounds) {
    // Clamped so a negative offset cannot give a negative size: a base of 4 with offset -6 gives
    // 0, not -2.
    return Math.max(0, this.cornerSize.getCornerSize(bounds) + offset);
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }

    if (!(o instanceof OffsetCornerSize)) {
      return false;
    }

    OffsetCornerSize that = (OffsetCornerSize) o;
    return cornerSize.equals(that.cornerSize) && offset == that.offset;
  }

  @Override
  public int hashCode() {
    return Arrays.hashCode(new Object[]{cornerSize, offset});
  }
}
