/*
 * Turns About-screen actions into navigator calls and reports only failures as effects. process
 * checks the action's runtime type, picks one private handler, and wraps it in toResultObservable.
 * That wrapper defers the call until subscription, runs it on the main-thread scheduler and then
 * continues with empty(), and any exception becomes one AccountInfoError. The three actions that
 * carry a URL are cast back to their concrete types to read getUrl; the others need no data. The
 * action types handled here are the same ones InfoPresenter emits from preference clicks.
 */
package info;

import middleware.BaseMiddleware;

import about.state.AboutViewState;

import app.thread.scheduler.MainThreadScheduler;

import aboutaction.AccountInfoAction;
import aboutaction.AskOrReportAction;
import aboutaction.ShowOpenSourceLicensesAction;
import aboutaction.ShowPrivacyPolicyAction;
import aboutaction.ShowSystemAccountInfoAction;
import aboutaction.ShowTermsAndConditionAction;
import aboutaction.ShowVersionAction;

import abouteffect.AccountInfoEffect;
import abouteffect.AccountInfoError;

import about.navigation.AccountInfoStore;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.functions.Action;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

public class InfoActionRouter extends BaseMiddleware<AccountInfoAction, AccountInfoEffect, AboutViewState> {

    private final Subject<AccountInfoAction> subject = PublishSubject.create();
    private final AccountInfoStore navigator;

    public InfoActionRouter(AccountInfoStore navigator) {
        this.navigator = navigator;
    }

    @Override
    public Observable<AccountInfoAction> getActionObservable() {
        // hide() keeps callers from casting the returned stream back to a Subject and pushing
        // actions into it.
        return subject.hide();
    }

    @Override
    public Observable<AccountInfoEffect> process(AccountInfoAction action, AboutViewState state) {
        if (action instanceof ShowVersionAction) {
            return toResultObservable(this::showVersionInfo);
        }
        if (action instanceof ShowTermsAndConditionAction) {
            // The lambda captures the action, so the cast and getUrl run inside the deferred call,
            // where a failure becomes an AccountInfoError instead of being thrown from process.
            return toResultObservable(() -> showTermsAndCondition(action));
        }
        if (action instanceof ShowPrivacyPolicyAction) {
            return toResultObservable(() -> showPrivacyPolicy(action));
        }
        if (action instanceof ShowOpenSourceLicensesAction) {
            return toResultObservable(() -> showOpenSourceLicenses(action));
        }
        if (action instanceof ShowSystemAccountInfoAction) {
            return toResultObservable(this::showSystemAccountInfo);
        }
        if (action instanceof AskOrReportAction) {
            return toResultObservable(this::showAskOrReport);
        }

        return empty();
    }

    private void showAskOrReport() {
        navigator.openWebsite();
    }

    private void showSystemAccountInfo() {
        navigator.openSyncSettings();
    }

    private void showTermsAndCondition(AccountInfoAction action) {
        openTermsUrl(((ShowTermsAndConditionAction) action).getUrl());
    }

    private void showPrivacyPolicy(AccountInfoAction action) {
        openPrivacyPolicyUrl(((ShowPrivacyPolicyAction) action).getUrl());
    }

    private void showOpenSourceLicenses(AccountInfoAction action) {
        openOpenSourceLicenseUrl(((ShowOpenSourceLicensesAction) action).getUrl());
    }

    private void showVersionInfo() {
        navigator.openPlayStore();
    }

    private void openTermsUrl(String termsUrl) {
        navigator.openTermsOfService(termsUrl);
    }

    private void openPrivacyPolicyUrl(String serviceUrl) {
        navigator.openPrivacyPolicy(serviceUrl);
    }

    private void openOpenSourceLicenseUrl(String openSourceLicenseUrl) {
        navigator.openOpenSourceLicense(openSourceLicenseUrl);
    }

    /**
     * subscribeOn moves the navigator call onto the main-thread scheduler; onErrorReturn catches
     * any exception from it, emits one AccountInfoError built from the Throwable, and then
     * completes.
     */
    private Observable<AccountInfoEffect> toResultObservable(Action action) {
        return Completable
                .fromAction(action)
                .subscribeOn(MainThreadScheduler.mainThread())
                .andThen(empty())
                .onErrorReturn(AccountInfoError::new);
    }
}
