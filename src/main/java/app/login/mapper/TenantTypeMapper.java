/*
 * Translates between TenantType, TenantTypeModel and LoginType. GOV, SERVER and FINANCE map to the
 * same-named constant in every direction. Null and every other constant map to CLOUD, so
 * converting there and back keeps those three and turns anything else into CLOUD.
 */
package app.login.mapper;

import com.dorvitro.common.account.domain.entities.TenantType;
import com.dorvitro.common.account.presentation.login.webview.model.TenantTypeModel;
import com.dorvitro.entity.LoginType;

public class TenantTypeMapper {
    /**
     * Goes through toLoginType, so a null tenant type yields the postfix of the CLOUD login type.
     */
    public static String toPostfix(TenantType tenantType) {
        return toLoginType(tenantType).getPostfix();
    }

    public static LoginType toLoginType(TenantType tenantType) {
        // Null is checked first because switching on a null enum would throw NullPointerException.
        if (tenantType == null) {
            return LoginType.CLOUD;
        }
        switch (tenantType) {
            case GOV:
                return LoginType.GOV;
            case SERVER:
                return LoginType.SERVER;
            case FINANCE:
                return LoginType.FINANCE;
            // Any constant not listed above, not just CLOUD, lands here; toLoginType(SERVER) gives
            // SERVER, while an unlisted constant gives CLOUD.
            default:
                return LoginType.CLOUD;
        }
    }

    public static TenantType fromModel(TenantTypeModel tenantTypeModel) {
        if (tenantTypeModel == null) {
            return TenantType.CLOUD;
        }
        switch (tenantTypeModel) {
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

    public static TenantType fromLoginType(LoginType loginType) {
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

    public static TenantTypeModel toModel(TenantType tenantType) {
        if (tenantType == null) {
            return TenantTypeModel.CLOUD;
        }
        switch (tenantType) {
            case GOV:
                return TenantTypeModel.GOV;
            case SERVER:
                return TenantTypeModel.SERVER;
            case FINANCE:
                return TenantTypeModel.FINANCE;
            default:
                return TenantTypeModel.CLOUD;
        }
    }
}
