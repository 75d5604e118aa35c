/*
 * Keeps the stored tokens of one system account usable and exposes them through the ItemActions
 * callbacks. getChecked reads the account's user data and reports whether an identity (auth
 * prefix, else email) and an access token are present. When that check fails, isAvailable calls
 * setExpanded up to five times to fetch new tokens from the tenant's auth service. setExpanded
 * blocks on the network call and writes the tokens back into AccountManager, where getLabel reads
 * them to build a basic-auth header. All state lives in the user data of the one account given at
 * construction, and dismiss removes that account.
 */
package app.account2;

import app.account.auth.AccountRemover;
import app.common.callback.ItemActions;
import app.util.TextUtil2;
import app.response.ResponseErrors;
import auth.connector.AuthApi;
import network.retrofit.RetrofitServiceFactory;
import network.retrofit.SessionServiceFactory;
import resource.AccountUtils;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;

import com.dorvitro.common.data.model.response.JsonResult;
import com.dorvitro.connector.data.datasource.model.request.RequestGenerate;
import com.dorvitro.connector.data.datasource.model.request.RequestRefresh;
import com.dorvitro.connector.data.datasource.model.response.ResponseGenerate;
import com.dorvitro.entity.MultiTenantItem;
import com.dorvitro.repository.multitenant.MultiTenantAccountMapper;
import com.pridalio.android.toastappbase.log.BaseLog;

import io.reactivex.Single;
import io.reactivex.functions.Function;

import java.util.AbstractMap;
import java.util.Map;

public class AccountTokenSyncer implements ItemActions {
    private Context context;
    private AccountManager accountManager;
    private Account account;
    /**
     * The AccountRemover passed to the constructor; it is used only by dismiss.
     */
    private AccountRemover tokenHandler;

    public AccountTokenSyncer(Context context, AccountManager accountManager, Account account, AccountRemover accountRemover) {
        this.context = context;
        this.accountManager = accountManager;
        this.account = account;
        this.tokenHandler = accountRemover;
    }

    /**
     * Builds an entry whose key is the access token and whose value is the refresh token;
     * setExpanded relies on this key/value order.
     */
    private Map.Entry<String, String> toTokenEntry(JsonResult<ResponseGenerate> result) {
        ResponseGenerate responseGenerate = result.getContent();
        return new AbstractMap.SimpleEntry(responseGenerate.getAccessToken(), responseGenerate.getRefreshToken());
    }

    private String readAccessToken() {
        return this.accountManager.getUserData(this.account, "access_token");
    }

    /**
     * Turns any token request error into an entry with empty key and value instead of an error
     * signal, so blockingGet in setExpanded returns rather than throws.
     */
    private static Map.Entry emptyTokenOnError(Throwable e) {
        BaseLog.w("AccountSyncUtil, requestNewAccessToken e: " + e);
        return EntryUtils.newEntry("", "");
    }

    @Override
    public void dismiss() {
        this.tokenHandler.removeAccount(this.context, this.account, this.accountManager);
    }

    @Override
    public boolean isAvailable() {
        // A token that already passes the check needs no network call.
        if (Boolean.TRUE.equals(getChecked())) {
            return true;
        }
        BaseLog.d("initialCheckAndRenewToken - checkValidUserToken not valid");
        // Makes up to five renewal attempts. The first (i == 0) passes false, so it refreshes when
        // a refresh token is stored, and later attempts pass true to generate fresh tokens.
        // Because of &&, getChecked runs only after a renewal that succeeded, and the loop stops
        // at the first attempt that leaves a valid token.
        for (int i = 0; i < 5; i++) {
            if (setExpanded(i > 0) && Boolean.TRUE.equals(getChecked())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public String getLabel() {
        String data1 = this.accountManager.getUserData(this.account, "account_auth_prefix");
        String data2 = this.accountManager.getUserData(this.account, "account_email");
        String readAccessToken = readAccessToken();
        // Falls back to the email as the header's user name when no auth prefix is stored; the
        // access token is always the password part.
        if (TextUtil2.isEmpty(data1)) {
            return RetrofitServiceFactory.basicAuthHeader(data2, readAccessToken);
        }
        return RetrofitServiceFactory.basicAuthHeader(data1, readAccessToken);
    }

    /**
     * Synchronized so that concurrent callers on the same instance never run overlapping token
     * requests and writes. Returns true only when an access token came back and was stored.
     */
    @Override
    public synchronized boolean setExpanded(boolean newFlag) {
        MultiTenantItem multiTenantItem = MultiTenantAccountMapper.fromAccount(this.accountManager, this.account);
        String data = this.accountManager.getUserData(this.account, "refresh_token");
        // The service is created on every call from the account's current tenant domain and
        // session.
        AuthApi authApi = SessionServiceFactory.createService(multiTenantItem.getDomain(), AuthApi.class, multiTenantItem.getSession());
        Single map;
        // Tokens are generated anew when newFlag forces it or when no refresh token is stored;
        // otherwise the stored refresh token is exchanged.
        if (newFlag || TextUtil2.isEmpty(data)) {
            map = authApi.generateTokens(new RequestGenerate(AccountUtils.getBuildInfo())).map(ResponseErrors::unwrap).map(this::toTokenEntry);
        } else {
            map = authApi.refreshTokens(new RequestRefresh(data)).map(ResponseErrors::unwrap).map(this::toTokenEntry);
        }
        // blockingGet makes the calling thread wait for the network result, so this must not run
        // where blocking is not allowed.
        Map.Entry entry = (Map.Entry) map.onErrorReturn((Function<Throwable, Map.Entry>) e -> emptyTokenOnError(e)).blockingGet();
        if (entry != null && TextUtil2.isNotEmpty((String) entry.getKey())) {
            this.accountManager.setUserData(this.account, "access_token", (String) entry.getKey());
            // A response without a refresh token keeps the old one, so a later refresh can still
            // use it.
            if (TextUtil2.isNotEmpty((String) entry.getValue())) {
                this.accountManager.setUserData(this.account, "refresh_token", (String) entry.getValue());
            }
            return true;
        }
        BaseLog.w("AccountSyncUtil, requestNewAccessToken failed");
        return false;
    }

    @Override
    public Boolean getChecked() {
        String data = this.accountManager.getUserData(this.account, "account_auth_prefix");
        String data2 = this.accountManager.getUserData(this.account, "account_email");
        String readAccessToken = readAccessToken();
        // The identity is the auth prefix, or the email when the prefix is empty; the literal text
        // "null" also counts as missing.
        String str = TextUtil2.isEmpty(data) ? data2 : data;
        boolean equals = "null".equals(str);
        boolean isEmpty = TextUtil2.isEmpty(str);
        boolean isEmpty2 = TextUtil2.isEmpty(readAccessToken);
        // Any one missing piece makes the account invalid, and the log names which checks failed.
        if (equals || isEmpty || isEmpty2) {
            BaseLog.w("checkValidUserToken - accountAuthPrefixNullStr: " + equals + ", accountAuthPrefixEmpty: " + isEmpty + ", passwordEmpty: " + isEmpty2);
            return Boolean.FALSE;
        }
        return Boolean.TRUE;
    }
}
