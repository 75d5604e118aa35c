/*
 * Supplies ConfigRepository: get() reads a MemberSource from its provider and passes it to
 * ViewModuleProvider.provideConfigRepository, which returns a new ContactsRepository over it.
 */
package app.di3;

import account.api.MemberSource;
import app.repository.ConfigRepository;
import dagger.internal.Preconditions;
import dagger.internal.Factory;
import dagger.internal.Provider;

public final class RepositoryFactory2 implements Factory<ConfigRepository> {
  private final ViewModuleProvider module;

  private final Provider<MemberSource> dataSource;

  public RepositoryFactory2(ViewModuleProvider module,
      Provider<MemberSource> dataSource) {
    this.module = module;
    this.dataSource = dataSource;
  }

  public static RepositoryFactory2 create(ViewModuleProvider module,
      Provider<MemberSource> dataSource) {
    return new RepositoryFactory2(module, dataSource);
  }

  public static ConfigRepository provide(ViewModuleProvider module, MemberSource dataSource) {
    // Throws NullPointerException if the module returns null; the static provide serves callers
    // already holding a MemberSource.
    return Preconditions.checkNotNullFromProvides(module.provideConfigRepository(dataSource));
  }

  @Override public ConfigRepository get() {
    return provide(module, dataSource.get());
  }
}
