/*
 * Converts a MultiTenantItem to and from the user data of an Android system account. toBundle
 * writes each field under a fixed string key. fromAccount reads the same keys back through
 * AccountManager, adds the cached auth token and rebuilds the item. The key names here must stay
 * in step with each other and with SystemAccountStore.updateAccount.
 */
package com.dorvitro.repository.multitenant;

import app.util.TextUtil2;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.dorvitro.entity.LoginType;
import com.dorvitro.entity.MultiTenantItem;

public class MultiTenantAccountMapper {

    public static Bundle toBundle(MultiTenantItem multiTenantItem) {
        final Bundle userData = new Bundle();
        userData.putString("TENANT_NAME", multiTenantItem.getTenantName());
        userData.putString("TENANT_ID", multiTenantItem.getTenantId());
        userData.putString("USER_NAME", multiTenantItem.getName());
        userData.putString("USER_NICK_NAME", multiTenantItem.getNickname());
        userData.putString("DOMAIN", multiTenantItem.getDomain());
        userData.putString("PROFILE_URL", multiTenantItem.getProfileUrl());
        userData.putString("SESSION_KEY", multiTenantItem.getSessionKey());
        userData.putString("SESSION_VALUE", multiTenantItem.getSessionValue());
        // The login type is stored by its enum constant name, or as null when absent, so
        // parseLoginType can restore it with valueOf.
        userData
                .putString("LOGIN_TYPE", multiTenantItem.getLoginType() == null ? null
                        : multiTenantItem.getLoginType().name());
        userData.putString("DEFAULT_ORGANIZATION_NAME", multiTenantItem.getDefaultOrgName());
        // The long is stored as its decimal string, so 12345 becomes "12345", which parseLoginTime
        // reads back to the same value.
        userData.putString("LOGIN_TIME", String.valueOf(multiTenantItem.getLoginTime()));
        userData.putString("TENANT_CODE", multiTenantItem.getTenantCode());
        userData.putString("MEMBER_ID", multiTenantItem.getMemberId());
        return userData;
    }

    public static MultiTenantItem fromAccount(AccountManager accountManager, Account account) {
        String tenantName = TextUtil2.nullToEmpty(accountManager.getUserData(account, "TENANT_NAME"));
        String tenantId = TextUtil2.nullToEmpty(accountManager.getUserData(account, "TENANT_ID"));
        String userName = TextUtil2.nullToEmpty(accountManager.getUserData(account, "USER_NAME"));
        String nickName = TextUtil2.nullToEmpty(accountManager.getUserData(account,
                                                                 "USER_NICK_NAME"));
        String domain = TextUtil2.nullToEmpty(accountManager.getUserData(account, "DOMAIN"));
        String profileUrl = TextUtil2.nullToEmpty(accountManager.getUserData(account, "PROFILE_URL"));
        String sessionKey = TextUtil2.nullToEmpty(accountManager.getUserData(account, "SESSION_KEY"));
        String sessionValue = TextUtil2.nullToEmpty(accountManager.getUserData(account, "SESSION_VALUE"));
        // Login type and login time are parsed rather than copied, so bad stored values do not
        // throw here.
        LoginType loginType = parseLoginType(accountManager.getUserData(account, "LOGIN_TYPE"));
        String defaultOrgName = TextUtil2.nullToEmpty(accountManager
                                                    .getUserData(account, "DEFAULT_ORGANIZATION_NAME"));
        long loginTime = parseLoginTime(accountManager.getUserData(account, "LOGIN_TIME"));
        String tenantCode = TextUtil2.nullToEmpty(accountManager.getUserData(account, "TENANT_CODE"));
        String memberId = TextUtil2.nullToEmpty(accountManager.getUserData(account, "MEMBER_ID"));

        // The access token comes from the AccountManager auth token cache under "defaultAuthType",
        // the type SystemAccountStore writes with setAuthToken; peekAuthToken does not request a
        // new token.
        String accessToken = TextUtil2.nullToEmpty(accountManager
                                                 .peekAuthToken(account,
                                                                "defaultAuthType"));

        return new MultiTenantItem(tenantName,
                                   tenantId,
                                   userName,
                                   domain,
                                   profileUrl,
                                   sessionKey,
                                   sessionValue,
                                   loginType,
                                   defaultOrgName,
                                   loginTime,
                                   tenantCode,
                                   memberId,
                                   accessToken,
                                   false,
                                   nickName);
    }

    /**
     * Returns null both for a missing value and for a name that matches no LoginType constant,
     * since valueOf throws IllegalArgumentException then and the catch falls through to the final
     * return.
     */
    @Nullable
    private static LoginType parseLoginType(@Nullable String loginType) {
        try {
            return loginType == null ?
                    null :
                    LoginType.valueOf(loginType);
        } catch (IllegalArgumentException e) {
            // unknown login type names map to null
        }
        return null;
    }

    /**
     * A missing value counts as "0", so null gives 0; text that is not a whole number, such as
     * "12a", also gives 0 through NumberFormatException, while "12345" gives 12345.
     */
    private static long parseLoginTime(@Nullable String loginTimeString) {
        try {
            return Long.parseLong(loginTimeString == null ? "0" : loginTimeString);
        } catch (NullPointerException | NumberFormatException e) {
            return 0;
        }
    }

}
