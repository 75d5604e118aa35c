/*
 * An EditText that applies the shared copy-and-paste policy when it is built and again 300 ms
 * after its window regains focus.
 */
package com.dorvitro.common.ui.view.editor;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

import com.dorvitro.common.ui.view.util.DorvitroViewOptionUtils;

@SuppressLint("AppCompatCustomView")
public class DorvitroEditText extends EditText {

    public DorvitroEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyCopyPasteOption();
    }

    private void applyCopyPasteOption() {
        DorvitroViewOptionUtils.applyEditTextOptions(this);
    }

    private void reapplyCopyPasteOption() {
        DorvitroViewOptionUtils.applyEditTextOptions(this);
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        if (hasWindowFocus) {
            // Each focus gain posts another reapplication on the view's message queue; it runs on
            // the UI thread after the delay.
            postDelayed(this::reapplyCopyPasteOption, 300L);
        }
    }
}
