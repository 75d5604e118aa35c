/*
 * Builds its own starting state, so callers pass only middlewares; reduce checks the effect's
 * class and rebuilds the state through its builder only for the error effect.
 */
package viewmodel;

import reducer.BaseReducer;

import androidx.annotation.NonNull;

import about.state.AboutViewState;

import aboutaction.AccountInfoAction;

import abouteffect.AccountInfoEffect;
import abouteffect.AccountInfoError;

import com.dorvitro.connector.presentation.about.viewstate.AboutViewStateType;

import middleware.Middleware;

import java.util.List;

/**
 * The About screen's view model: starts INITIAL, and an AccountInfoError turns the state into
 * ERROR with its throwable. Other effects leave the state as it is.
 */
public class AccountInfoViewModel extends BaseReducer<AccountInfoAction, AccountInfoEffect, AboutViewState> {

    public AccountInfoViewModel(@NonNull List<Middleware<AccountInfoAction, AccountInfoEffect, AboutViewState>> middlewares) {
        super(AboutViewState.builder().type(AboutViewStateType.INITIAL).build(), middlewares);
    }

    @Override
    protected AboutViewState reduce(AccountInfoEffect effect, AboutViewState state) {
        if (effect instanceof AccountInfoError) {
            return state.toBuilder()
                    .type(AboutViewStateType.ERROR)
                    .throwable(((AccountInfoError) effect).getThrowable())
                    .build();
        }
        // Other effects return the same instance; no effect handled here resets the type, so ERROR
        // and its throwable persist.
        return state;
    }
}
