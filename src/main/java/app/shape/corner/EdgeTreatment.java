package app.shape.corner;

import androidx.annotation.NonNull;

/**
 * Base class that represents the edge treatment of an edge.
 */
public class EdgeTreatment {
  /**
   * Adds the edge to the path. By default this is a straight line of the given length.
   *
   * @param length The length between the start and end point of the edge.
   * @param center A pre-calculated center point between the start and end points of the edge.
   * @param interpolation The interpolation of the edge.
   * @param shapePath The shape path the edge is added to.
   */
  public void getEdgePath(
    float length, float center, float interpolation, @NonNull ShapePath shapePath) {
    // Ignores center and interpolation. The edge always ends at (length, 0) in its own
    // coordinates.
    shapePath.lineTo(length, 0);
  }

  // Subclasses can override this to change the return value to true.
  boolean isBorderRequired() {
    // Package-private, so only subclasses in this package can override it.
    return false;
  }
}
