/*
 * Static factories that build MessageDialog instances for common layouts: one button labelled OK
 * or with a given label, or two buttons with or without a confirm listener. Each factory returns
 * the dialog unshown, so callers can chain further setters before showing it.
 */
package dialog;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

public class MessageDialogs {

    @NonNull
    public static MessageDialog createOkDialog(
            Context context,
            CharSequence message,
            MessageDialog.OnConfirmListener confirmListener) {
        // A null title leaves the title view as the layout sets it, since setupTitle returns
        // early.
        return createOkDialogWithTitle(context, null, message, confirmListener);
    }

    @NonNull
    public static MessageDialog createDialogWithButton(
            Context context,
            CharSequence title,
            CharSequence message,
            @StringRes int res,
            MessageDialog.OnConfirmListener confirmListener) {
        MessageDialog messageDialog = new MessageDialog(context);
        messageDialog.setMessage(message);
        messageDialog.setTitle(title);
        messageDialog.setPositiveButtonText(res);
        messageDialog.setConfirmListener(confirmListener);
        return messageDialog;
    }

    @NonNull
    public static MessageDialog createOkDialogWithTitle(
            Context context,
            CharSequence title,
            CharSequence message,
            MessageDialog.OnConfirmListener confirmListener) {
        return createDialogWithButton(
                context,
                title,
                message,
                android.R.string.ok,
                confirmListener);
    }

    @NonNull
    public static MessageDialog createDialogWithTwoButtons(
            Context context,
            CharSequence title,
            CharSequence message,
            @StringRes int positiveTextRes,
            @StringRes int negativeTextRes) {
        // No listeners are set, so both buttons only dismiss; callers attach listeners through the
        // chained setters on the returned dialog.
        MessageDialog messageDialog = new MessageDialog(context);
        messageDialog.setTitle(title);
        messageDialog.setMessage(message);
        messageDialog.setPositiveButtonText(positiveTextRes);
        messageDialog.setNegativeButtonText(negativeTextRes);
        return messageDialog;
    }

    @NonNull
    public static MessageDialog createDialogWithTwoButtonsListener(
            Context context,
            CharSequence title,
            CharSequence message,
            @StringRes int positiveTextRes,
            @StringRes int negativeTextRes,
            MessageDialog.OnConfirmListener confirmListener) {
        MessageDialog messageDialog =  new MessageDialog(context);
        messageDialog.setTitle(title);
        messageDialog.setMessage(message);
        messageDialog.setPositiveButtonText(positiveTextRes);
        messageDialog.setNegativeButtonText(negativeTextRes);
        // Only the positive button gets a listener; the negative button just dismisses unless
        // setCancelListener is called.
        messageDialog.setConfirmListener(confirmListener);
        return messageDialog;
    }
}
