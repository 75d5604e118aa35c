/*
 * Combines a PushRegistrationManager and a LoginTypeProvider, each fetched from its own provider,
 * and passes them in that order to RequestQuadaRexModule.provideQuadaRexPushMiddleware. The
 * resulting middleware is the last entry of the list the module's provideMiddlewares builds.
 */
package quadarex.di;

import logintype.LoginTypeProvider;
import app.push3.PushRegistrationManager;

import dagger.internal.Preconditions;
import dagger.internal.Factory;
import dagger.internal.Provider;

import com.dorvitro.common.account.presentation.login.approval.request.middleware.QuadaRexPushMiddleware;

/**
 * Supplies QuadaRexPushMiddleware through RequestQuadaRexModule. Every get() builds a
 * new middleware.
 */
public final class QuadaRexPushMiddlewareFactory implements Factory<QuadaRexPushMiddleware> {

    private final RequestQuadaRexModule module;

    private final Provider<PushRegistrationManager> pushDependency;

    private final Provider<LoginTypeProvider> loginTypeDependency;

    public QuadaRexPushMiddlewareFactory(RequestQuadaRexModule module, Provider<PushRegistrationManager> pushDependency, Provider<LoginTypeProvider> loginTypeDependency) {
        this.module = module;
        this.pushDependency = pushDependency;
        this.loginTypeDependency = loginTypeDependency;
    }

    @Override
    public QuadaRexPushMiddleware get() {
        // Both providers are queried on every call, the push dependency first.
        return provideInstance(this.module, this.pushDependency.get(), this.loginTypeDependency.get());
    }

    public static QuadaRexPushMiddlewareFactory create(RequestQuadaRexModule module, Provider<PushRegistrationManager> pushDependency, Provider<LoginTypeProvider> loginTypeDependency) {
        return new QuadaRexPushMiddlewareFactory(module, pushDependency, loginTypeDependency);
    }

    public static QuadaRexPushMiddleware provideInstance(RequestQuadaRexModule module, PushRegistrationManager pushDependency, LoginTypeProvider loginTypeDependency) {
        // Preconditions.checkNotNull throws NullPointerException if the module returns null, so
        // callers never receive a null middleware.
        return Preconditions.checkNotNull(module.provideQuadaRexPushMiddleware(pushDependency, loginTypeDependency));
    }
}
