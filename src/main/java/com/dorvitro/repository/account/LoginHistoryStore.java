/*
 * Remembers, per user name, the last tenant a login used, plus a newest-first list of user names,
 * in one preference store. saveLoginFootPrint writes a comma-joined footprint under the user name
 * and moves that name to the front of a semicolon-joined history. getRecentFootPrints walks that
 * history in order and parses each footprint back.
 */
package com.dorvitro.repository.account;

import app.util.AppInfo;

import android.text.TextUtils;

import com.dorvitro.entity.LoginFootPrint;
import com.dorvitro.entity.LoginType;
import com.pridalio.android.toastappbase.log.BaseLog;
import com.pridalio.android.toastappbase.preference.BasePreferences;
import com.pridalio.android.toastappbase.preference.Preferences;

import java.security.GeneralSecurityException;
import java.security.ProviderException;
import java.util.ArrayList;
import java.util.List;

class LoginHistoryStore {

    private static final String KEY_LOGIN_HISTORY = "key_login_history";

    private final Preferences prefs;

    LoginHistoryStore() {
        final String prefKey, alternativePrefKey;
        // Debug and release builds use different preference names, so their data stay apart.
        if (AppInfo.isDebuggable()) {
            prefKey = "com.dorvitro.account.debug.loginHistoryPref";
            alternativePrefKey = "com.dorvitro.account.debug.loginHistoryPref.alternative";
        } else {
            prefKey = "com.dorvitro.account.loginHistoryPref";
            alternativePrefKey = "com.dorvitro.account.loginHistoryPref.alternative";
        }
        Preferences temp;
        // Uses the encrypted store and clears any leftover alternative store; if opening the
        // encrypted one throws GeneralSecurityException or ProviderException, the alternative
        // store is used instead.
        try {
            temp = BasePreferences.getCrypto(prefKey);
            if (BasePreferences.get(alternativePrefKey) != null) {
                BasePreferences.get(alternativePrefKey).clear();
            }
        } catch (GeneralSecurityException | ProviderException e) {
            temp = BasePreferences.get(alternativePrefKey);
        }
        prefs = temp;
    }

    /**
     * Fields are comma-separated; three are required and a fourth login type id is optional, so
     * "a,b,c" gives a null id and "a,b,c,2" gives "2". Fewer than three fields, or null input
     * (which is logged), yield null.
     */
    private LoginFootPrint parseFootPrint(String footPrint) {
        try {
            String[] split = footPrint.split(",");
            String loginTypeId = split.length > 3 ? split[3] : null;
            return new LoginFootPrint(split[0], split[1], split[2],
                                      loginTypeId);
        } catch (NullPointerException e) {
            BaseLog.i("footPrint : " + footPrint);
            return null;
        } catch (Exception e) {
            return null;
        }
    }

    private String formatFootPrint(LoginFootPrint footPrint) {
        return String.format("%s,%s,%s,%s", footPrint.getTenantCode(),
                             footPrint.getTenantDomain(),
                             footPrint
                                     .getTenantName(),
                             String.valueOf(footPrint
                                                    .getLoginTypeId()));
    }

    /**
     * Moves key to the front of the stored history. With stored "bob;amy;" and key "amy", "amy;"
     * is found and removed, leaving "bob;", and the result is "amy;bob;"; a new key "cy" gives
     * "cy;bob;amy;".
     */
    private String buildHistory(String key) {
        String allFootPrint = prefs.getString(KEY_LOGIN_HISTORY, "");
        StringBuilder history = new StringBuilder(String.format("%s%s", key, ";"));
        if (allFootPrint.contains(history)) {
            history.append(allFootPrint.replace(history, ""));
        } else {
            history.append(allFootPrint);
        }
        return history.toString();
    }

    void saveLoginFootPrint(String username,
                            String tenantDomain,
                            String domain,
                            String memberId,
                            LoginType loginTypeId) {
        // Nothing is saved without a user name and tenant domain, or when domain and member id are
        // both empty.
        if (TextUtils.isEmpty(username) || TextUtils.isEmpty(tenantDomain)) {
            return;
        } else if (TextUtils.isEmpty(domain) && TextUtils
                .isEmpty(memberId)) {
            return;
        }
        LoginFootPrint footPrint = new LoginFootPrint(domain, memberId, tenantDomain,
                                                      String.valueOf(loginTypeId.getTypeId()));
        prefs.putString(username, formatFootPrint(footPrint));
        prefs.putString(KEY_LOGIN_HISTORY, buildHistory(username));
    }

    List<LoginFootPrint> getRecentFootPrints(int size) {
        String historyKey = prefs.getString(KEY_LOGIN_HISTORY, "");
        String[] userIdList = historyKey.split(";");
        List<LoginFootPrint> result = new ArrayList<>();
        for (String userId : userIdList) {
            String footPrintString = prefs.getString(userId, "");
            if (TextUtils.isEmpty(footPrintString)) {
                continue;
            }
            LoginFootPrint loginFootPrint = parseFootPrint(footPrintString);
            if (loginFootPrint != null) {
                result.add(loginFootPrint);
            }
        }
        // Missing or unparsable footprints are skipped, so fewer than size items may come back;
        // the result is a view holding at most size entries, newest first.
        return result.subList(0, result.size() < size ? result.size() : size);
    }

}
