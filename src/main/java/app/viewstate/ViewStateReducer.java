/*
 * Turns each Result handled by BaseReducer into the next login web view state. reduce picks a
 * branch by the runtime type of the result, and each branch sets the view state type plus the
 * fields that this result carries. The initial state and the middleware list go straight to
 * BaseReducer.
 */
package app.viewstate;

import loginstate.Action;

import reducer.BaseReducer;

import app.error.ChangeErrorWithSession;
import app.error.DummyResult;
import app.error.ErrorResult;
import app.error.BooleanResult;
import app.error.Result;
import app.error.TenantResult;
import app.loginwebview.LoginWebViewViewState;

import androidx.annotation.NonNull;

import com.dorvitro.common.account.presentation.login.webview.viewstate.ViewStateType;

import java.util.List;

import middleware.Middleware;

/**
 * Maps each Result to a new LoginWebViewViewState. Every branch copies the current state through
 * toBuilder, so fields a branch does not set carry over.
 */
public class ViewStateReducer extends BaseReducer<Action, Result, LoginWebViewViewState> {
    public ViewStateReducer(@NonNull LoginWebViewViewState loginViewState, @NonNull List<Middleware<Action, Result, LoginWebViewViewState>> list) {
        super(loginViewState, list);
    }

    private LoginWebViewViewState reduceDummyAccountLoaded(LoginWebViewViewState viewState) {
        // Only the type changes here, because this result carries no data.
        return viewState.toBuilder().setType(ViewStateType.DUMMY_ACCOUNT_LOADED).build();
    }

    private LoginWebViewViewState reduceError(ErrorResult result, LoginWebViewViewState viewState) {
        return viewState.toBuilder().setType(ViewStateType.ERROR).setThrowable(result.getThrowable()).build();
    }

    private LoginWebViewViewState reduceErrorDetail(ChangeErrorWithSession errorResult, LoginWebViewViewState viewState) {
        // Unlike reduceError, this branch also stores the session key and session value alongside
        // the throwable.
        return viewState.toBuilder().setType(ViewStateType.ERROR).setSessionKey(errorResult.getSessionKey()).setSessionValue(errorResult.getSessionValue()).setThrowable(errorResult.getThrowable()).build();
    }

    private LoginWebViewViewState reduceLoaded(TenantResult result, LoginWebViewViewState viewState) {
        // The tenant carried by the result is stored as the URL of the state.
        return viewState.toBuilder().setType(ViewStateType.LOADED).setUrl(result.getTenant()).build();
    }

    private LoginWebViewViewState reduceLoading(BooleanResult result, LoginWebViewViewState viewState) {
        // The type becomes LOADING even when the flag is false; showLoading carries the flag
        // itself.
        return viewState.toBuilder().setType(ViewStateType.LOADING).setShowLoading(result.getValue()).build();
    }

    /**
     * The checks run in a fixed order and the first instanceof match wins. If a result were both
     * an ErrorResult and a ChangeErrorWithSession, it would reach reduceError and its session
     * fields would not be copied.
     */
    @Override
    protected LoginWebViewViewState reduce(Result result, LoginWebViewViewState viewState) {
        if (result instanceof TenantResult) {
            return reduceLoaded((TenantResult) result, viewState);
        }
        if (result instanceof BooleanResult) {
            return reduceLoading((BooleanResult) result, viewState);
        }
        if (result instanceof DummyResult) {
            return reduceDummyAccountLoaded(viewState);
        }
        if (result instanceof ErrorResult) {
            return reduceError((ErrorResult) result, viewState);
        }
        if (result instanceof ChangeErrorWithSession) {
            return reduceErrorDetail((ChangeErrorWithSession) result, viewState);
        }
        // A result of any other type yields an unchanged copy, so the type stays as it was.
        return viewState.toBuilder().build();
    }
}
