/*
 * Supplies a Boolean saying whether the fragment from fragmentProvider is nested in a
 * HostDialogFragment. get() fetches the fragment, and ViewModelModule.isParentFragment tests
 * getParentFragment() with instanceof, so a fragment with no parent gives false.
 */
package app.di2;

import app.account.selection.AccountSelectionFragment;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ParentFragmentCheckProvider implements Factory<Boolean> {
  private final ViewModelModule module;

  private final Provider<AccountSelectionFragment> fragmentProvider;

  public ParentFragmentCheckProvider(ViewModelModule module,
      Provider<AccountSelectionFragment> fragmentProvider) {
    this.module = module;
    this.fragmentProvider = fragmentProvider;
  }

  public static ParentFragmentCheckProvider create(ViewModelModule module,
      Provider<AccountSelectionFragment> fragmentProvider) {
    return new ParentFragmentCheckProvider(module, fragmentProvider);
  }

  public static boolean isParentFragment(ViewModelModule instance,
      AccountSelectionFragment accountSelectionFragment) {
    return instance.isParentFragment(accountSelectionFragment);
  }

  @Override
  public Boolean get() {
    // The boolean result is boxed, so this provider never yields null.
    return isParentFragment(module, fragmentProvider.get());
  }
}
