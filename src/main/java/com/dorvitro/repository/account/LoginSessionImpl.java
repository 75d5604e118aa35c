/*
 * Keeps the current login as separate preference entries and rebuilds each value on every read, so
 * the only field that holds state is the injected login service. saveLogin writes the tenant
 * domain, the session pair, the member id and the login type, then adds a footprint to
 * LoginHistoryStore when a type is given. setLoginInfo stores the whole LoginInfo as JSON and
 * copies its tenant id to a key of its own. isLoggedIn needs both a valid session and a tenant
 * domain, so it turns true only after saveLogin or setTenantDomain has run. clear wipes every key
 * at once.
 */
package com.dorvitro.repository.account;

import com.dorvitro.entity.LoginFootPrint;
import com.dorvitro.entity.LoginInfo;
import com.dorvitro.entity.LoginType;
import com.dorvitro.entity.Session;
import com.google.gson.Gson;
import com.pridalio.android.toastappbase.preference.BasePreferences;
import com.pridalio.android.toastappbase.preference.Preferences;

import java.util.List;

import app.login.session.LoginService;
import app.login.session.LoginSession;
import app.util.TextUtil2;
import io.reactivex.Single;

/**
 * The current login (the tenant last signed in to), kept in the app's preferences so that every
 * RepositoryProvider reads the same one; saveLogin also records the login in the login history.
 */
public class LoginSessionImpl implements LoginSession {
    /**
     * Every instance opens this same file name, which is what lets separately created sessions see
     * one login.
     */
    private static final String PREF_NAME = "com.dorvitro.account.loginSessionPref";
    /**
     * Set only by setDomain and kept apart from KEY_TENANT_DOMAIN; saveLogin reads it for the
     * footprint.
     */
    private static final String KEY_DOMAIN = "domain";
    private static final String KEY_TENANT_DOMAIN = "tenant_domain";
    private static final String KEY_TENANT_ID = "tenant_id";
    private static final String KEY_MEMBER_ID = "member_id";
    private static final String KEY_SESSION_KEY = "session_key";
    private static final String KEY_SESSION_VALUE = "session_value";
    private static final String KEY_LOGIN_TYPE = "login_type";
    private static final String KEY_LOGIN_INFO = "login_info";
    /**
     * How many recent footprints getLoginFootPrints asks the history store for.
     */
    private static final int FOOT_PRINT_COUNT = 10;
    /**
     * One static Gson serves every instance for LoginInfo JSON.
     */
    private static final Gson gson = new Gson();

    private final Preferences prefs = BasePreferences.get(PREF_NAME);
    private final LoginService loginService;

    public LoginSessionImpl(LoginService loginService) {
        this.loginService = loginService;
    }

    @Override
    public boolean isLoggedIn() {
        // Both checks are needed: a session without a tenant domain, as after setLoginInfo alone,
        // still counts as logged out.
        return getSession().isValid() && TextUtil2.isNotEmpty(getTenantDomain());
    }

    @Override
    public Session getSession() {
        // Missing entries default to empty strings, so a cleared store gives a Session built from
        // two empty strings, never null.
        return new Session(prefs.getString(KEY_SESSION_KEY, ""), prefs.getString(KEY_SESSION_VALUE, ""));
    }

    @Override
    public String getAccessToken() {
        // With nothing stored, getLoginInfo yields a new empty LoginInfo, so this returns that
        // object's token instead of failing on a missing entry.
        return getLoginInfo().getAccessToken();
    }

    /**
     * The session value: the groupware API's refresh is a new login with the session.
     */
    @Override
    public String getRefreshToken() {
        // Reads the same key as the value in getSession, so it follows the last saveLogin.
        return prefs.getString(KEY_SESSION_VALUE, "");
    }

    @Override
    public String getTenantId() {
        // Empty until setTenantId or setLoginInfo writes it.
        return prefs.getString(KEY_TENANT_ID, "");
    }

    @Override
    public void setTenantId(String tenantId) {
        prefs.putString(KEY_TENANT_ID, tenantId);
    }

    @Override
    public void setLoginType(LoginType loginType) {
        // The enum's name is stored as a plain string; a null type is written as null.
        prefs.putString(KEY_LOGIN_TYPE, loginType == null ? null : loginType.name());
    }

    @Override
    public LoginType getLoginType() {
        String name = prefs.getString(KEY_LOGIN_TYPE, null);
        // valueOf throws IllegalArgumentException if the stored name matches no LoginType
        // constant.
        return name == null ? null : LoginType.valueOf(name);
    }

    @Override
    public List<LoginFootPrint> getLoginFootPrints() {
        // Creates a history store per call and asks it for the 10 most recent footprints.
        return new LoginHistoryStore().getRecentFootPrints(FOOT_PRINT_COUNT);
    }

    @Override
    public void clear() {
        // Removes every key in this file, including the tenant domain, so isLoggedIn is false
        // afterwards.
        prefs.clear();
    }

    @Override
    public void saveLogin(String accessDomain, String sessionKey, String sessionValue, String memberId, LoginType loginType) {
        // The access domain becomes the tenant domain that isLoggedIn checks.
        prefs.putString(KEY_TENANT_DOMAIN, accessDomain);
        prefs.putString(KEY_SESSION_KEY, sessionKey);
        prefs.putString(KEY_SESSION_VALUE, sessionValue);
        prefs.putString(KEY_MEMBER_ID, memberId);
        // This runs before the null check below, so a null type still overwrites the stored type.
        setLoginType(loginType);
        if (loginType != null) {
            // KEY_DOMAIN is read at this moment, so setDomain must run before saveLogin for the
            // footprint to carry a domain; otherwise it gets an empty string.
            new LoginHistoryStore().saveLoginFootPrint(memberId, accessDomain, prefs.getString(KEY_DOMAIN, ""),
                    memberId, loginType);
        }
    }

    @Override
    public void setDomain(String domain) {
        prefs.putString(KEY_DOMAIN, domain);
    }

    @Override
    public LoginService getLoginService() {
        // Returns the service given at construction; RepositoryProvider passes one whose calls
        // fail with UnsupportedOperationException.
        return loginService;
    }

    @Override
    public void setLoginInfo(LoginInfo loginInfo) {
        // Gson turns the whole object into one string entry.
        prefs.putString(KEY_LOGIN_INFO, loginInfo == null ? null : gson.toJson(loginInfo));
        if (loginInfo != null) {
            // Only a non-null info updates the tenant id; passing null leaves the earlier tenant
            // id in place.
            setTenantId(loginInfo.getTenantId());
        }
    }

    @Override
    public String getSessionKey() {
        return prefs.getString(KEY_SESSION_KEY, "");
    }

    @Override
    public String getTenantDomain() {
        return prefs.getString(KEY_TENANT_DOMAIN, "");
    }

    @Override
    public String getMemberId() {
        return prefs.getString(KEY_MEMBER_ID, "");
    }

    @Override
    public LoginInfo getLoginInfo() {
        String json = prefs.getString(KEY_LOGIN_INFO, null);
        // Each call parses a new object, so edits to the returned LoginInfo are lost unless passed
        // back through setLoginInfo.
        return json == null ? new LoginInfo() : gson.fromJson(json, LoginInfo.class);
    }

    @Override
    public void setTenantDomain(String tenantDomain) {
        // Overwrites the same key that saveLogin fills from its access domain.
        prefs.putString(KEY_TENANT_DOMAIN, tenantDomain);
    }

    /**
     * Reads the stored login again: every getter reads the preferences, so nothing is cached.
     */
    @Override
    public void refresh() {
    }
}
