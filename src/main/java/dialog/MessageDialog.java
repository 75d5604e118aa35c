/*
 * Two-button message dialog whose texts and listeners are set through chained setters and applied
 * once in onCreate. onCreate inflates the layout, binds the views, then fills the title, message
 * and buttons from the stored fields, so the setters must run before the dialog is first shown.
 * Either button dismisses the dialog before calling its listener. When messageFormat is non-zero,
 * the title and message are parsed as HTML.
 */
package dialog;

import res.IdResources;
import res.LayoutResources;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

public class MessageDialog extends Dialog {

    private CharSequence title;
    private CharSequence message;
    private TextView titleView;
    private TextView messageView;
    private TextView positiveButton;
    private TextView negativeButton;
    private OnCancelListener cancelListener;
    private OnConfirmListener confirmListener;
    /**
     * -1 means no text resource was set: the positive button then keeps the layout's text, and the
     * negative button is hidden.
     */
    @StringRes private int positiveButtonTextRes = -1;
    @StringRes private int negativeButtonTextRes = -1;
    /**
     * 0 shows the title and message as plain text; any other value renders both as HTML.
     */
    private int messageFormat = 0;

    @FunctionalInterface
    public interface OnConfirmListener {
        void onConfirm();
    }

    @FunctionalInterface
    public interface OnCancelListener {
        void onCancel();
    }

    public MessageDialog(@NonNull Context context) {
        super(context);
    }

    private void adjustButtonWeights() {
        CharSequence positiveText = positiveButton.getText();
        CharSequence negativeText = negativeButton.getText();

        if (positiveText != null && negativeText != null) {
            // A positive label more than twice as long as the negative one gets weight 2 to widen
            // it; for example, 8 characters against 3 gives 8 > 6. Otherwise the layout's weights
            // stand.
            if (positiveText.length() > negativeText.length() * 2) {
                LinearLayout.LayoutParams layoutParams =
                        (LinearLayout.LayoutParams) positiveButton.getLayoutParams();
                layoutParams.weight = 2.0f;
                positiveButton.setLayoutParams(layoutParams);
            }
        }
    }

    private void bindViews() {
        titleView = findViewById(IdResources.title);
        messageView = findViewById(IdResources.message);
        positiveButton = findViewById(IdResources.button_positive);
        negativeButton = findViewById(IdResources.button_negative);
    }

    private void setupNegativeButton() {
        if (negativeButtonTextRes != -1) {
            negativeButton.setText(negativeButtonTextRes);
        } else {
            negativeButton.setVisibility(View.GONE);
        }
        // The click listener is set even when the button is hidden, so it fires only when the
        // button is shown.
        negativeButton.setOnClickListener(this::onNegativeClick);
    }

    private void setupMessage() {
        if (message == null) {
            return;
        }
        if (messageFormat == 0) {
            messageView.setText(message);
        } else {
            // The fromHtml form that takes a flag needs API 24; older releases use the
            // single-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                messageView.setText(
                        Html.fromHtml(message.toString(), Html.FROM_HTML_MODE_COMPACT));
            } else {
                messageView.setText(Html.fromHtml(message.toString()));
            }
        }
    }

    private void setupPositiveButton() {
        if (positiveButtonTextRes != -1) {
            positiveButton.setText(positiveButtonTextRes);
        }
        positiveButton.setOnClickListener(this::onPositiveClick);
    }

    private void setupTitle() {
        if (title == null) {
            return;
        }
        // The title view is made visible only when a title was set; otherwise it keeps the
        // visibility from the layout.
        titleView.setVisibility(View.VISIBLE);
        if (messageFormat == 0) {
            titleView.setText(title.toString());
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                titleView.setText(Html.fromHtml(title.toString(), Html.FROM_HTML_MODE_COMPACT));
            } else {
                titleView.setText(Html.fromHtml(title.toString()));
            }
        }
    }

    private void onNegativeClick(View view) {
        // Dismissing comes first, so the dialog is already closing when the listener runs.
        dismiss();
        if (cancelListener != null) {
            cancelListener.onCancel();
        }
    }

    private void onPositiveClick(View view) {
        dismiss();
        if (confirmListener != null) {
            confirmListener.onConfirm();
        }
    }

    public MessageDialog setNegativeButtonText(@StringRes int textRes) {
        this.negativeButtonTextRes = textRes;
        return this;
    }

    public MessageDialog setPositiveButtonText(@StringRes int textRes) {
        this.positiveButtonTextRes = textRes;
        return this;
    }

    public MessageDialog setMessage(CharSequence message) {
        this.message = message;
        return this;
    }

    public MessageDialog setCancelListener(OnCancelListener listener) {
        this.cancelListener = listener;
        return this;
    }

    public MessageDialog setConfirmListener(OnConfirmListener listener) {
        this.confirmListener = listener;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(LayoutResources.dialog_message);
        this.bindViews();
        this.setupTitle();
        this.setupMessage();
        this.setupPositiveButton();
        this.setupNegativeButton();
        // Runs last because it reads the labels that the button setup just applied.
        this.adjustButtonWeights();
    }

    @Override
    public void setTitle(@Nullable CharSequence title) {
        // Only stores the title, without calling super; it takes effect in setupTitle when
        // onCreate runs, so a title set after that point is not shown.
        this.title = title;
    }
}
