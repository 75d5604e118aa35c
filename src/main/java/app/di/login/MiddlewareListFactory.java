/*
 * Supplies the middleware list that the StateViewModel is built with, by passing one
 * DeviceLimitedQuadaRexMiddleware from its provider to the module's createMiddlewareList. With the
 * module shown, the list always holds exactly that one element. The static provideMiddlewares does
 * the same without a factory instance.
 */
package app.di.login;

import middleware.Middleware;

import app.account.base.DelegateBase;
import app.approval.state.DeviceLimitedQuadaRexViewState;
import app.core.holders.ServiceContract;

import com.dorvitro.common.account.presentation.login.approval.limit.middleware.DeviceLimitedQuadaRexMiddleware;

import dagger.internal.Preconditions;
import dagger.internal.Factory;
import dagger.internal.Provider;

import java.util.List;

public final class MiddlewareListFactory implements Factory<List<Middleware<ServiceContract, DelegateBase, DeviceLimitedQuadaRexViewState>>> {

    private final DeviceLimitedLoginModule module;

    private final Provider<DeviceLimitedQuadaRexMiddleware> middleware;

    public MiddlewareListFactory(DeviceLimitedLoginModule module, Provider<DeviceLimitedQuadaRexMiddleware> middleware) {
        this.module = module;
        this.middleware = middleware;
    }

    @Override
    public List<Middleware<ServiceContract, DelegateBase, DeviceLimitedQuadaRexViewState>> get() {
        // The provider is asked before the module call, so each list wraps whatever middleware
        // instance the provider returns at that moment.
        return provideMiddlewares(module, middleware.get());
    }

    public static MiddlewareListFactory create(DeviceLimitedLoginModule module, Provider<DeviceLimitedQuadaRexMiddleware> middleware) {
        return new MiddlewareListFactory(module, middleware);
    }

    public static List<Middleware<ServiceContract, DelegateBase, DeviceLimitedQuadaRexViewState>> provideMiddlewares(DeviceLimitedLoginModule module, DeviceLimitedQuadaRexMiddleware middleware) {
        // A null list from the module fails here with an exception rather than later, when the
        // view model iterates it.
        return Preconditions.checkNotNull(module.createMiddlewareList(middleware));
    }
}
