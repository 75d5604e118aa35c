/*
 * Supplies MultiTenantRepository: get() pulls a MemberRepository from its provider and passes it
 * to InteractorModule.provideInteractor, which wraps it in a new MultiTenantRepositoryImpl.
 */
package app.di3;

import app.repository.MultiTenantRepository;
import account.api.MemberRepository;
import dagger.internal.Preconditions;
import dagger.internal.Factory;
import dagger.internal.Provider;

public final class InteractorFactory implements Factory<MultiTenantRepository> {
  private final InteractorModule module;

  private final Provider<MemberRepository> source;

  public InteractorFactory(InteractorModule module,
      Provider<MemberRepository> source) {
    this.module = module;
    this.source = source;
  }

  public static InteractorFactory create(InteractorModule module,
      Provider<MemberRepository> source) {
    return new InteractorFactory(module, source);
  }

  public static MultiTenantRepository provide(InteractorModule module, MemberRepository source) {
    // Throws NullPointerException if provideInteractor returns null; the static form serves
    // callers already holding a MemberRepository.
    return Preconditions.checkNotNullFromProvides(module.provideInteractor(source));
  }

  @Override public MultiTenantRepository get() {
    return provide(module, source.get());
  }
}
