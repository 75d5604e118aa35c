/*
 * Resolves the sign-in tenant's domain, sign-in URL, type and name, each as a lazy Single. A
 * non-empty tenant code means the fields given at construction are used. An empty code means the
 * values are read from the stored account of tenantId when the Single is subscribed. A missing
 * stored account shows up as an error of that Single, not at construction.
 */
package quadarex.usecase;

import com.dorvitro.common.account.domain.entities.TenantType;
import com.dorvitro.entity.MultiTenantItem;
import com.dorvitro.repository.multitenant.MultiTenantAccountStore;

import app.login.mapper.TenantTypeMapper;
import app.login.session.UrlUtil;
import app.util.TextUtil2;
import io.reactivex.Single;

/**
 * The tenant that the web sign-in is for, as the sign-in screen was opened: by tenant code and
 * type (its domain is the code followed by the type's domain postfix), or by tenant id alone for a
 * stored account whose sign-in is renewed.
 */
public class TenantData {
    private final String tenantId;
    private final String tenantCode;
    private final TenantType tenantType;
    private final String tenantName;
    private final MultiTenantAccountStore accountStore;

    public TenantData(String tenantId, String tenantCode, TenantType tenantType, String tenantName,
                      MultiTenantAccountStore accountStore) {
        this.tenantId = tenantId;
        this.tenantCode = tenantCode;
        this.tenantType = tenantType;
        this.tenantName = tenantName;
        this.accountStore = accountStore;
    }

    public Single<String> getTenantId() {
        return Single.just(tenantId);
    }

    public Single<String> getTenantDomain() {
        // If the postfix were "example.com", the code "team" would give "team.example.com". With
        // an empty code, the stored account's domain is used and tenantType is ignored.
        return Single.fromCallable(() -> TextUtil2.isNotEmpty(tenantCode)
                ? tenantCode + "." + TenantTypeMapper.toPostfix(tenantType)
                : storedAccount().getDomain());
    }

    /**
     * The URL of the tenant's sign-in page.
     */
    public Single<String> b() {
        // Appends the fixed sign-in path to the https form of the same domain that getTenantDomain
        // resolves.
        return getTenantDomain().map(domain -> UrlUtil.toHttpsUrl(domain) + "/auth/mobile/aos/signin");
    }

    public Single<TenantType> a() {
        // With an empty code, the type comes from the stored account's login type through
        // TenantTypeMapper.
        return Single.fromCallable(() -> TextUtil2.isNotEmpty(tenantCode)
                ? tenantType
                : TenantTypeMapper.fromLoginType(storedAccount().getLoginType()));
    }

    public Single<String> getTenantName() {
        // With an empty code, the constructor's tenantName is ignored.
        return Single.fromCallable(() -> TextUtil2.isNotEmpty(tenantCode) ? tenantName : storedAccount().getTenantName());
    }

    private MultiTenantItem storedAccount() {
        // Reads the whole account map on each call. A missing entry throws, and the fromCallable
        // callers deliver that as an error.
        MultiTenantItem item = accountStore.getAccounts().get(tenantId);
        if (item == null) {
            throw new IllegalStateException("No account of tenant " + tenantId);
        }
        return item;
    }
}
