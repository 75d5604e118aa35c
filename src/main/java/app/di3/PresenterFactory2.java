/*
 * Supplies ScopeRepository: get() reads a MemberIdsApi from its provider and passes it to
 * PresenterProvider.providePresenter, which wraps it in a new ScopeRepositoryImpl.
 */
package app.di3;

import app.account.MemberIdsApi;
import app.repository.ScopeRepository;
import dagger.internal.Preconditions;
import dagger.internal.Factory;
import dagger.internal.Provider;

public final class PresenterFactory2 implements Factory<ScopeRepository> {
  private final PresenterProvider module;

  private final Provider<MemberIdsApi> flow;

  public PresenterFactory2(PresenterProvider module,
      Provider<MemberIdsApi> flow) {
    this.module = module;
    this.flow = flow;
  }

  public static PresenterFactory2 create(PresenterProvider module,
      Provider<MemberIdsApi> flow) {
    return new PresenterFactory2(module, flow);
  }

  public static ScopeRepository provide(PresenterProvider module, MemberIdsApi flow) {
    // Despite the shared method name, this calls PresenterProvider, not PresenterModule; a null
    // result raises NullPointerException.
    return Preconditions.checkNotNullFromProvides(module.providePresenter(flow));
  }

  @Override public ScopeRepository get() {
    return provide(module, flow.get());
  }
}
