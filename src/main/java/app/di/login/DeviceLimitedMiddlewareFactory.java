/*
 * Supplies DeviceLimitedQuadaRexMiddleware instances on demand: each get pulls a facade and a
 * router from their providers and passes them to DeviceLimitedLoginModule.createMiddleware. The
 * static provideMiddleware builds one without a factory instance.
 */
package app.di.login;

import quadarex.usecase.QuadaRexFacade;

import router.LogoutUseCase;

import dagger.internal.Preconditions;
import dagger.internal.Factory;
import dagger.internal.Provider;

import com.dorvitro.common.account.presentation.login.approval.limit.middleware.DeviceLimitedQuadaRexMiddleware;

public final class DeviceLimitedMiddlewareFactory implements Factory<DeviceLimitedQuadaRexMiddleware> {

    private final DeviceLimitedLoginModule module;

    private final Provider<QuadaRexFacade> session;

    private final Provider<LogoutUseCase> router;

    public DeviceLimitedMiddlewareFactory(DeviceLimitedLoginModule module, Provider<QuadaRexFacade> session, Provider<LogoutUseCase> router) {
        this.module = module;
        this.session = session;
        this.router = router;
    }

    @Override
    public DeviceLimitedQuadaRexMiddleware get() {
        // Nothing is cached here, so every get call asks both providers again and builds a new
        // middleware.
        return provideMiddleware(module, session.get(), router.get());
    }

    public static DeviceLimitedMiddlewareFactory create(DeviceLimitedLoginModule module, Provider<QuadaRexFacade> session, Provider<LogoutUseCase> router) {
        return new DeviceLimitedMiddlewareFactory(module, session, router);
    }

    public static DeviceLimitedQuadaRexMiddleware provideMiddleware(DeviceLimitedLoginModule module, QuadaRexFacade session, LogoutUseCase router) {
        // checkNotNull throws if the module returns null, so callers never receive a null
        // middleware.
        return Preconditions.checkNotNull(module.createMiddleware(session, router));
    }
}
