/*
 * Builds a chain of tenant objects in which each method takes the previous one's result.
 * ApiService2 becomes an ApiServiceImpl with build info, that becomes a TenantStoreImpl, and that
 * becomes a CalendarUseCase.
 */
package app.di2;

import network.ApiService2;
import network.ApiServiceImpl;

import impl.TenantStoreImpl;

import app.account.AccountRemoteApi;
import app.repository.SessionRepository;

import delegate.CalendarUseCase;

import resource.AccountUtils;

public class TenantModule {
  AccountRemoteApi createTenantRepository(
      ApiService2 apiService) {
    return new ApiServiceImpl(apiService, AccountUtils.getBuildInfo());
  }

  SessionRepository createTenantMapper(
      AccountRemoteApi repository) {
    return new TenantStoreImpl(repository);
  }

  CalendarUseCase createTenantStore(
      SessionRepository mapper) {
    return new CalendarUseCase(mapper);
  }
}
