/*
 * Dagger factory for the LocalAccountStore. It takes the remote QuadaRexApi, the local AuthStore
 * and a QuadaRexMapper from three providers and hands them to
 * QuadaRexRepositoryModule.provideRepository, which builds a QuadaRexRepositoryImpl. Its inputs
 * are the types that RemoteDataSourceFactory and LocalDataSourceFactory produce, and its output is
 * the type that UseCaseFactory consumes.
 */
package login.approval.di;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Preconditions;

import account.api.AuthStore;

import app.account.QuadaRexApi;

import app.mapper.QuadaRexMapper;

import app.repository.LocalAccountStore;

public final class RepositoryFactory implements Factory<LocalAccountStore> {
  private final QuadaRexRepositoryModule module;

  private final Provider<QuadaRexApi> remoteDataSourceProvider;

  private final Provider<AuthStore> localDataSourceProvider;

  /**
   * Despite its name, this field supplies the QuadaRexMapper that the repository receives as its
   * third argument.
   */
  private final Provider<QuadaRexMapper> settingsSourceProvider;

  public RepositoryFactory(QuadaRexRepositoryModule module,
      Provider<QuadaRexApi> remoteDataSourceProvider,
      Provider<AuthStore> localDataSourceProvider,
      Provider<QuadaRexMapper> settingsSourceProvider) {
    this.module = module;
    this.remoteDataSourceProvider = remoteDataSourceProvider;
    this.localDataSourceProvider = localDataSourceProvider;
    this.settingsSourceProvider = settingsSourceProvider;
  }

  /**
   * All three providers are read on every call, in remote, local, mapper order, so each call
   * yields a new repository built from whatever they return.
   */
  @Override
  public LocalAccountStore get() {
    return provideRepository(module, remoteDataSourceProvider.get(), localDataSourceProvider.get(), settingsSourceProvider.get());
  }

  public static RepositoryFactory create(QuadaRexRepositoryModule module,
      Provider<QuadaRexApi> remoteDataSourceProvider,
      Provider<AuthStore> localDataSourceProvider,
      Provider<QuadaRexMapper> settingsSourceProvider) {
    return new RepositoryFactory(module, remoteDataSourceProvider, localDataSourceProvider, settingsSourceProvider);
  }

  public static LocalAccountStore provideRepository(QuadaRexRepositoryModule instance,
      QuadaRexApi remoteDataSource, AuthStore localDataSource,
      QuadaRexMapper settingsSource) {
    return Preconditions.checkNotNullFromProvides(instance.provideRepository(remoteDataSource, localDataSource, settingsSource));
  }
}
