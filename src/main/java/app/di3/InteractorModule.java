/*
 * Builds the contacts chain: provideInteractor wraps a MemberRepository in
 * MultiTenantRepositoryImpl, and provideListener wraps a MultiTenantRepository in ContactsUseCase,
 * each call creating new instances.
 */
package app.di3;

import app.repository.MultiTenantRepository;
import data.MultiTenantRepositoryImpl;
import delegate.ContactsUseCase;
import account.api.MemberRepository;

public class InteractorModule {
  MultiTenantRepository provideInteractor(MemberRepository source) {
    return new MultiTenantRepositoryImpl(source);
  }

  ContactsUseCase provideListener(MultiTenantRepository interactor) {
    return new ContactsUseCase(interactor);
  }
}
