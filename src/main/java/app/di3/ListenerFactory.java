/*
 * Supplies ContactsUseCase: get() takes a MultiTenantRepository from its provider and hands it to
 * InteractorModule.provideListener through the static provide, which callers holding a repository
 * can call directly.
 */
package app.di3;

import app.repository.MultiTenantRepository;
import delegate.ContactsUseCase;
import dagger.internal.Preconditions;
import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ListenerFactory implements Factory<ContactsUseCase> {
  private final InteractorModule module;

  private final Provider<MultiTenantRepository> interactor;

  public ListenerFactory(InteractorModule module,
      Provider<MultiTenantRepository> interactor) {
    this.module = module;
    this.interactor = interactor;
  }

  public static ListenerFactory create(InteractorModule module,
      Provider<MultiTenantRepository> interactor) {
    return new ListenerFactory(module, interactor);
  }

  public static ContactsUseCase provide(InteractorModule module,
      MultiTenantRepository interactor) {
    // A null from provideListener becomes a NullPointerException; as written it builds a new
    // ContactsUseCase each call.
    return Preconditions.checkNotNullFromProvides(module.provideListener(interactor));
  }

  @Override public ContactsUseCase get() {
    return provide(module, interactor.get());
  }
}
