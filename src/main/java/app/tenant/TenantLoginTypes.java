/*
 * Maps a tenant type to the login type of the same name through one shared instance, falling back
 * to CLOUD for null or for any other tenant type.
 */
package app.tenant;

import com.dorvitro.common.account.domain.entities.TenantType;
import com.dorvitro.entity.LoginType;

public final class TenantLoginTypes {

    public static final TenantLoginTypes INSTANCE = new TenantLoginTypes();

    private TenantLoginTypes() {

    }

    public final LoginType toLoginType(final TenantType tenantType) {
        // A switch on a null enum throws NullPointerException, so null is handled first.
        if (tenantType == null) {
            return LoginType.CLOUD;
        }

        switch (tenantType) {
            case CLOUD:
                return LoginType.CLOUD;
            case GOV:
                return LoginType.GOV;
            case FINANCE:
                return LoginType.FINANCE;
            case SERVER:
                return LoginType.SERVER;
            default:
                return LoginType.CLOUD;
        }
    }
}
