/*
 * Static helpers that decide from one shared set whether copy and paste is allowed and apply that
 * choice to an EditText or WebView. Copy and paste is allowed exactly when DISABLE_COPY_N_PASTE is
 * absent from the set, which is read on every apply call. For a WebView only long clicks are
 * governed; for an EditText the text-selection action mode is governed as well.
 */
package com.dorvitro.common.ui.view.util;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.annotation.NonNull;

import java.util.HashSet;
import java.util.Set;

public class DorvitroViewOptionUtils {
    private enum Option { DISABLE_COPY_N_PASTE }

    /**
     * Shared by every view the helpers are applied to.
     */
    private static final Set<Option> disabledOptions = new HashSet<>();

    /**
     * Returning true consumes the long click, so nothing follows it when copy and paste is
     * disallowed; false lets default handling run.
     */
    private static boolean blockLongClick(final boolean isCopyPasteAllowed, View v) {
        return Boolean.FALSE.equals(isCopyPasteAllowed);
    }

    private static boolean blockLongClickEdit(final boolean isCopyPasteAllowed, View v) {
        return Boolean.FALSE.equals(isCopyPasteAllowed);
    }

    private static void applyLongClickPolicy(@NonNull final WebView webView, boolean isCopyPasteAllowed) {
        webView.setLongClickable(isCopyPasteAllowed);
        webView.setOnLongClickListener(v -> blockLongClick(isCopyPasteAllowed, v));
    }

    private static void applyEditTextPolicy(@NonNull final EditText editText, boolean isCopyPasteAllowed) {
        editText.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                // Returning false stops the selection action mode, with its copy and paste items,
                // from starting.
                return isCopyPasteAllowed;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                // Reached only when creation succeeded, that is when allowed, and then reports
                // that the menu was not changed.
                return Boolean.FALSE.equals(isCopyPasteAllowed);
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                // When allowed, returning false lets the default handling of copy, cut and paste
                // items run.
                return Boolean.FALSE.equals(isCopyPasteAllowed);
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {
                return;
            }
        });

        editText.setLongClickable(isCopyPasteAllowed);
        editText.setOnLongClickListener(v -> blockLongClickEdit(isCopyPasteAllowed, v));
    }

    public static void applyWebViewOptions(@NonNull final WebView webView) {
        // True exactly when the disable option is not in the set.
        boolean isCopyPasteAllowed = Boolean.FALSE.equals(disabledOptions.contains(Option.DISABLE_COPY_N_PASTE));
        applyLongClickPolicy(webView, isCopyPasteAllowed);
    }

    public static void applyEditTextOptions(@NonNull final EditText editText) {
        boolean isCopyPasteAllowed = Boolean.FALSE.equals(disabledOptions.contains(Option.DISABLE_COPY_N_PASTE));
        applyEditTextPolicy(editText, isCopyPasteAllowed);
    }
}
