/*
 * Supplies TenantInputView for the tenant-input screen: get() gathers the TenantInputFragment, its
 * TenantViewStateReducer and an ErrorMessageResolver from three providers and passes them to
 * InfoModule.createInfoPresenter through the static provide. The static provide also serves
 * callers that already hold all three values.
 */
package app.di3;

import error.ErrorMessageResolver;
import dagger.internal.Preconditions;
import dagger.internal.Factory;
import dagger.internal.Provider;
import tenant.input.TenantInputFragment;
import tenant.input.TenantInputView;
import viewmodel.TenantViewStateReducer;

public final class RepositoryFactory implements Factory<TenantInputView> {
  private final InfoModule module;

  private final Provider<TenantInputFragment> lifecycleOwner;

  private final Provider<TenantViewStateReducer> viewModelProvider;

  private final Provider<ErrorMessageResolver> config;

  public RepositoryFactory(
      InfoModule module,
      Provider<TenantInputFragment> lifecycleOwner,
      Provider<TenantViewStateReducer> viewModelProvider,
      Provider<ErrorMessageResolver> config) {
    this.module = module;
    this.lifecycleOwner = lifecycleOwner;
    this.viewModelProvider = viewModelProvider;
    this.config = config;
  }

  public static RepositoryFactory create(
      InfoModule module,
      Provider<TenantInputFragment> lifecycleOwner,
      Provider<TenantViewStateReducer> viewModelProvider,
      Provider<ErrorMessageResolver> config) {
    return new RepositoryFactory(module, lifecycleOwner, viewModelProvider, config);
  }

  public static TenantInputView provide(
      InfoModule module,
      TenantInputFragment lifecycleOwner,
      TenantViewStateReducer viewModelProvider,
      ErrorMessageResolver config) {
    // A null from createInfoPresenter becomes a NullPointerException rather than a null view.
    return Preconditions.checkNotNullFromProvides(module.createInfoPresenter(lifecycleOwner, viewModelProvider, config));
  }

  @Override public TenantInputView get() {
    // Java evaluates arguments left to right, so the providers are called in order: fragment, view
    // model, then resolver.
    return provide(module, lifecycleOwner.get(), viewModelProvider.get(), config.get());
  }
}
