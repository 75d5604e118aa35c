/*
 * Supplies TenantRepository despite its name: get() reads a TenantApi from its provider and passes
 * it to ViewModuleProvider.provideTenantRepository, which wraps it in a new TenantRepositoryImpl.
 */
package app.di3;

import app.account.TenantApi;
import app.repository.TenantRepository;
import dagger.internal.Preconditions;
import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ViewModelFactory implements Factory<TenantRepository> {
  private final ViewModuleProvider module;

  private final Provider<TenantApi> provider;

  public ViewModelFactory(ViewModuleProvider module, Provider<TenantApi> provider) {
    this.module = module;
    this.provider = provider;
  }

  public static ViewModelFactory create(ViewModuleProvider module,
      Provider<TenantApi> provider) {
    return new ViewModelFactory(module, provider);
  }

  public static TenantRepository provide(ViewModuleProvider module, TenantApi provider) {
    // Throws NullPointerException if the module returns null; no view model is involved here.
    return Preconditions.checkNotNullFromProvides(module.provideTenantRepository(provider));
  }

  @Override public TenantRepository get() {
    return provide(module, provider.get());
  }
}
