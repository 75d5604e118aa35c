package login.approval.di;

import app.repository.DeviceInfoRepository;
import app.repository.LocalAccountStore;

import quadarex.usecase.QuadaRexInteractor;

/**
 * Reads the LocalAccountStore and DeviceInfoRepository providers on every get(), so each call
 * yields a separate interactor.
 */
public final class UseCaseFactory implements W5.c_2<QuadaRexInteractor> {
  private final UseCaseModule module;

  private final W5.f<LocalAccountStore> repositoryProvider;

  private final W5.f<DeviceInfoRepository> sessionStoreProvider;

  public UseCaseFactory(UseCaseModule module, W5.f<LocalAccountStore> repositoryProvider,
      W5.f<DeviceInfoRepository> sessionStoreProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
    this.sessionStoreProvider = sessionStoreProvider;
  }

  @Override
  public QuadaRexInteractor get() {
    return provideUseCase(module, repositoryProvider.get(), sessionStoreProvider.get());
  }

  public static UseCaseFactory create(UseCaseModule module,
      W5.f<LocalAccountStore> repositoryProvider,
      W5.f<DeviceInfoRepository> sessionStoreProvider) {
    return new UseCaseFactory(module, repositoryProvider, sessionStoreProvider);
  }

  /**
   * Static form that takes resolved dependencies. The parameter names differ from the module's,
   * but the order matches it: store first, then device info.
   */
  public static QuadaRexInteractor provideUseCase(UseCaseModule instance,
      LocalAccountStore localAccountStore, DeviceInfoRepository deviceInfoRepository) {
    return W5.e_2.f(instance.provideUseCase(localAccountStore, deviceInfoRepository));
  }
}
