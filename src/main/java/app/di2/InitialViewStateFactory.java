/*
 * Factory for the starting AccountSelectionViewState. get() calls
 * ViewModelModule.createInitialViewState, which builds a new state of type INITIAL on every call,
 * and rejects null through checkNotNull.
 */
package app.di2;

import account.selection.AccountSelectionViewState;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class InitialViewStateFactory implements Factory<AccountSelectionViewState> {
  private final ViewModelModule module;

  public InitialViewStateFactory(ViewModelModule module) {
    this.module = module;
  }

  public static InitialViewStateFactory create(ViewModelModule module) {
    return new InitialViewStateFactory(module);
  }

  public static AccountSelectionViewState provide(ViewModelModule instance) {
    return Preconditions.checkNotNull(instance.createInitialViewState());
  }

  @Override
  public AccountSelectionViewState get() {
    return provide(module);
  }
}
