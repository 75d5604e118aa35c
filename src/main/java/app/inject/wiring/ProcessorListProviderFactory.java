package app.inject.wiring;

import dagger.internal.Preconditions;
import dagger.internal.Factory;
import action.AccountInfoAction;
import effect.AccountInfoEffect;
import store.AccountInfoStore;
import about.state.AboutViewState;
import middleware.Middleware;

import java.util.List;

public final class ProcessorListProviderFactory implements
    Factory<List<Middleware<AccountInfoAction, AccountInfoEffect, AboutViewState>>> {
  public static List<Middleware<AccountInfoAction, AccountInfoEffect, AboutViewState>> provideProcessors(
          AccountInfoModule module, AccountInfoStore repository) {
    // Each call builds a new list whose router wraps the given repository.
    return Preconditions.checkNotNullFromProvides(module.provideProcessors(repository));
  }
}
