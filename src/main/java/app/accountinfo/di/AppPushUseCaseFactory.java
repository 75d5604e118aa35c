/*
 * Dagger factory for the app push use case. It stores the module and the push manager provider,
 * and on each get() hands the resolved manager to AppPushModule.createAppPushUseCase.
 */
package app.accountinfo.di;

import com.dorvitro.connector.domain.usecase.DorvitroAppPushUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import app.push3.PushRegistrationManager;

/**
 * Provides DorvitroAppPushUseCase. Each get() resolves the push manager and builds a new use case
 * and listener around it.
 */
public final class AppPushUseCaseFactory implements Factory<DorvitroAppPushUseCase> {
  private final AppPushModule module;

  private final Provider<PushRegistrationManager> pushRegistrationManagerProvider;

  public AppPushUseCaseFactory(AppPushModule module,
      Provider<PushRegistrationManager> pushRegistrationManagerProvider) {
    this.module = module;
    this.pushRegistrationManagerProvider = pushRegistrationManagerProvider;
  }

  @Override
  public DorvitroAppPushUseCase get() {
    return provideAppPushUseCase(module, pushRegistrationManagerProvider.get());
  }

  public static AppPushUseCaseFactory create(AppPushModule module,
      Provider<PushRegistrationManager> pushRegistrationManagerProvider) {
    // Keeps the provider unresolved; create() does no work beyond construction.
    return new AppPushUseCaseFactory(module, pushRegistrationManagerProvider);
  }

  public static DorvitroAppPushUseCase provideAppPushUseCase(AppPushModule module,
      PushRegistrationManager pushRegistrationManager) {
    // Throws NullPointerException if the module returns null, so the result is never null.
    return Preconditions.checkNotNullFromProvides(module.createAppPushUseCase(pushRegistrationManager));
  }
}
