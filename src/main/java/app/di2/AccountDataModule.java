/*
 * Supplies the account layer's data objects: a local tenant-list data source, the list source that
 * feeds it, and a LoginCheckApi built over ApiService2. When the list source is called, it runs
 * loadTenants, which fetches multi-tenant items from AccountService. Only when that list is empty
 * does it ask fetchAccounts, and a true answer triggers a second fetch of multi-tenant items. The
 * resulting list is converted item by item into AccountEntity objects through toTenant and
 * toTenantType.
 */
package app.di2;

import network.ApiService2;
import network.LoginCheckApiImpl;

import app.account.LoginCheckApi;
import app.mapper.ServiceConverter;

import account.api.MemberRepository;

import com.dorvitro.common.account.data.datasource.local.TenantListLocalDataSource;
import com.dorvitro.common.account.domain.entities.AccountStatus;
import com.dorvitro.common.account.domain.entities.TenantType;
import com.dorvitro.entity.LoginType;
import com.dorvitro.entity.MultiTenantItem;

import service.AccountService;

import R.AccountEntity;

import io.reactivex.Single;
import io.reactivex.SingleSource;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import scheduler.SchedulerProvider;

import resource.AccountUtils;

public class AccountDataModule {
  /**
   * Ignores the throwable and returns false, so a failed fetchAccounts leads into fetchMultiTenant
   * as if the service had answered false.
   */
  private static Boolean emptyOnError(final Throwable __) {
    return false;
  }

  /**
   * Only Boolean.TRUE causes a new fetchMultiTenantItems call. False or a null flag returns the
   * list it was given, which from fallbackToAccounts is the empty first result.
   */
  private static SingleSource fetchMultiTenant(
      AccountService accountService,
      List tenants,
      Boolean flag) {
    if (Boolean.TRUE.equals(flag)) {
      return accountService.fetchMultiTenantItems();
    } else {
      return Single.just(tenants);
    }
  }

  // An empty list is fetched once more only if the service answers true; errors count as false.
  private static SingleSource fallbackToAccounts(AccountService accountService, List tenants) {
    // A non-empty first result ends the chain here, and fetchAccounts is not called.
    if (!tenants.isEmpty()) {
      return Single.just(tenants);
    } else {
      return accountService.fetchAccounts().t(e -> emptyOnError(e))
          .j(b -> fetchMultiTenant(accountService, tenants, b));
    }
  }

  /**
   * Conversion runs after the fallback, so a list from the second fetch is converted the same way.
   * Example: the first fetch emits [], fetchAccounts emits true, and the second fetch emits two
   * items, so the map yields two AccountEntity objects. With false or an error, the empty list
   * flows on and the result is empty.
   */
  private Single loadTenants(AccountService accountService) {
    return accountService.fetchMultiTenantItems()
        .j(list -> fallbackToAccounts(accountService, list))
        .subscribeOn(SchedulerProvider.io()).map(list -> toTenantItems(list));
  }

  private List<AccountEntity> toTenantItems(List<MultiTenantItem> tenantEntities) {
    // An empty input returns the immutable Collections.emptyList(). A non-empty input gives a new
    // ArrayList in the same order.
    if (tenantEntities.isEmpty()) {
      return Collections.emptyList();
    }

    List<AccountEntity> accountEntities = new ArrayList<>();
    for (MultiTenantItem tenantEntity : tenantEntities) {
      accountEntities.add(toTenant(tenantEntity));
    }
    return accountEntities;
  }

  private AccountEntity toTenant(MultiTenantItem tenantEntity) {
    String memberId = tenantEntity.getMemberId();
    String tenantId = tenantEntity.getTenantId();
    String userName = tenantEntity.getName();
    String nickName = tenantEntity.getNickname();
    String tenantDomain = tenantEntity.getTenantName();
    String tenantCode = tenantEntity.getTenantCode();
    String domain = tenantEntity.getDomain();
    String profileUrl = tenantEntity.getProfileUrl();
    String sessionKey = tenantEntity.getSessionKey();
    String sessionValue = tenantEntity.getSessionValue();
    String accessKey = tenantEntity.getAccessToken();
    // These three values are fixed rather than read from the item, so every entity starts unpaid,
    // not owner or admin, and INVALID.
    boolean isPaid = false;
    boolean isOwnerOrAdmin = false;
    TenantType tenantType = toTenantType(tenantEntity.getLoginType());
    AccountStatus accountStatus = AccountStatus.INVALID;

    // nickName is passed last, after accountStatus, and tenantDomain comes from getTenantName;
    // keep this order aligned with the AccountEntity constructor.
    return new AccountEntity(memberId, tenantId, userName, tenantDomain, tenantCode,
        domain, profileUrl, sessionKey, sessionValue, accessKey,
        isPaid, isOwnerOrAdmin, tenantType, accountStatus, nickName);
  }

  MemberRepository createLocalDataSource(
          TenantListLocalDataSource.TenantListSource providerField) {
    return new TenantListLocalDataSource(providerField);
  }

  LoginCheckApi createAccountStore(
          ApiService2 apiService) {
    // Each call builds a new LoginCheckApiImpl with a new ServiceConverter and the current build
    // info.
    return new LoginCheckApiImpl(apiService, AccountUtils.getBuildInfo(), new ServiceConverter());
  }

  TenantListLocalDataSource.TenantListSource createLoginTypeProvider(
      AccountService accountService) {
    // The lambda defers the work: nothing is fetched until the source is called, and each call
    // starts a new loadTenants chain.
    return () -> loadTenants(accountService);
  }

  public TenantType toTenantType(LoginType loginType) {
    // A null login type and every value not listed below map to CLOUD. GOV, FINANCE and SERVER map
    // to the TenantType of the same name.
    if (loginType == null) {
      return TenantType.CLOUD;
    }

    TenantType tenantType;
    switch (loginType) {
      case GOV:
        tenantType = TenantType.GOV;
        break;
      case FINANCE:
        tenantType = TenantType.FINANCE;
        break;
      case SERVER:
        tenantType = TenantType.SERVER;
        break;
      default:
        tenantType = TenantType.CLOUD;
        break;
    }
    return tenantType;
  }
}
