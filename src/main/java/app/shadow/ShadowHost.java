/*
 * Lets a view report shadow support and accept a background drawable and shadow padding.
 */
package app.shadow;

import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

public interface ShadowHost {
    boolean isShadowSupported();
    void setBackgroundDrawable(@Nullable Drawable drawable);
    void setShadowPadding(int left, int top, int right, int bottom);
}
