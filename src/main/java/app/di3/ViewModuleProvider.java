/*
 * Builds repositories over data sources, a TenantRepositoryImpl over a TenantApi and a
 * ContactsRepository over a MemberSource, returned as TenantRepository and ConfigRepository and
 * new on each call.
 */
package app.di3;

import account.api.MemberSource;
import app.account.TenantApi;
import app.repository.ConfigRepository;
import app.repository.TenantRepository;
import data.TenantRepositoryImpl;
import contacts.source.ContactsRepository;

public class ViewModuleProvider {
  TenantRepository provideTenantRepository(TenantApi useCase) {
    return new TenantRepositoryImpl(useCase);
  }

  ConfigRepository provideConfigRepository(MemberSource source) {
    return new ContactsRepository(source);
  }
}
