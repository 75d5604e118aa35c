/*
 * Resolves a CornerSize against the shape bounds and passes the resulting float to
 * computeCornerPath, which subclasses override to add the corner to the path.
 */
package app.shape.corner;

import android.graphics.RectF;

import androidx.annotation.NonNull;

public class CornerTreatment {

  public void getCornerPath(@NonNull ShapePath shapePath, float angle, float interpolation, @NonNull RectF bounds, @NonNull CornerSize size) {
    computeCornerPath(shapePath, angle, interpolation, size.getCornerSize(bounds));
  }

  // Subclasses supply the actual corner path.
  public void computeCornerPath(@NonNull ShapePath shapePath, float angle, float interpolation, float size) {
    throw new NullPointerException();
  }
}
