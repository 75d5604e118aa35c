package app.shape.corner;

import androidx.annotation.NonNull;

public class RoundedCornerTreatment extends CornerTreatment {

  float angle = -1.0f;

  @Override
  public void computeCornerPath(@NonNull ShapePath shapePath, float angle, float interpolation, float size) {
    shapePath.reset(0, size * interpolation, 180, 180 - angle);

    // With r = size * interpolation, angle 90 ends at (r, 0) and angle 0 ends at (0, r).
    float centerX = (float) (Math.sin(Math.toRadians(angle)) * size * interpolation);
    float centerY = (float) (Math.sin(Math.toRadians(90 - angle)) * size * interpolation);

    shapePath.lineTo(centerX, centerY);
  }

}
