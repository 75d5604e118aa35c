/*
 * Dagger factory for AccountSelectionView: each get() fetches the fragment and a ViewStateReducer
 * and passes both to ViewCreator.createView, with checkNotNull rejecting a null view. Nothing is
 * cached between calls.
 */
package app.di2;

import app.account.selection.AccountSelectionFragment;
import app.account.selection.AccountSelectionView;
import app.viewmodel.ViewStateReducer;

import dagger.internal.Preconditions;
import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ApiClientFactory implements Factory<AccountSelectionView> {
  private final ViewCreator module;
  /**
   * Supplies the AccountSelectionFragment, the first argument to createView.
   */
  private final Provider<AccountSelectionFragment> baseProvider;
  /**
   * Supplies the ViewStateReducer, the second argument to createView.
   */
  private final Provider<ViewStateReducer> clientProvider;

  public ApiClientFactory(
          ViewCreator module,
          Provider<AccountSelectionFragment> baseProvider,
          Provider<ViewStateReducer> clientProvider) {
    this.module = module;
    this.baseProvider = baseProvider;
    this.clientProvider = clientProvider;
  }

  public static ApiClientFactory create(
          ViewCreator module,
          Provider<AccountSelectionFragment> baseProvider,
          Provider<ViewStateReducer> clientProvider) {
    return new ApiClientFactory(module, baseProvider, clientProvider);
  }

  public static AccountSelectionView provide(
          ViewCreator module,
          AccountSelectionFragment baseProvider,
          ViewStateReducer clientProvider) {
    return Preconditions.checkNotNull(
        module.createView(baseProvider, clientProvider));
  }

  @Override
  public AccountSelectionView get() {
    return provide(module, baseProvider.get(), clientProvider.get());
  }
}
