/*
 * Static helpers around the platform AccountManager, package info, API client settings and URLs.
 * Account listing filters AccountManager.getAccounts() by comparing each account's type to a
 * string that TextUtil2.getString looks up. buildUserIdWithDomain composes a service id from the
 * account's DOMAIN user data and the CONNECTOR_SERVER_TYPE value read through PushKeys. The class
 * keeps no state, and every result is computed from its arguments and the current platform and
 * settings data.
 */
package resource;

import app.util.AppInfo;
import app.util.TextUtil2;

import app.resources.ids.ResIdsGroup7;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.dorvitro.api.ApiClientSetting;
import com.dorvitro.entity.LoginType;
import com.pridalio.android.toastappbase.log.BaseLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import okhttp3.HttpUrl;


import config.AccountResources;

public class AccountUtils {
    @SuppressLint("MissingPermission")
    public static Account[] getCaldavAccounts(AccountManager accountManager) {
        // The result is an empty array rather than null when no account has the matching type.
        ArrayList<Account> accounts = new ArrayList<>();
        for (Account account : accountManager.getAccounts()) {
            if (isCaldavAccount(account))
                accounts.add(account);
        }
        return (Account[]) accounts.toArray(new Account[accounts.size()]);
    }

    public static String getAppVersionName(Context context) {
        // This literal is returned only when the lookup throws NameNotFoundException; otherwise
        // the package's versionName is returned as it is.
        String versionName = "0.9.9";
        try {
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    public static String getCaldavUserId(AccountManager accountManager, Account account) {
        return buildUserIdWithDomain("caldav", accountManager, account);
    }

    public static String getBuildInfo() {
        return AppInfo.getDorvitroAppKey();
    }

    @SuppressLint("MissingPermission")
    public static String buildUserIdWithDomain(String service, AccountManager accountManager, Account account) {
        // When the domain has at least two labels, only its last two are kept, or its last three
        // when it ends in ".co.kr". A server type, when one is set, is inserted right after the
        // service. Example: service "caldav" with domain "mail.example.co.kr" and no server type
        // gives "caldav.example.co.kr"; domain "a.b.example.com" with type "beta" gives
        // "caldav.beta.example.com".
        String domain = accountManager.getUserData(account, "DOMAIN");
        String[] parts = domain.split("\\.");
        String connectorServerType = PushKeys.getConnectorServerType();


        if (parts.length >= 2) {
            boolean tld = domain.endsWith(".co.kr");


            if (TextUtils.isEmpty(connectorServerType)) {
                if (tld)
                    return service + String.format(".%s.%s.%s", parts[parts.length - 3], parts[parts.length - 2], parts[parts.length - 1]);
                else
                    return service + String.format(".%s.%s", parts[parts.length - 2], parts[parts.length - 1]);
            } else {
                if (tld)
                    return service + String.format(".%s.%s.%s.%s", connectorServerType, parts[parts.length - 3], parts[parts.length - 2], parts[parts.length - 1]);
                else
                    return service + String.format(".%s.%s.%s", connectorServerType, parts[parts.length - 2], parts[parts.length - 1]);
            }

        } else {
            // A domain without a dot is appended unchanged, directly after the service or after
            // the server type, with no separating dot.
            if (TextUtils.isEmpty(connectorServerType)) {
                return service + domain;
            } else {
                return service + "." + connectorServerType + domain;
            }

        }
    }


    public static String getAppUserAgent() {
        ApiClientSetting apiClientSetting = ApiClientSetting.getInstance();

        // Yields an empty string when ApiClientSetting.getInstance() returns null.
        return apiClientSetting != null ? apiClientSetting.getDorvitroUserAgent() : "";
    }

    public static Account[] getAppAccounts(AccountManager accountManager) {
        ArrayList<Account> accounts = new ArrayList<>();
        for (Account account : accountManager.getAccounts()) {
            if (isAppAccount(account))
                accounts.add(account);
        }
        return (Account[]) accounts.toArray(new Account[accounts.size()]);
    }

    public static String getUserAgent() {
        ApiClientSetting apiClientSetting = ApiClientSetting.getInstance();

        return apiClientSetting != null ? apiClientSetting.getUserAgent() : "";
    }


    public static boolean isGovAccount(AccountManager accountManager, Account account) {
        // Only an exact LoginType constant name counts. A missing or empty value gives false, an
        // unknown name is logged at debug level and gives false, and only GOV gives true.
        String loginTypeValue = accountManager.getUserData(account, "LOGIN_TYPE");
        if (TextUtils.isEmpty(loginTypeValue)) {
            return false;
        }
        try {
            LoginType loginType = LoginType.valueOf(loginTypeValue);
            return LoginType.GOV.equals(loginType);
        } catch (IllegalArgumentException e) {
            BaseLog.d("isGov - unknown loginTypeValue: " + loginTypeValue);
        }
        return false;
    }

    public static boolean isAppAccount(Account account) {
        return account.type.equals(TextUtil2.getString(ResIdsGroup7.resIdS));
    }



    public static String getLastPathSegment(@NonNull String url) {
        // HttpUrl.parse returns null for a string it can't parse, which leaves an empty list and
        // the "/" result. The segments are copied into a LinkedList because pathSegments() gives
        // an unmodifiable list and reverse changes the list in place. Example: a URL whose path is
        // /a/b/ has segments a, b and an empty one, so the result is "b"; a bare root path gives
        // "/".
        HttpUrl httpUrl = HttpUrl.parse(url);
        List<String> pathSegments;
        if (httpUrl != null) {
            pathSegments = new LinkedList<>(httpUrl.pathSegments());
        } else {
            pathSegments = Collections.emptyList();
        }

        // Walk the path from the end and return the first non-empty segment
        Collections.reverse(pathSegments);
        for (String pathSegment : pathSegments) {
            if (!TextUtils.isEmpty(pathSegment)) {
                return pathSegment;
            }
        }
        return "/";
    }

    public static boolean isCaldavAccount(Account account) {
        return account.type.equals(TextUtil2.getString(AccountResources.accountType));
    }


}
