/*
 * A ScrollView whose measured height never exceeds a maximum read from its XML attributes.
 */
package com.dorvitro.common.ui.view.scrollview;

import resources.StyleableResources;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

public class MaxHeightScrollView extends ScrollView {
    /**
     * Stays 0 in the layout editor or when no attributes are supplied.
     */
    private int maxHeight;

    public MaxHeightScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (! isInEditMode()) {
            loadAttributes(context, attrs);
        }
    }

    private void loadAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            final TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableResources.MaxHeightScrollView);
            // 200 px is used when the attribute is absent.
            maxHeight = typedArray.getDimensionPixelSize(StyleableResources.MaxHeightScrollView_maxHeight, 200);
            typedArray.recycle();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Caps the height at the configured maximum
        heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(maxHeight, View.MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
