/*
 * Passes a QuadaRexInteractor and a QuadaRexFacade, in that order, to
 * RequestQuadaRexModule.provideRequestQuadaRexMiddleware. The result becomes the second entry of
 * the middleware list the module assembles. The static provideInstance is the same path for
 * callers that already hold both objects.
 */
package quadarex.di;

import quadarex.usecase.QuadaRexFacade;
import quadarex.usecase.QuadaRexInteractor;
import com.dorvitro.common.account.presentation.login.approval.request.middleware.RequestQuadaRexMiddleware;

import dagger.internal.Preconditions;
import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Supplies RequestQuadaRexMiddleware from the interactor and the facade. Each get() builds a
 * new middleware and asks both providers again.
 */
public final class RequestQuadaRexMiddlewareFactory implements Factory<RequestQuadaRexMiddleware> {

    private final RequestQuadaRexModule module;

    private final Provider<QuadaRexInteractor> useCaseProvider;

    private final Provider<QuadaRexFacade> stateProvider;

    public RequestQuadaRexMiddlewareFactory(RequestQuadaRexModule module, Provider<QuadaRexInteractor> useCaseProvider, Provider<QuadaRexFacade> stateProvider) {
        this.module = module;
        this.useCaseProvider = useCaseProvider;
        this.stateProvider = stateProvider;
    }

    @Override
    public RequestQuadaRexMiddleware get() {
        // The interactor provider is queried before the facade provider on each call.
        return provideInstance(this.module, this.useCaseProvider.get(), this.stateProvider.get());
    }

    public static RequestQuadaRexMiddlewareFactory create(RequestQuadaRexModule module, Provider<QuadaRexInteractor> useCaseProvider, Provider<QuadaRexFacade> stateProvider) {
        return new RequestQuadaRexMiddlewareFactory(module, useCaseProvider, stateProvider);
    }

    public static RequestQuadaRexMiddleware provideInstance(RequestQuadaRexModule module, QuadaRexInteractor useCase, QuadaRexFacade stateManager) {
        // A null from the module throws NullPointerException instead of being returned.
        return Preconditions.checkNotNull(module.provideRequestQuadaRexMiddleware(useCase, stateManager));
    }
}
