/*
 * Builds the data chain for ContactsUseCase: a MemberRepository is wrapped in a
 * MultiTenantRepositoryImpl, which in turn backs a new ContactsUseCase.
 */
package app.di4;

import account.api.MemberRepository;
import app.repository.MultiTenantRepository;
import data.MultiTenantRepositoryImpl;
import delegate.ContactsUseCase;

public class ProviderModule {
    MultiTenantRepository createRepository(MemberRepository api) {
        return new MultiTenantRepositoryImpl(api);
    }

    ContactsUseCase createUseCase(MultiTenantRepository repository) {
        return new ContactsUseCase(repository);
    }
}
