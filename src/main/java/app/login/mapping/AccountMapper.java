/*
 * Builds an AccountEntity from a LoginInfo returned at login, combined with the API server base
 * URL supplied by the caller. toAccount copies the member, tenant, session and token fields and
 * turns the login type into a tenant type through toTenantType.
 */
package app.login.mapping;

import app.util.TextUtil2;

import android.text.TextUtils;

import com.dorvitro.common.account.domain.entities.AccountStatus;
import com.dorvitro.common.account.domain.entities.TenantType;
import com.dorvitro.entity.LoginInfo;
import com.dorvitro.entity.LoginType;

import R.AccountEntity;

public class AccountMapper {

    public static AccountEntity toAccount(LoginInfo loginInfo, String apiServerBaseUrl) {
        String tenantProfileIconUrl = "";

        if (!TextUtils.isEmpty(loginInfo.getTenantDomain()) && !TextUtils.isEmpty(loginInfo.getMemberProfileUrl())) {
            tenantProfileIconUrl = String.format("https://%s%s", loginInfo.getTenantDomain(), loginInfo.getMemberProfileUrl());
        }

        // Session key and value are turned from null into empty strings, while the two false flags
        // and the INVALID status are fixed here whatever the login returned.
        return new AccountEntity(loginInfo.getMemberId(),
                loginInfo.getTenantId(),
                loginInfo.getMemberName(),
                apiServerBaseUrl,
                loginInfo.getTenantCode(),
                loginInfo.getTenantDomain(),
                tenantProfileIconUrl,
                    TextUtil2.nullToEmpty(loginInfo.getSession().getKey()),
                    TextUtil2.nullToEmpty(loginInfo.getSession().getValue()),
                    loginInfo.getAccessToken(),
                false,
                false,
                toTenantType(loginInfo.getLoginType()),
                AccountStatus.INVALID,
                loginInfo.getMemberNickname()
        );
    }

    /**
     * A null login type is treated as CLOUD, the same as any type the switch does not list.
     */
    public static TenantType toTenantType(LoginType profile) {
        if (profile == null) {
            return TenantType.CLOUD;
        }
        switch (profile) {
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
