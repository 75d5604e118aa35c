/*
 * Builds the pieces of the device-limited login screen hosted by a CountFragment. These are a
 * DeviceLimitedQuadaRexMiddleware fed by a facade and a logout router, a one-element middleware
 * list, and a StateViewModel kept in the fragment's ViewModelStore. On logout the router starts
 * the login screen from the fragment and then finishes the fragment's activity.
 */
package app.di.login;

import quadarex.usecase.QuadaRexFacade;

import androidx.lifecycle.ViewModelProvider;

import app.account.base.DelegateBase;
import app.approval.state.DeviceLimitedQuadaRexViewState;
import app.core.holders.ServiceContract;
import app.counter.CountFragment;
import app.viewmodel2.StateViewModel;
import app.viewmodel2.StateViewModelFactory;

import router.LogoutUseCase;

import middleware.Middleware;

import com.dorvitro.common.account.main.LoginActivity;
import com.dorvitro.common.account.presentation.login.approval.limit.middleware.DeviceLimitedQuadaRexMiddleware;

import java.util.Collections;
import java.util.List;

public class DeviceLimitedLoginModule {

    DeviceLimitedQuadaRexMiddleware createMiddleware(QuadaRexFacade quadaRexFacade, LogoutUseCase logoutUseCase) {
        return new DeviceLimitedQuadaRexMiddleware(quadaRexFacade, logoutUseCase);
    }

    /**
     * The lambda captures the fragment, so the fragment must still be attached when logout runs;
     * requireActivity throws if it is not.
     */
    LogoutUseCase createRouter(CountFragment fragment) {
        return () -> closeLoginScreen(fragment);
    }

    private static void closeLoginScreen(CountFragment fragment) {
        LoginActivity.startLogin(fragment);
        // Finishing comes after startLogin, so the login screen is already launched when the
        // current activity goes away.
        fragment.requireActivity().finish();
    }

    StateViewModel createViewModel(
            CountFragment fragment,
            List<Middleware<ServiceContract, DelegateBase, DeviceLimitedQuadaRexViewState>> middlewares
    ) {
        final DeviceLimitedQuadaRexViewState initState = DeviceLimitedQuadaRexViewState.Companion.createDefault();
        final StateViewModelFactory factory = new StateViewModelFactory(initState, middlewares);
        // ViewModelProvider returns the StateViewModel already stored for this fragment if there
        // is one, so initState and the middleware list only take effect the first time, for
        // example not again after a configuration change.
        return new ViewModelProvider(fragment.getViewModelStore(), factory).get(StateViewModel.class);
    }

    List<Middleware<ServiceContract, DelegateBase, DeviceLimitedQuadaRexViewState>> createMiddlewareList(
            DeviceLimitedQuadaRexMiddleware middleware
    ) {
        // singletonList gives an immutable list of exactly one middleware.
        return Collections.singletonList(middleware);
    }
}
