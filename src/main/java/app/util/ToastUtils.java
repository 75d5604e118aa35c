/*
 * Shows short or long toasts through one application Context stored by setContext. Until
 * setContext has run, every show method does nothing, and text messages that are null or blank are
 * skipped.
 */
package app.util;

import kotlin.text.StringsKt;

import android.content.Context;
import android.widget.Toast;

import androidx.annotation.StringRes;

public final class ToastUtils {

    /**
     * Shared by all callers; whichever context was set last is used for every toast.
     */
    private static Context appContext;

    public static final ToastUtils INSTANCE = new ToastUtils();

    private ToastUtils() {
    }

    public static final void setContext(Context context) {
        appContext = context;
    }

    public static final void showToast(@StringRes int messageResId) {
        if (appContext != null) {
            Toast.makeText(appContext, messageResId, Toast.LENGTH_SHORT).show();
        }
    }

    public static final void showShortToast(CharSequence message) {
        if (message == null) {
            return;
        }
        // Whitespace-only text also counts as blank here, so no empty-looking toast appears.
        if (StringsKt.isBlank(message)) {
            return;
        }
        if (appContext != null) {
            Toast.makeText(appContext, message, Toast.LENGTH_SHORT).show();
        }
    }

    public static final void showLongToast(CharSequence message) {
        if (message == null) {
            return;
        }
        if (StringsKt.isBlank(message)) {
            return;
        }
        if (appContext != null) {
            Toast.makeText(appContext, message, Toast.LENGTH_LONG).show();
        }
    }
}
