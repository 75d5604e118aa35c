/*
 * Builds a one-line text description of the tenant linked to an account, using the MultiTenantItem
 * that MultiTenantAccountMapper derives from the account manager and account.
 */
package com.dorvitro.connector.presentation.sync;

import android.accounts.Account;
import android.accounts.AccountManager;

import com.dorvitro.entity.MultiTenantItem;
import com.dorvitro.repository.multitenant.MultiTenantAccountMapper;

public class TenantInfoFormatter {

    public static String describeTenant(AccountManager accountManager, Account account) {
        MultiTenantItem multiTenantItem = MultiTenantAccountMapper.fromAccount(accountManager, account);

        StringBuffer sb = new StringBuffer();
        // Joins label : value pairs with '|', giving for example tenantId : 7|tenantCode :
        // X|tenantName : Y|memberId : 9.
        sb.append("tenantId : " + multiTenantItem.getTenantId())
                .append("|")
                .append("tenantCode : " + multiTenantItem.getTenantCode())
                .append("|")
                .append("tenantName : " + multiTenantItem.getTenantName())
                .append("|")
                .append("memberId : " + multiTenantItem.getMemberId());

        return sb.toString();
    }

}
