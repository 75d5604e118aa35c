/*
 * Maps tenant items fetched through AccountService into AccountEntity records and wraps the loader
 * as a local member repository. createAccountsLoader returns a source, and each call to it runs
 * loadAccounts. That method fetches the multi-tenant items and passes them to resolveTenants,
 * which keeps a non-empty list and otherwise asks fetchAccounts whether to fetch once more. Each
 * item is then converted by toAccountItem. createLocalDataSource hands such a loader to
 * TenantListLocalDataSource.
 */
package login.di;

import service.AccountService;

import R.AccountEntity;

import account.api.MemberRepository;

import com.dorvitro.common.account.data.datasource.local.TenantListLocalDataSource;
import com.dorvitro.common.account.domain.entities.AccountStatus;
import com.dorvitro.common.account.domain.entities.TenantType;
import com.dorvitro.entity.LoginType;
import com.dorvitro.entity.MultiTenantItem;

import io.reactivex.Single;
import io.reactivex.SingleSource;

import scheduler.SchedulerProvider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AccountListProvider {
    /**
     * Wraps the given loader in a TenantListLocalDataSource and returns it typed as
     * MemberRepository.
     */
    MemberRepository createLocalDataSource(
            final TenantListLocalDataSource.TenantListSource loader
    ) {
        return new TenantListLocalDataSource(loader);
    }

    private static SingleSource<List<MultiTenantItem>> selectTenantSource(
            AccountService presenter,
            List<MultiTenantItem> entities,
            Boolean hasMultipleTenants
    ) {
        // Boolean.TRUE.equals keeps a null flag from being unboxed. Null or false returns the
        // given list, which is empty on the only path that reaches here.
        return Boolean.TRUE.equals(hasMultipleTenants)
                ? presenter.fetchMultiTenantItems()
                : Single.just(entities);
    }

    // An empty list is fetched once more when the account has multiple tenants.
    private static SingleSource<List<MultiTenantItem>> resolveTenants(AccountService presenter, List<MultiTenantItem> entities) {
        if (!entities.isEmpty()) {
            return Single.just(entities);
        }

        // Example: the items come back empty and fetchAccounts fails; onErrorReturn turns the
        // failure into false, so the flow emits the empty list instead of an error.
        return presenter.fetchAccounts()
                .onErrorReturn(AccountListProvider::onErrorReturnFalse)
                .flatMap(hasMultipleTenants -> selectTenantSource(presenter, entities, hasMultipleTenants));
    }

    private static Boolean onErrorReturnFalse(Throwable throwable) {
        return Boolean.FALSE;
    }

    private List<AccountEntity> toAccountItems(List<MultiTenantItem> tenantItems) {
        if (tenantItems.isEmpty()) {
            // The returned empty list is immutable, so callers must not add to it.
            return Collections.emptyList();
        }

        List<AccountEntity> accountList = new ArrayList<>();
        for (MultiTenantItem item : tenantItems) {
            accountList.add(toAccountItem(item));
        }
        return accountList;
    }

    private AccountEntity toAccountItem(MultiTenantItem item) {
        final String memberId = item.getMemberId();
        final String tenantId = item.getTenantId();
        final String orgMemberName = item.getName();
        final String tenantName = item.getTenantName();
        final String tenantNickname = item.getNickname();
        final String tenantCode = item.getTenantCode();
        final String tenantDomain = item.getDomain();
        final String profileUrl = item.getProfileUrl();
        final String sessionKey = item.getSessionKey();
        final String sessionValue = item.getSessionValue();
        final String accessToken = item.getAccessToken();
        final TenantType tenantType = toTenantType(item.getLoginType());
        // Each mapped entity starts as not deleted, not last logged in and with status INVALID;
        // the nickname is passed last to the constructor.
        final boolean deleted = false;
        final boolean isLastLoggedIn = false;

        return new AccountEntity(
                memberId,
                tenantId,
                orgMemberName,
                tenantName,
                tenantCode,
                tenantDomain,
                profileUrl,
                sessionKey,
                sessionValue,
                accessToken,
                deleted,
                isLastLoggedIn,
                tenantType,
                AccountStatus.INVALID,
                tenantNickname
        );
    }

    private Single loadAccounts(AccountService presenter) {
        // Nothing runs until the Single is subscribed; subscribeOn puts that subscription on the
        // background scheduler.
        return presenter.fetchMultiTenantItems()
                .flatMap(tenantItems -> resolveTenants(presenter, tenantItems))
                .subscribeOn(SchedulerProvider.background())
                .map(this::toAccountItems);
    }

    TenantListLocalDataSource.TenantListSource createAccountsLoader(AccountService presenter) {
        // Each call builds a new chain from the presenter.
        return () -> loadAccounts(presenter);
    }

    public TenantType toTenantType(LoginType loginType) {
        // A null login type, like any constant without its own case, maps to CLOUD.
        if (loginType == null) {
            return TenantType.CLOUD;
        }

        switch (loginType) {
            case GOV:
                return TenantType.GOV;
            case SERVER:
                return TenantType.SERVER;
            case FINANCE:
                return TenantType.FINANCE;
            default:
                return TenantType.CLOUD;
        }
    }
}
