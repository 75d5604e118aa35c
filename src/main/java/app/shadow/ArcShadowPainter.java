/*
 * Paints soft shadows for rectangles and elliptical arcs using gradients built from one shadow
 * color. setShadowColor derives three alpha levels that both draw methods and shadowPaint use.
 * Both draw methods change the RectF passed in and save and restore the canvas around the caller's
 * transform.
 */
package app.shadow;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Shader;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;
import androidx.core.graphics.ColorUtils;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class ArcShadowPainter {
    /**
     * These color and stop arrays are static, so every instance shares them and each draw call
     * rewrites them.
     */
    private static final int[] rectColors = new int[3];
    private static final float[] rectStops = new float[]{0f, 0.5f, 1f};
    private static final int[] arcColors = new int[4];
    private static final float[] arcStops = new float[]{0f, 0f, 0.5f, 1f};

    private final Path arcPath = new Path();
    private final Paint clipPaint = new Paint();
    @NonNull
    private final Paint shadowPaint = new Paint();
    @NonNull
    private final Paint arcShadowPaint;
    @NonNull
    private final Paint rectShadowPaint;

    private int darkColor;
    private int mediumColor;
    private int lightColor;

    public ArcShadowPainter() {
        this(Color.BLACK);
    }

    public ArcShadowPainter(int shadowColor) {
        setShadowColor(shadowColor);

        clipPaint.setColor(Color.TRANSPARENT);

        arcShadowPaint = new Paint(Paint.DITHER_FLAG);
        arcShadowPaint.setStyle(Paint.Style.FILL);
        rectShadowPaint = new Paint(arcShadowPaint);
    }

    public void drawArcShadow(@NonNull Canvas canvas, @Nullable Matrix localTransform,
                              @NonNull RectF ellipseBounds, int elevation, float startAngle,
                              float sweepAngle) {

        Path clipPath = arcPath;

        // A negative sweep means a full circle: the gradient runs light-to-dark outward with no
        // clipping, and the bounds are not enlarged.
        boolean drawCircle = sweepAngle < 0;
        if (drawCircle) {
            arcColors[0] = Color.TRANSPARENT;
            arcColors[1] = lightColor;
            arcColors[2] = mediumColor;
            arcColors[3] = darkColor;
        } else {
            clipPath.rewind();
            // The clip path is a pie wedge from the ellipse centre over the requested angle, taken
            // before the bounds are enlarged, so it covers the shape itself.
            clipPath.moveTo(ellipseBounds.centerX(), ellipseBounds.centerY());
            clipPath.arcTo(ellipseBounds, startAngle, sweepAngle);
            clipPath.close();

            // A negative inset grows the bounds by elevation on every side, so the shadow reaches
            // that far past the arc.
            ellipseBounds.inset(-elevation, -elevation);

            arcColors[0] = Color.TRANSPARENT;
            arcColors[1] = darkColor;
            arcColors[2] = mediumColor;
            arcColors[3] = lightColor;
        }

        float startRatio = ellipseBounds.width() / 2f;
        // RadialGradient needs a positive radius, so empty bounds draw nothing.
        if (startRatio <= 0) {
            return;
        }

        // The dark stop sits where the original edge falls. Example: an enlarged width of 100 with
        // elevation 10 gives radius 50, middleRatio 1 - 10/50 = 0.8, and stops {0, 0.8, 0.9, 1},
        // so the outer 10 pixels fade from dark to light.
        float middleRatio = 1f - ((float) elevation / startRatio);
        arcStops[1] = middleRatio;
        arcStops[2] = middleRatio + (1f - middleRatio) / 2f;

        RadialGradient radialGradient = new RadialGradient(ellipseBounds.centerX(), ellipseBounds.centerY(),
                startRatio, arcColors, arcStops, Shader.TileMode.CLAMP);
        arcShadowPaint.setShader(radialGradient);

        canvas.save();
        canvas.concat(localTransform);
        // Squashes the circular gradient vertically to match the ellipse's height-to-width ratio.
        canvas.scale(1f, ellipseBounds.height() / ellipseBounds.width());
        if (!drawCircle) {
            // Clipping out the wedge keeps the shadow from painting over the shape's own area.
            canvas.clipPath(clipPath, Region.Op.DIFFERENCE);
            canvas.drawPath(clipPath, clipPaint);
        }
        canvas.drawArc(ellipseBounds, startAngle, sweepAngle, true, arcShadowPaint);
        canvas.restore();
    }

    public void drawRectShadow(@NonNull Canvas canvas, @Nullable Matrix localTransform,
                               @NonNull RectF rectBounds, int elevation) {
        // Together these move the top up by elevation and keep the bottom. Example: top 0, bottom
        // 100, elevation 8 becomes top -8, bottom 100; the gradient then runs light at the top to
        // dark at the bottom.
        rectBounds.bottom += elevation;
        rectBounds.offset(0, -elevation);

        rectColors[0] = lightColor;
        rectColors[1] = mediumColor;
        rectColors[2] = darkColor;

        LinearGradient linearGradient = new LinearGradient(rectBounds.left, rectBounds.top,
                rectBounds.left, rectBounds.bottom,
                rectColors, rectStops, Shader.TileMode.CLAMP);
        rectShadowPaint.setShader(linearGradient);

        canvas.save();
        canvas.concat(localTransform);
        canvas.drawRect(rectBounds, rectShadowPaint);
        canvas.restore();
    }

    @NonNull
    public Paint getShadowPaint() {
        return shadowPaint;
    }

    public void setShadowColor(int shadowColor) {
        // Alphas 68, 20 and 0 out of 255 give the dark, medium and fully transparent shades of the
        // same color.
        darkColor = ColorUtils.setAlphaComponent(shadowColor, 68);
        mediumColor = ColorUtils.setAlphaComponent(shadowColor, 20);
        lightColor = ColorUtils.setAlphaComponent(shadowColor, 0);

        // shadowPaint gets the dark shade for callers that draw a solid shadow through
        // getShadowPaint.
        shadowPaint.setColor(darkColor);
    }
}
