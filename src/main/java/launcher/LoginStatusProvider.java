/*
 * Registers three activity-result launchers, for a new, a selected and a renewed account, that
 * open the login activity by its intent action, and returns each outcome as a Maybe. Every request
 * goes the same way: an open method makes the shared subject, subscribing launches through the
 * matching launcher, the contract turns the result code into a Boolean, and the matching callback
 * completes the subject. The three kinds of request share one resultSubject field, so they share
 * one result slot. init() runs on the owner's ON_CREATE, registers all three launchers and is
 * skipped when they already exist.
 */
package launcher;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.ActivityResultRegistry;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import io.reactivex.Maybe;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.MaybeSubject;

import java.util.Locale;

import app.actions.IntentActions;

/**
 * Starts the login screen for a new, selected or renewed account and reports the outcome as a
 * Maybe. It emits TRUE when the screen finishes with RESULT_OK and completes empty otherwise.
 */
public class LoginStatusProvider implements LifecycleObserver {
    private final ActivityResultRegistry activityResultRegistry;
    private final String newAccountRequestKey;
    private final String selectAccountRequestKey;
    private final String renewAccountRequestKey;
    private final LifecycleOwner lifecycleOwner;
    /**
     * The three launchers stay null until init() runs, and each launch method treats null as not
     * registered.
     */
    private ActivityResultLauncher<Void> newAccountLauncher;
    private ActivityResultLauncher<Void> selectAccountLauncher;
    /**
     * Takes the account name as its input, unlike the two Void launchers.
     */
    private ActivityResultLauncher<String> renewAccountLauncher;
    /**
     * Replaced by each open call and read by the launch and result callbacks; null before the
     * first open call.
     */
    private MaybeSubject<Boolean> resultSubject;

    public LoginStatusProvider(@NonNull ActivityResultRegistry activityResultRegistry,
                               @NonNull LifecycleOwner lifecycleOwner) {
        this.activityResultRegistry = activityResultRegistry;
        this.lifecycleOwner = lifecycleOwner;

        // There is one key per launcher. The shared hash code prefix separates instances, and the
        // suffix separates the three launchers of one instance.
        newAccountRequestKey = String.format(Locale.US, "%d-%s-GoLoginNewAccount",
                this.hashCode(), LoginStatusProvider.class.getSimpleName());
        selectAccountRequestKey = String.format(Locale.US, "%d-%s-GoLoginSelectAccount",
                this.hashCode(), LoginStatusProvider.class.getSimpleName());
        renewAccountRequestKey = String.format(Locale.US, "%d-%s-GoLoginRenewAccount",
                this.hashCode(), LoginStatusProvider.class.getSimpleName());

        // ON_CREATE reaches init() through this observer, immediately if the owner is already
        // created.
        lifecycleOwner.getLifecycle().addObserver(this);
    }

    /**
     * Each subscriber to the returned Maybe starts its own launch, as doOnSubscribe runs per
     * subscription.
     */
    @NonNull
    public Maybe<Boolean> openNewAccount() {
        // Each open call replaces the shared subject, so only the latest request gets the result.
        // The launch happens on subscription.
        resultSubject = MaybeSubject.create();
        return resultSubject.hide()
                .doOnSubscribe(this::launchNewAccount);
    }

    /**
     * The account name is captured by the lambda and reaches RenewAccountContract only when the
     * launch runs on subscription.
     */
    @NonNull
    public Maybe<Boolean> openRenewAccount(@NonNull String accountName) {
        resultSubject = MaybeSubject.create();
        return resultSubject.hide()
                .doOnSubscribe(disposable -> launchRenewAccount(accountName, disposable));
    }

    /**
     * Opens the login activity with account selection shown, through the select launcher.
     */
    @NonNull
    public Maybe<Boolean> openSelectAccount() {
        resultSubject = MaybeSubject.create();
        return resultSubject.hide()
                .doOnSubscribe(this::launchSelectAccount);
    }

    /**
     * Registering with the owner binds each launcher to its lifecycle, and the registry
     * unregisters them when the owner is destroyed.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void init() {
        // The three launchers are always assigned together, so one non-null launcher means init()
        // already ran and registration is skipped.
        if (newAccountLauncher != null) {
            // Without this check a second ON_CREATE would register the same keys again and replace
            // the launchers.
            return;
        }

        // Each launcher is registered under its own key with its own contract and callback; all
        // three callbacks finish the same shared subject.
        newAccountLauncher = activityResultRegistry.register(newAccountRequestKey, lifecycleOwner, new NewAccountContract(), this::onNewAccountResult);
        selectAccountLauncher = activityResultRegistry.register(selectAccountRequestKey, lifecycleOwner, new SelectAccountContract(), this::onSelectAccountResult);
        renewAccountLauncher = activityResultRegistry.register(renewAccountRequestKey, lifecycleOwner, new RenewAccountContract(), this::onRenewAccountResult);
    }

    /**
     * A result with no subscriber is dropped; false or null completes empty.
     */
    private void onNewAccountResult(Boolean result) {
        // hasObservers turns false once the subscriber disposes, so a late result is dropped.
        if (resultSubject != null && resultSubject.hasObservers()) {
            if (Boolean.TRUE.equals(result)) {
                resultSubject.onSuccess(Boolean.TRUE);
            } else {
                resultSubject.onComplete();
            }
        }
    }

