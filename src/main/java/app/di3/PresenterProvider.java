/*
 * Wraps a MemberIdsApi in a new ScopeRepositoryImpl, exposed as ScopeRepository.
 */
package app.di3;

import app.account.MemberIdsApi;
import app.repository.ScopeRepository;
import data.ScopeRepositoryImpl;

public class PresenterProvider {
  ScopeRepository providePresenter(MemberIdsApi api) {
    return new ScopeRepositoryImpl(api);
  }
}
