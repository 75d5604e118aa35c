/*
 * Dagger factory that builds a QuadaRexInteractor by handing a LocalAccountStore and a
 * DeviceInfoRepository from its providers to UseCaseModule.provideUseCase. The store it takes is
 * the type that RepositoryFactory produces, and both providers are read again on each get().
 */
package login.approval.di;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Preconditions;

import app.repository.DeviceInfoRepository;
import app.repository.LocalAccountStore;

import quadarex.usecase.QuadaRexInteractor;

public final class UseCaseFactory implements Factory<QuadaRexInteractor> {
  private final UseCaseModule module;

  private final Provider<LocalAccountStore> repositoryProvider;

  /**
   * Despite its name, this field supplies the DeviceInfoRepository passed as the interactor's
   * second argument.
   */
  private final Provider<DeviceInfoRepository> sessionStoreProvider;

  public UseCaseFactory(UseCaseModule module, Provider<LocalAccountStore> repositoryProvider,
      Provider<DeviceInfoRepository> sessionStoreProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
    this.sessionStoreProvider = sessionStoreProvider;
  }

  @Override
  public QuadaRexInteractor get() {
    return provideUseCase(module, repositoryProvider.get(), sessionStoreProvider.get());
  }

  public static UseCaseFactory create(UseCaseModule module,
      Provider<LocalAccountStore> repositoryProvider,
      Provider<DeviceInfoRepository> sessionStoreProvider) {
    return new UseCaseFactory(module, repositoryProvider, sessionStoreProvider);
  }

  public static QuadaRexInteractor provideUseCase(UseCaseModule instance,
      LocalAccountStore localAccountStore, DeviceInfoRepository deviceInfoRepository) {
    // Throws a NullPointerException rather than returning a null interactor.
    return Preconditions.checkNotNullFromProvides(instance.provideUseCase(localAccountStore, deviceInfoRepository));
  }
}
