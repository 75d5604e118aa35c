/*
 * Translates a preference click into one of six follow-up About actions by comparing the click's
 * key against fixed strings. The follow-up action is published on this middleware's own subject
 * rather than returned as an effect. process only reacts to PreferenceClickAction, and loadInfo
 * defers dispatchInfoEvent into a Completable, so the emission happens at subscription time, on
 * the subscribing thread.
 */
package info;

import middleware.BaseMiddleware;

import androidx.annotation.NonNull;

import about.state.AboutViewState;

import aboutaction.AccountInfoAction;
import aboutaction.AskOrReportAction;
import aboutaction.PreferenceClickAction;
import aboutaction.ShowOpenSourceLicensesAction;
import aboutaction.ShowPrivacyPolicyAction;
import aboutaction.ShowSystemAccountInfoAction;
import aboutaction.ShowTermsAndConditionAction;
import aboutaction.ShowVersionAction;

import abouteffect.AccountInfoEffect;
import abouteffect.AccountInfoError;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * Maps a PreferenceClickAction key to a follow-up action and pushes it onto this middleware's own
 * action stream. No effect is returned on success.
 */
public class InfoPresenter extends BaseMiddleware<AccountInfoAction, AccountInfoEffect, AboutViewState> {
    /**
     * A PublishSubject hands each action only to observers subscribed at that moment, so an action
     * emitted before anyone subscribes to getActionObservable is dropped.
     */
    private final Subject<AccountInfoAction> subject = PublishSubject.create();

    @Override
    public Observable<AccountInfoAction> getActionObservable() {
        return subject.hide();
    }

    @Override
    public Observable<AccountInfoEffect> process(AccountInfoAction action, AboutViewState state) {
        if (action instanceof PreferenceClickAction) {
            return loadInfo((PreferenceClickAction) action);
        }
        return empty();
    }

    private Observable<AccountInfoEffect> loadInfo(@NonNull PreferenceClickAction action) {
        // Any exception thrown during dispatch becomes one AccountInfoError; a successful dispatch
        // adds no effect and the stream just continues with empty().
        return Single.just(action)
                .flatMapCompletable(this::toInfoCompletable)
                .andThen(empty())
                .onErrorReturn(AccountInfoError::new);
    }

    private void emitInfoAction(@NonNull AccountInfoAction accountInfoAction) {
        subject.onNext(accountInfoAction);
    }

    private Completable toInfoCompletable(@NonNull PreferenceClickAction action) {
        return Completable.fromAction(() -> dispatchInfoEvent(action));
    }

    private void dispatchInfoEvent(PreferenceClickAction action) {
        // The literal-first equals calls mean a null key matches nothing, and a null or unknown
        // key emits no action while the stream still completes normally. For example, key
        // "privacy_policy" with value v emits a ShowPrivacyPolicyAction carrying v, while key
        // "version" ignores the value.
        String key = action.getKey();
        String value = action.getValue();

        if ("version".equals(key)) {
            emitInfoAction(new ShowVersionAction());
        } else if ("terms_and_condition".equals(key)) {
            emitInfoAction(new ShowTermsAndConditionAction(value));
        } else if ("privacy_policy".equals(key)) {
            emitInfoAction(new ShowPrivacyPolicyAction(value));
        } else if ("open_source_licenses".equals(key)) {
            emitInfoAction(new ShowOpenSourceLicensesAction(value));
        } else if ("system_account_info".equals(key)) {
            emitInfoAction(new ShowSystemAccountInfoAction());
        } else if ("ask_or_report".equals(key)) {
            emitInfoAction(new AskOrReportAction());
        }
    }
}
