/*
 * A MaterialCardView that also declares the CircularRevealWidget contract. It can be built only
 * through the protected constructor, which passes a null context and null attributes to
 * MaterialCardView. draw and isOpaque forward to the superclass unchanged, so drawing and opacity
 * are exactly those of the material card.
 */
package ui.reveal;

import reveal.widget.CircularRevealWidget;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

import com.google.android.material.card.MaterialCardView;

/**
 * MDC CircularRevealCardView 래핑
 */
public class CircularRevealCardView extends MaterialCardView implements CircularRevealWidget {

    protected CircularRevealCardView() {
        super(null, null);
    }

    @Override
    public void a() {
        throw null;
    }

    @Override
    public void b() {
        throw null;
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
    }

    @Nullable
    @Override
    public Drawable getCircularRevealOverlayDrawable() {
        throw null;
    }

    @Override
    public int getCircularRevealScrimColor() {
        throw null;
    }

    @Nullable
    @Override
    public CircularRevealWidget.RevealInfo getRevealInfo() {
        throw null;
    }

    @Override
    public boolean isOpaque() {
        return super.isOpaque();
    }

    @Override
    public void setCircularRevealOverlayDrawable(@Nullable Drawable drawable) {
        throw null;
    }

    @Override
    public void setCircularRevealScrimColor(@ColorInt int color) {
        throw null;
    }

    @Override
    public void setRevealInfo(@Nullable CircularRevealWidget.RevealInfo revealInfo) {
        throw null;
    }
}
