/*
 * Dagger factory for ApprovalCallback: each get() fetches the fragment and passes it to
 * ApprovalNavigator.createNavigator. Because createNavigator adds a lifecycle observer to that
 * fragment, each call registers another observer and returns a separate callback with its own
 * state. checkNotNull rejects a null result.
 */
package app.di2;

import app.account.selection.AccountSelectionFragment;

import approval.callback.ApprovalCallback;

import dagger.internal.Preconditions;
import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ApprovalNavigatorFactory implements Factory<ApprovalCallback> {
  private final ApprovalNavigator module;
  private final Provider<AccountSelectionFragment> fragmentProvider;

  public ApprovalNavigatorFactory(
          ApprovalNavigator module,
          Provider<AccountSelectionFragment> fragmentProvider) {
    this.module = module;
    this.fragmentProvider = fragmentProvider;
  }

  public static ApprovalNavigatorFactory create(
          ApprovalNavigator module,
          Provider<AccountSelectionFragment> fragmentProvider) {
    return new ApprovalNavigatorFactory(module, fragmentProvider);
  }

  public static ApprovalCallback provide(
          ApprovalNavigator module,
          AccountSelectionFragment fragmentProvider) {
    return Preconditions.checkNotNull(
        module.createNavigator(fragmentProvider));
  }

  @Override
  public ApprovalCallback get() {
    return provide(module, fragmentProvider.get());
  }
}
