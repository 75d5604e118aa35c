package app.inject.wiring;

import dagger.internal.Preconditions;
import dagger.internal.Factory;
import app.ui.PreferencesFragment;
import viewmodel.AccountInfoViewModel;
import action.AccountInfoAction;
import effect.AccountInfoEffect;
import about.state.AboutViewState;
import middleware.Middleware;

import java.util.List;

public final class ViewModelProviderFactory implements Factory<AccountInfoViewModel> {
  public static AccountInfoViewModel provideViewModel(
          AccountInfoModule module,
          PreferencesFragment fragment,
          List<Middleware<AccountInfoAction, AccountInfoEffect, AboutViewState>> processorList) {
    // Delegates to the module, where ViewModelProvider keeps one view model per fragment across
    // repeated calls.
    return Factories
            .of(module.provideViewModel(fragment, processorList));
  }
}
