package app.shape.corner;

import android.graphics.RectF;

import androidx.annotation.NonNull;

/**
 * Resolves a corner size, which an implementation may base on the given bounds.
 */
public interface CornerSize {
  /** Returns the size of the corner for the given bounds. */
  float getCornerSize(@NonNull RectF bounds);
}
