/*
 * Plugs the app's account type into the Android AccountManager. Adding an account, or asking for a
 * token when none is cached, answers with a bundle holding a LoginActivity intent that carries the
 * caller's response object. A cached token is returned directly. The other callbacks only log,
 * then return null, a fixed label or a false feature result.
 */
package app.account.authenticator;

import android.accounts.AbstractAccountAuthenticator;
import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.dorvitro.common.account.main.LoginActivity;
import com.pridalio.android.toastappbase.log.BaseLog;

public class DorvitroAccountAuthenticator extends AbstractAccountAuthenticator {

    /**
     * Used both to build the LoginActivity intents and to reach AccountManager.
     */
    private final Context context;

    public DorvitroAccountAuthenticator(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public Bundle editProperties(AccountAuthenticatorResponse response, String accountType) {
        BaseLog.i("DEV", "DorvitroAuthenticator.editProperties : " + accountType);
        return null;
    }

    @Override
    public Bundle addAccount(AccountAuthenticatorResponse response, String accountType, String authTokenType, String[] requiredFeatures, Bundle options) {
        BaseLog.i("DorvitroAuthenticator.addAccount : " + accountType + " " + authTokenType);
        // No account is created here: the bundle holds only KEY_INTENT, pointing at LoginActivity
        // with the response attached under KEY_ACCOUNT_AUTHENTICATOR_RESPONSE.
        Intent intent = LoginActivity.createIntent(context);
        intent.putExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE, response);
        Bundle bundle = new Bundle();
        bundle.putParcelable(AccountManager.KEY_INTENT, intent);
        return bundle;
    }

    @Override
    public Bundle confirmCredentials(AccountAuthenticatorResponse response, Account account, Bundle options) {
        // account must be non-null, because the log line reads its fields; the same holds in
        // updateCredentials and hasFeatures.
        BaseLog.i("DorvitroAuthenticator.confirmCredentials : " + account.name + " " + account.type);
        return null;
    }

    @Override
    public Bundle getAuthToken(AccountAuthenticatorResponse response, Account account, String authTokenType, Bundle options) {
        BaseLog.i("DorvitroAuthenticator.getAuthToken");
        AccountManager accountManager = AccountManager.get(context);
        // Reads only the token AccountManager has cached for this account and type; null and empty
        // both take the login branch, because TextUtils.isEmpty treats them alike.
        String session = accountManager.peekAuthToken(account, authTokenType);

        if (!TextUtils.isEmpty(session)) {
            BaseLog.i("DorvitroAuthenticator.getAuthToken > session exists");
            Bundle bundle = new Bundle();
            // Name, type and token under the standard keys form a finished result that needs no
            // screen.
            bundle.putString(AccountManager.KEY_ACCOUNT_NAME, account.name);
            bundle.putString(AccountManager.KEY_ACCOUNT_TYPE, account.type);
            bundle.putString(AccountManager.KEY_AUTHTOKEN, session);
            return bundle;
        } else {
            BaseLog.i("DorvitroAuthenticator.getAuthToken session is empty");
            // Same intent bundle as addAccount: with no cached token the caller is pointed at
            // LoginActivity.
            Intent intent = LoginActivity.createIntent(context);
            intent.putExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE, response);
            Bundle bundle = new Bundle();
            bundle.putParcelable(AccountManager.KEY_INTENT, intent);
            return bundle;
        }
    }

    @Override
    public String getAuthTokenLabel(String authTokenType) {
        BaseLog.i("DorvitroAuthenticator.getAuthTokenLabel : " + authTokenType);
        // Plain concatenation: a type of read gives "LABEL : read", and a null type gives "LABEL :
        // null".
        return "LABEL : " + authTokenType;
    }

    @Override
    public Bundle updateCredentials(AccountAuthenticatorResponse response, Account account, String authTokenType, Bundle options) {
        BaseLog.i("DorvitroAuthenticator.updateCredentials : " + account.name + " " + account.type + " " + authTokenType);
        return null;
    }

    @Override
    public Bundle hasFeatures(AccountAuthenticatorResponse response, Account account, String[] features) {
        final Bundle bundle = new Bundle();
        // features is never inspected; the answer is false for any input, including null or an
        // empty array.
        bundle.putBoolean(AccountManager.KEY_BOOLEAN_RESULT, false);
        BaseLog.i("DorvitroAuthenticator.hasFeatures : " + account.name + " " + account.type);
        return bundle;
    }
}
