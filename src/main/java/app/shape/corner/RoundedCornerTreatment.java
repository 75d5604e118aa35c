package app.shape.corner;

import androidx.annotation.NonNull;

public class RoundedCornerTreatment extends CornerTreatment {

  float angle = -1.0f;

  @Override
  public void computeCornerPath(@NonNull ShapePath shapePath, float angle, float interpolation, float size) {
    shapePath.reset(0, size * interpolation, 180, 180 - angle);

    // With r = size * interpolation, an arc of the circle of radius r through (0, r) and (r, 0),
    // from 180 degrees over the corner's angle.
    shapePath.addArc(0, 0, 2 * size * interpolation, 2 * size * interpolation, 180, angle);
  }

}
