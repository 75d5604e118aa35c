/*
 * Supplies the push middleware, which the module places last in the store's middleware list. get()
 * resolves a PushRegistrationManager and a LoginTypeProvider, and the module builds the middleware
 * from both. With the module's LoginTypeProvider, the middleware can look up a tenant's login type
 * by tenant id and member id as a Single that errors when nothing matches.
 */
package app.approval.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import logintype.LoginTypeProvider;
import app.push3.PushRegistrationManager;

import com.dorvitro.common.account.presentation.login.approval.pending.middleware.QuadaRexPushMiddleware;

/**
 * Factory for QuadaRexPushMiddleware that calls the module's provider method with
 * dependencies resolved on each get().
 */
public final class QuadaRexPushMiddlewareProvider implements Factory<QuadaRexPushMiddleware> {
  private final QuadaRexModule module;

  private final Provider<PushRegistrationManager> pushClientProvider;

  private final Provider<LoginTypeProvider> loginTypeRepositoryProvider;

  public QuadaRexPushMiddlewareProvider(QuadaRexModule module,
      Provider<PushRegistrationManager> pushClientProvider,
      Provider<LoginTypeProvider> loginTypeRepositoryProvider) {
    this.module = module;
    this.pushClientProvider = pushClientProvider;
    this.loginTypeRepositoryProvider = loginTypeRepositoryProvider;
  }

  @Override
  public QuadaRexPushMiddleware get() {
    // Both dependencies are resolved per call and no instance is kept here, so every get() returns
    // a new middleware.
    return provideQuadaRexPushMiddleware(module, pushClientProvider.get(), loginTypeRepositoryProvider.get());
  }

  public static QuadaRexPushMiddlewareProvider create(QuadaRexModule module,
      Provider<PushRegistrationManager> pushClientProvider,
      Provider<LoginTypeProvider> loginTypeRepositoryProvider) {
    // Static counterpart of the constructor, taking the same three arguments.
    return new QuadaRexPushMiddlewareProvider(module, pushClientProvider, loginTypeRepositoryProvider);
  }

  /**
   * Static form lets callers pass ready instances without wrapping them in providers; the result
   * goes through Preconditions.checkNotNull.
   */
  public static QuadaRexPushMiddleware provideQuadaRexPushMiddleware(
      QuadaRexModule instance, PushRegistrationManager pushClient,
      LoginTypeProvider loginTypeRepository) {
    return Preconditions.checkNotNull(instance.provideQuadaRexPushMiddleware(pushClient, loginTypeRepository));
  }
}
