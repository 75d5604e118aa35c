/*
 * Sets the service's package-visible accountStore field directly; it must be set before the
 * service handles any binder call.
 */
package com.dorvitro.common.account.main.service;

public final class SharingAccountServiceMembersInjector {
  /**
   * Stores the account store that every binder call of the service goes to.
   */
  public static void injectAccountStore(SharingAccountService instance,
      SharingAccountService.AccountStore accountStore) {
    instance.accountStore = accountStore;
  }
}
