/*
 * Registers two activity-result launchers that open AccountInfoAcivity with newIntent's third
 * argument true or false, and returns each outcome as a Maybe. A request runs in order: an open
 * method creates the shared subject, subscribing launches through the launcher, the contract
 * reduces the result code and intent to a Boolean, and the matching callback completes the
 * subject. One resultSubject field serves both launchers, so the two kinds of request share their
 * result slot. The launchers exist only after init() has run on the owner's ON_CREATE.
 */
package launcher;

import android.accounts.Account;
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

import com.dorvitro.connector.main.ui.info.AccountInfoAcivity;

import io.reactivex.Maybe;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.MaybeSubject;

import java.util.Locale;

/**
 * Starts the account info screen through the activity result API and reports the outcome as a
 * Maybe. It emits TRUE on a positive result and completes empty otherwise. The launchers are
 * registered on ON_CREATE.
 */
public class ApprovalStatusProvider implements LifecycleObserver {
    private final ActivityResultRegistry activityResultRegistry;
    private final String infoRequestKey;
    private final String noInitialRequestKey;
    private final LifecycleOwner lifecycleOwner;
    /**
     * Null until init(); the launch methods treat a null infoLauncher as not yet registered.
     */
    private ActivityResultLauncher<Account> infoLauncher;
    private ActivityResultLauncher<Account> noInitialLauncher;
    /**
     * Replaced by every open call and read by the launch and result callbacks; null before the
     * first open call.
     */
    private MaybeSubject<Boolean> resultSubject;

    public ApprovalStatusProvider(@NonNull ActivityResultRegistry activityResultRegistry,
                                     @NonNull LifecycleOwner lifecycleOwner) {
        this.activityResultRegistry = activityResultRegistry;
        this.lifecycleOwner = lifecycleOwner;

        // Keys must be unique within the registry. The instance hash code keeps two instances
        // apart; for example, hash 12345 gives "12345-ApprovalStatusProvider".
        infoRequestKey = String.format(Locale.US, "%d-%s",
                this.hashCode(), ApprovalStatusProvider.class.getSimpleName());
        // The suffix keeps this key distinct from infoRequestKey of the same instance.
        noInitialRequestKey = String.format(Locale.US, "%d-%s-GoAccountInfoNoInitial",
                this.hashCode(), ApprovalStatusProvider.class.getSimpleName());

        // Adding the observer delivers ON_CREATE to init(), immediately if the owner is already
        // created. Registering with an owner has to happen before that owner is started.
        lifecycleOwner.getLifecycle().addObserver(this);
    }

    /**
     * It runs from doOnSubscribe, after an open call has set resultSubject, so the subject is not
     * null here.
     */
    private void launchAccountInfo(@NonNull Account account, @NonNull Disposable disposable) {
        // Before init() has run there is no launcher, so the request completes empty instead of
        // launching.
        if (infoLauncher == null) {
            // Completing empty gives the subscriber no value and no error, so it cannot tell this
            // from a negative result.
            resultSubject.onComplete();
        } else {
            infoLauncher.launch(account);
        }
    }

    private void launchAccountInfoNoInitial(@NonNull Account account, @NonNull Disposable disposable) {
        // Both launchers are registered together in init(), so checking one covers both.
        if (infoLauncher == null) {
            resultSubject.onComplete();
        } else {
            noInitialLauncher.launch(account);
        }
    }

    /**
     * A result that arrives with nobody subscribed is dropped. Anything other than TRUE, including
     * null, completes empty.
     */
    private void onAccountInfoResult(Boolean result) {
        // hasObservers is false once the subscriber has disposed, so a late result is dropped
        // rather than kept in the subject.
        if (resultSubject != null && resultSubject.hasObservers()) {
            if (Boolean.TRUE.equals(result)) {
                resultSubject.onSuccess(Boolean.TRUE);
            } else {
                resultSubject.onComplete();
            }
        }
    }

    /**
     * Handles the no-initial launcher's result the same way as onAccountInfoResult.
     */
    private void onAccountInfoNoInitialResult(Boolean result) {
        if (resultSubject != null && resultSubject.hasObservers()) {
            if (Boolean.TRUE.equals(result)) {
                resultSubject.onSuccess(Boolean.TRUE);
            } else {
                resultSubject.onComplete();
            }
        }
    }

    @NonNull
    public Maybe<Boolean> openAccountInfo(@NonNull Account account) {
        // Each call replaces the shared subject, so a result reaches the most recent request only.
        // The screen opens on subscription, once per subscriber.
        resultSubject = MaybeSubject.create();
        // hide() hands out the subject only as a Maybe, so callers cannot emit into it.
        return resultSubject.hide()
                .doOnSubscribe(disposable -> launchAccountInfo(account, disposable));
    }

    @NonNull
    public Maybe<Boolean> openAccountInfoNoInitial(@NonNull Account account) {
        // Same flow as openAccountInfo, launching through the no-initial launcher.
        resultSubject = MaybeSubject.create();
        return resultSubject.hide()
                .doOnSubscribe(disposable -> launchAccountInfoNoInitial(account, disposable));
    }

    /**
     * Registering with the owner ties each launcher to its lifecycle, and the registry unregisters
     * both when the owner is destroyed.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void init() {
        infoLauncher = activityResultRegistry.register(infoRequestKey, lifecycleOwner, new AccountInfoContract(), this::onAccountInfoResult);
        noInitialLauncher = activityResultRegistry.register(noInitialRequestKey, lifecycleOwner, new AccountInfoNoInitialContract(), this::onAccountInfoNoInitialResult);
    }

    /**
     * Builds the intent with the third argument true and reduces the screen's result to a Boolean
     * for the callback.
     */
    private static class AccountInfoContract extends ActivityResultContract<Account, Boolean> {
        @NonNull
        @Override
        public Intent createIntent(@NonNull Context context, Account account) {
            // The third argument is the only difference from AccountInfoNoInitialContract.
            return AccountInfoAcivity.newIntent(context, account, true);
        }

        @Override
        public Boolean parseResult(int resultCode, @Nullable Intent intent) {
            // Any code other than RESULT_OK counts as false without reading the intent.
            if (Activity.RESULT_OK != resultCode) {
                return false;
            }

            // With RESULT_OK the Boolean is whatever needLogin returns for the intent, which may
            // be null; only TRUE yields a value from the Maybe.
            return AccountInfoAcivity.needLogin(intent);
        }
    }

    /**
     * Reduces results exactly as AccountInfoContract does.
     */
    private static class AccountInfoNoInitialContract extends ActivityResultContract<Account, Boolean> {
        @NonNull
        @Override
        public Intent createIntent(@NonNull Context context, Account account) {
            return AccountInfoAcivity.newIntent(context, account, false);
        }

        @Override
        public Boolean parseResult(int resultCode, @Nullable Intent intent) {
            if (Activity.RESULT_OK != resultCode) {
                return false;
            }

            return AccountInfoAcivity.needLogin(intent);
        }
    }
}