    /**
     * Handles the select launcher's result the same way as onNewAccountResult.
     */
    private void onSelectAccountResult(Boolean result) {
        if (resultSubject != null && resultSubject.hasObservers()) {
            if (Boolean.TRUE.equals(result)) {
                resultSubject.onSuccess(Boolean.TRUE);
            } else {
                resultSubject.onComplete();
            }
        }
    }

    /**
     * Handles the renew launcher's result the same way as onNewAccountResult.
     */
    private void onRenewAccountResult(Boolean result) {
        if (resultSubject != null && resultSubject.hasObservers()) {
            if (Boolean.TRUE.equals(result)) {
                resultSubject.onSuccess(Boolean.TRUE);
            } else {
                resultSubject.onComplete();
            }
        }
    }

    private void launchRenewAccount(@NonNull String accountName, @NonNull Disposable disposable) {
        // There is no launcher before init(), so the request completes empty rather than
        // launching.
        if (renewAccountLauncher == null) {
            // Completing empty gives the subscriber no value and no error, the same as a login
            // that did not finish with RESULT_OK.
            resultSubject.onComplete();
        } else {
            renewAccountLauncher.launch(accountName);
        }
    }

    /**
     * Called from doOnSubscribe after openNewAccount set resultSubject.
     */
    private void launchNewAccount(@NonNull Disposable disposable) {
        if (newAccountLauncher == null) {
            resultSubject.onComplete();
        } else {
            // The contract input is Void, so null is the only value to pass.
            newAccountLauncher.launch(null);
        }
    }

    /**
     * Same as launchNewAccount, through the select launcher.
     */
    private void launchSelectAccount(@NonNull Disposable disposable) {
        if (selectAccountLauncher == null) {
            resultSubject.onComplete();
        } else {
            // The select contract's input is Void as well, so null is passed.
            selectAccountLauncher.launch(null);
        }
    }

    private static class NewAccountContract extends ActivityResultContract<Void, Boolean> {
        @NonNull
        @Override
        public Intent createIntent(@NonNull Context context, Void avoid) {
            // The extras match RenewAccountContract except for the account name: add-account on,
            // select-account off.
            Intent intent = new Intent(IntentActions.ACTION_LOGIN);
            intent.addCategory(Intent.CATEGORY_DEFAULT);

            intent.putExtra(IntentActions.EXTRA_ADD_ACCOUNT, true);

            intent.putExtra(IntentActions.EXTRA_SHOW_ACCOUNT_SELECT, false);
            return intent;
        }

        @Override
        public Boolean parseResult(int resultCode, @Nullable Intent intent) {
            // Only the result code matters; the returned intent is ignored.
            return Activity.RESULT_OK == resultCode;
        }
    }

    /**
     * Unlike the other two contracts, its intent has no default category.
     */
    private static class SelectAccountContract extends ActivityResultContract<Void, Boolean> {
        @NonNull
        @Override
        public Intent createIntent(@NonNull Context context, Void avoid) {
            Intent intent = new Intent(IntentActions.ACTION_LOGIN);

            // The select flag is the only extra this intent carries.
            intent.putExtra(IntentActions.EXTRA_SHOW_ACCOUNT_SELECT, true);
            // With CLEAR_TOP and SINGLE_TOP, an existing login activity in the task is brought
            // forward with the activities above it closed. It receives the intent instead of being
            // recreated.
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            return intent;
        }

        @Override
        public Boolean parseResult(int resultCode, @Nullable Intent intent) {
            return Activity.RESULT_OK == resultCode;
        }
    }

    /**
     * The name passed to openRenewAccount arrives here as the contract input.
     */
    private static class RenewAccountContract extends ActivityResultContract<String, Boolean> {
        @NonNull
        @Override
        public Intent createIntent(@NonNull Context context, String accountName) {
            Intent intent = new Intent(IntentActions.ACTION_LOGIN);

            intent.addCategory(Intent.CATEGORY_DEFAULT);

            intent.putExtra(IntentActions.EXTRA_ADD_ACCOUNT, true);

            intent.putExtra(IntentActions.EXTRA_SHOW_ACCOUNT_SELECT, false);

            // The account whose login should be renewed.
            intent.putExtra(IntentActions.EXTRA_RENEW_ACCOUNT, accountName);
            return intent;
        }

        @Override
        public Boolean parseResult(int resultCode, @Nullable Intent intent) {
            return Activity.RESULT_OK == resultCode;
        }
    }
}
