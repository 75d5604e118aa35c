/*
 * Dagger factory that assembles the middleware list the request view model runs on. get() pulls
 * one instance from each of the five providers and passes them to
 * RequestQuadaRexModule.provideMiddlewares, which fixes their order. The static create and
 * provideInstance give generated code the same path with or without providers. No list is cached,
 * so every get() yields a new list holding whatever each provider returns at that moment.
 */
package quadarex.di;

import middleware.Middleware;
import contacts.action.ContactsAction;
import sync.contract.SyncContract;
import quadarex.viewstate.RequestQuadaRexViewState;
import middleware.ContactsConsumer;
import middleware.LoginApprovalMiddleware;

import dagger.internal.Preconditions;
import dagger.internal.Factory;
import dagger.internal.Provider;

import com.dorvitro.common.account.presentation.login.approval.request.middleware.QuadaRexPushMiddleware;
import com.dorvitro.common.account.presentation.login.approval.request.middleware.RequestQuadaRexMiddleware;
import com.dorvitro.common.account.presentation.login.approval.request.middleware.RequestQuadaRexRouterMiddleware;

import java.util.List;

public final class MiddlewareListFactory implements Factory<List<Middleware<ContactsAction, SyncContract, RequestQuadaRexViewState>>> {

    private final RequestQuadaRexModule module;

    /**
     * Source of the LoginApprovalMiddleware, which goes first in the list.
     */
    private final Provider<LoginApprovalMiddleware> quadaRexProvider;

    /**
     * Source of the request middleware, placed second in the list.
     */
    private final Provider<RequestQuadaRexMiddleware> requestMiddlewareProvider;

    /**
     * Source of the router middleware, placed third, before the ContactsConsumer.
     */
    private final Provider<RequestQuadaRexRouterMiddleware> routerMiddlewareProvider;

    /**
     * Source of the ContactsConsumer, placed fourth, between the router middleware and the push
     * middleware.
     */
    private final Provider<ContactsConsumer> routerProvider;

    /**
     * Source of the push middleware, which ends the list.
     */
    private final Provider<QuadaRexPushMiddleware> pushMiddlewareProvider;

    public MiddlewareListFactory(RequestQuadaRexModule module, Provider<LoginApprovalMiddleware> quadaRexProvider, Provider<RequestQuadaRexMiddleware> requestMiddlewareProvider, Provider<RequestQuadaRexRouterMiddleware> routerMiddlewareProvider1, Provider<ContactsConsumer> routerProvider, Provider<QuadaRexPushMiddleware> pushMiddlewareProvider) {
        this.module = module;
        this.quadaRexProvider = quadaRexProvider;
        this.requestMiddlewareProvider = requestMiddlewareProvider;
        this.routerMiddlewareProvider = routerMiddlewareProvider1;
        this.routerProvider = routerProvider;
        this.pushMiddlewareProvider = pushMiddlewareProvider;
    }

    @Override
    public List<Middleware<ContactsAction, SyncContract, RequestQuadaRexViewState>> get() {
        // Every provider is asked on every call, in the same order the module lists them.
        return provideInstance(this.module, this.quadaRexProvider.get(), this.requestMiddlewareProvider.get(), this.routerMiddlewareProvider.get(), this.routerProvider.get(), this.pushMiddlewareProvider.get());
    }

    public static MiddlewareListFactory create(RequestQuadaRexModule module, Provider<LoginApprovalMiddleware> quadaRexProvider, Provider<RequestQuadaRexMiddleware> requestMiddlewareProvider, Provider<RequestQuadaRexRouterMiddleware> routerMiddlewareProvider, Provider<ContactsConsumer> routerProvider, Provider<QuadaRexPushMiddleware> pushMiddlewareProvider) {
        return new MiddlewareListFactory(module, quadaRexProvider, requestMiddlewareProvider, routerMiddlewareProvider, routerProvider, pushMiddlewareProvider);
    }

    public static List<Middleware<ContactsAction, SyncContract, RequestQuadaRexViewState>> provideInstance(RequestQuadaRexModule module, LoginApprovalMiddleware quadaRexProvider, RequestQuadaRexMiddleware requestMiddlewareProvider, RequestQuadaRexRouterMiddleware routerMiddlewareProvider, ContactsConsumer routerProvider, QuadaRexPushMiddleware pushMiddlewareProvider) {
        // A null list from the module throws NullPointerException here rather than reaching the
        // view model.
        return Preconditions.checkNotNull(module.provideMiddlewares(quadaRexProvider, requestMiddlewareProvider, routerMiddlewareProvider, routerProvider, pushMiddlewareProvider));
    }
}
