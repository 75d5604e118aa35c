/*
 * Dagger factory for the router middleware: it takes the RequestLoginApprovalFragment from its
 * provider and passes it to RequestQuadaRexModule.provideRequestQuadaRexRouterMiddleware, which
 * wraps fragment navigation in a Callback. Each get() yields a new middleware bound to whichever
 * fragment the provider returns at that time. A null result throws NullPointerException.
 */
package quadarex.di;

import request.RequestLoginApprovalFragment;
import com.dorvitro.common.account.presentation.login.approval.request.middleware.RequestQuadaRexRouterMiddleware;

import dagger.internal.Preconditions;
import dagger.internal.Factory;
import dagger.internal.Provider;

public final class RequestQuadaRexRouterMiddlewareFactory implements Factory<RequestQuadaRexRouterMiddleware> {

    private final RequestQuadaRexModule module;

    private final Provider<RequestLoginApprovalFragment> fragmentProvider;

    public RequestQuadaRexRouterMiddlewareFactory(RequestQuadaRexModule module, Provider<RequestLoginApprovalFragment> fragmentProvider) {
        this.module = module;
        this.fragmentProvider = fragmentProvider;
    }

    @Override
    public RequestQuadaRexRouterMiddleware get() {
        return provideInstance(this.module, this.fragmentProvider.get());
    }

    public static RequestQuadaRexRouterMiddlewareFactory create(RequestQuadaRexModule module, Provider<RequestLoginApprovalFragment> fragmentProvider) {
        return new RequestQuadaRexRouterMiddlewareFactory(module, fragmentProvider);
    }

    public static RequestQuadaRexRouterMiddleware provideInstance(RequestQuadaRexModule module, RequestLoginApprovalFragment fragment) {
        return Preconditions.checkNotNull(module.provideRequestQuadaRexRouterMiddleware(fragment));
    }
}
