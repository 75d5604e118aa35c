/*
 * A WebView that applies the shared copy-and-paste long-click policy only after its window gains
 * focus, 300 ms later, and not at construction.
 */
package com.dorvitro.common.ui.view.editor;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorvitro.common.ui.view.util.DorvitroViewOptionUtils;

public class DorvitroWebView extends WebView {

    public DorvitroWebView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    private void applyCopyPasteOption() {
        DorvitroViewOptionUtils.applyWebViewOptions(this);
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        if (hasWindowFocus) {
            // Every focus gain posts the policy again, so it is reapplied on each return to the
            // window.
            postDelayed(this::applyCopyPasteOption, 300L);
        }
    }
}
