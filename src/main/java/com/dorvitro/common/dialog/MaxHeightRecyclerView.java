/*
 * Lets a RecyclerView grow with its content up to a maximum height taken from the XML attribute
 * maxHeight. The attribute is read once in the constructor, and onMeasure then caps the height
 * spec it passes to RecyclerView.
 */
package com.dorvitro.common.dialog;

import resources.StyleableResources;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class MaxHeightRecyclerView extends RecyclerView {
    /**
     * Stays 0 when the attribute is absent, which leaves measuring unchanged.
     */
    private int maxHeight;

    private void applyStyleAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray styledAttrs = context.obtainStyledAttributes(attrs, StyleableResources.MaxHeightRecyclerView);
            // getLayoutDimension also accepts match_parent and wrap_content, which give negative
            // values, so those settings turn the cap off as well.
            this.maxHeight = styledAttrs.getLayoutDimension(StyleableResources.MaxHeightRecyclerView_maxHeight, this.maxHeight);
            styledAttrs.recycle();
        }
    }

    public MaxHeightRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyStyleAttributes(context, attrs);
    }

    // Caps the measured height at maxHeight (AT_MOST) when one is configured.
    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // Integer.MIN_VALUE is the bit pattern of MeasureSpec.AT_MOST. With maxHeight 400 px, the
        // list measures at most 400 px whatever the parent offers, while 0 or a negative value
        // passes heightSpec through unchanged.
        super.onMeasure(widthSpec,
                this.maxHeight > 0 ? View.MeasureSpec.makeMeasureSpec(this.maxHeight, Integer.MIN_VALUE)
                        : heightSpec);
    }
}
