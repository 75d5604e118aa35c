/*
 * Supplies the TenantViewStateReducer for a tenant input screen by passing the host
 * TenantInputFragment and the middleware list to LoginActivityModule.provideViewModel. Both come
 * from providers resolved on each get call, the fragment first and then the list, so the list
 * reaching the reducer is whatever its provider returns at that moment; nothing is cached here.
 */
package app.di3;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Preconditions;

import app.login.ItemParams;
import tenant.InfoItem;
import result.ActionResult;
import tenant.input.TenantInputFragment;
import viewmodel.TenantViewStateReducer;

import java.util.List;

public final class ViewModelFactory2 implements Factory<TenantViewStateReducer> {
  private final LoginActivityModule component;

  private final Provider<TenantInputFragment> hostProvider;

  /**
   * Yields the middleware list passed to provideViewModel as bindings.
   */
  private final Provider<List<middleware.Middleware<InfoItem, ItemParams, ActionResult>>>
      bindingsProvider;

  public ViewModelFactory2(
      LoginActivityModule component,
      Provider<TenantInputFragment> hostProvider,
      Provider<List<middleware.Middleware<InfoItem, ItemParams, ActionResult>>> bindingsProvider) {
    this.component = component;
    this.hostProvider = hostProvider;
    this.bindingsProvider = bindingsProvider;
  }

  @Override
  public TenantViewStateReducer get() {
    return provide(component, hostProvider.get(), bindingsProvider.get());
  }

  public static ViewModelFactory2 create(
      LoginActivityModule component,
      Provider<TenantInputFragment> hostProvider,
      Provider<List<middleware.Middleware<InfoItem, ItemParams, ActionResult>>> bindingsProvider) {
    return new ViewModelFactory2(component, hostProvider, bindingsProvider);
  }

  public static TenantViewStateReducer provide(
      LoginActivityModule instance,
      TenantInputFragment host,
      List<middleware.Middleware<InfoItem, ItemParams, ActionResult>> bindings) {
    // Throws if provideViewModel returns null, so a missing reducer fails at injection time
    // instead of at its first use.
    return Preconditions.checkNotNullFromProvides(instance.provideViewModel(host, bindings));
  }
}
