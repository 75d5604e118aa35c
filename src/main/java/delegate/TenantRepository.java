/*
 * Writes the tenant id, domain and login type of a sign-in into the shared LoginSession when the
 * returned Completable is subscribed.
 */
package delegate;

import com.dorvitro.common.account.domain.entities.TenantType;

import app.login.mapper.TenantTypeMapper;
import app.login.session.LoginSession;
import io.reactivex.Completable;

/**
 * Makes the tenant of a finished web sign-in the current tenant.
 */
public class TenantRepository {
    private final LoginSession loginSession;

    public TenantRepository(LoginSession loginSession) {
        this.loginSession = loginSession;
    }

    public Completable b(String tenantId, String tenantName, String tenantCode, String tenantDomain, TenantType tenantType) {
        // fromAction runs the writes only on subscription, again for each subscriber; a thrown
        // exception ends the Completable with an error.
        return Completable.fromAction(() -> {
            loginSession.setTenantId(tenantId);
            loginSession.setTenantDomain(tenantDomain);
            loginSession.setLoginType(TenantTypeMapper.toLoginType(tenantType));
        });
    }
}
