/*
 * Wires a tenant-input EditText, a submit button and a TenantHistoryLayout to an InputListener.
 * Nothing reacts until bindListeners has been called. A button click or a matching editor action
 * clears focus, hides the keyboard and passes the current text, an empty string when there is
 * none. Text changes enable the submit button for non-empty text and disable it for empty text.
 * showError does the reverse of submit: it refocuses the field, shows the keyboard and puts a
 * resolved message on the field.
 */
package com.dorvitro.common.account.main.tenant.input.render;

import app.util.KeyboardUtil;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dorvitro.common.account.main.tenant.input.view.TenantHistoryLayout;

import java.util.List;

import error.ErrorMessageResolver;
import tenant.history.TenantHistoryItem;

public class TenantInputRenderer {

    /**
     * onHistorySelected receives the tapped history item's value; onSubmitted receives the field
     * text, never null.
     */
    public interface InputListener {
        void onHistorySelected(String entry);

        void onSubmitted(@NonNull String input);
    }

    /**
     * IDP makes showHistory use the IDP chip look; DEFAULT uses the plain look.
     */
    public enum ItemStyle {
        DEFAULT,
        IDP
    }

    final private EditText editText;
    private final TextView submitButton;
    private final ItemStyle itemStyle;
    private final TenantHistoryLayout historyLayout;
    private final ErrorMessageResolver errorResolver;
    private final InputListener listener;

    public TenantInputRenderer(EditText editText, TextView submitButton, ItemStyle itemStyle, TenantHistoryLayout historyLayout, ErrorMessageResolver errorResolver, InputListener listener) {
        this.editText = editText;
        this.submitButton = submitButton;
        this.itemStyle = itemStyle;
        this.historyLayout = historyLayout;
        this.errorResolver = errorResolver;
        this.listener = listener;
    }

    private void clearEditFocus() {
        editText.clearFocus();
    }

    private void requestEditFocus() {
        editText.requestFocus();
    }

    private void hideKeyboard() {
        KeyboardUtil.hideKeyboard(editText);
    }

    private void showKeyboard() {
        KeyboardUtil.showKeyboard(editText);
    }

    private String getInputText() {
        Editable editable = editText.getText();
        // Null or empty text both map to "", which keeps onSubmitted's @NonNull contract.
        return TextUtils.isEmpty(editable) ? "" : editable.toString();
    }

    private void disableSubmitButton() {
        submitButton.setEnabled(false);
    }

    private void enableSubmitButton() {
        submitButton.setEnabled(true);
    }

    /**
     * Click, editor-action and history listeners are replaced on each call, but each call adds one
     * more TextWatcher.
     */
    public void bindListeners() {
        submitButton.setOnClickListener(this::onSubmitClick);
        editText.setOnEditorActionListener(this::onEditorAction);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The button state changes only when the text changes; before the first edit it
                // keeps whatever state the layout gave it.
                if (TextUtils.isEmpty(s)) {
                    onTextEmptied(TenantInputRenderer.this);
                } else {
                    onTextNotEmpty(TenantInputRenderer.this);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // A history tap goes straight to the listener without filling the field or hiding the
        // keyboard.
        historyLayout.setEventListener(listener::onHistorySelected);
    }

    private void onSubmitClick(View v) {
        clearEditFocus();
        hideKeyboard();
        listener.onSubmitted(getInputText());
    }

    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // A hardware Enter key reports IME_NULL, which equals IME_ACTION_UNSPECIFIED, so Enter
        // submits too. Other actions such as DONE return false and get default handling.
        if (actionId == EditorInfo.IME_ACTION_UNSPECIFIED || actionId == EditorInfo.IME_ACTION_NEXT) {
            clearEditFocus();
            hideKeyboard();
            listener.onSubmitted(getInputText());
            return true;
        } else {
            return false;
        }
    }

    static void onTextEmptied(TenantInputRenderer renderer) {
        renderer.disableSubmitButton();
    }

    static void onTextNotEmpty(TenantInputRenderer renderer) {
        renderer.enableSubmitButton();
    }

    public void showError(Throwable throwable) {
        // A null throwable leaves focus, keyboard and the error indicator unchanged.
        if (throwable == null) {
            return;
        }
        requestEditFocus();
        showKeyboard();
        // The resolver turns the throwable into the text shown on the field.
        String message = errorResolver.toMessage(throwable);
        editText.setError(message);
    }

    public void setInputText(@NonNull String input) {
        // Setting text fires the TextWatcher, so the submit button follows the new text.
        editText.setText(input);
        // Puts the cursor at the end, e.g. "abc" gives selection index 3.
        editText.setSelection(input.length());
    }

    public void showHistory(List<TenantHistoryItem> items) {
        // true only when the style is IDP.
        historyLayout.showItems(items, ItemStyle.IDP.equals(itemStyle));
    }
}
