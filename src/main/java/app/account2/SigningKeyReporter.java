/*
 * Sends analytics events saying which of two fixed signing certificate fingerprints the app's
 * package matches, once for each non-GOV system account. startReporting builds a use case that
 * reads the system accounts of the configured account type, subscribes to it on a background
 * scheduler and hands the list to reportSigningKeys. For each account, reportSigningKeys sets the
 * analytics user properties from the tenant and member id, then checks the package's signing keys
 * and logs a select_content event for the first fingerprint that matches. Errors from the account
 * list are only logged, and the returned Disposable is the caller's handle for stopping the
 * subscription.
 */
package app.account2;

import app.account.presenter.SystemAccountReadDelegate;
import app.analytics.AnalyticsLogger;
import app.util.PackageSignatureUtil;
import app.util.TextUtil2;
import hashing.IdHasher;
import config.AccountResources;
import scheduler.SchedulerProvider;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.dorvitro.connector.domain.usecase.ConnectorMainReadUseCase;
import com.dorvitro.entity.LoginType;
import com.dorvitro.repository.multitenant.SystemAccountStore;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.pridalio.android.toastappbase.log.BaseLog;

import io.reactivex.disposables.Disposable;

import java.util.List;

public class SigningKeyReporter {
    private final AnalyticsLogger analytics;

    public SigningKeyReporter(Context context) {
        this.analytics = new AnalyticsLogger(FirebaseAnalytics.getInstance(context), "", "");
    }

    /**
     * A null value, or a name with no matching LoginType constant, gives null instead of an
     * exception, so accounts of unknown login type are still reported.
     */
    @Nullable
    private static LoginType parseLoginType(@Nullable String str) {
        LoginType loginType = null;
        if (str != null) {
            try {
                loginType = LoginType.valueOf(str);
            } catch (IllegalArgumentException unused) {
            }
        }
        return loginType;
    }

    private void reportSigningKeys(AccountManager accountManager, PackageManager packageManager, String packageName, List list) {
        for (Account account : (List<Account>) list) {
            String data = accountManager.getUserData(account, "TENANT_ID");
            String data2 = accountManager.getUserData(account, "MEMBER_ID");
            LoginType loginType = parseLoginType(accountManager.getUserData(account, "LOGIN_TYPE"));
            // GOV accounts are skipped entirely: they get no user properties and no event.
            if (LoginType.GOV.equals(loginType)) {
                continue;
            } else {
                this.analytics.setUserProperties(data, data2);
            }
            // The signing keys are read again for every account, but they depend only on the
            // package, so every reported account gets the same match.
            List<String> signingKeys = PackageSignatureUtil.getSigningKeys(packageManager, packageName);
            // The two fingerprints are checked in order and only the first match is logged; a
            // package matching neither logs nothing for this account.
            if (signingKeys.contains("99:6D:26:2B:51:13:E2:3E:E7:28:31:7F:85:0F:7E:C0:E5:F1:69:2E")) {
                Bundle bundle = new Bundle();
                bundle.putString("content_type", String.format("signingkey-%s", "google_signing_key"));
                // A null tenant id becomes empty text, and the member id goes through
                // IdHasher.hash before it is put into the event.
                bundle.putString("item_id", String.format("tenant_id-%s", TextUtil2.nullToEmpty(data)));
                bundle.putString("member_id", String.format("member_id-%s", IdHasher.hash(data2)));
                this.analytics.logEvent("select_content", bundle);
            } else if (signingKeys.contains("09:6D:F6:52:A9:D8:D2:29:F3:78:E4:EE:32:C0:E1:6D:DC:B5:0A:8A")) {
                Bundle bundle2 = new Bundle();
                bundle2.putString("content_type", String.format("signingkey-%s", "leaked_examplecorp_signing_key"));
                bundle2.putString("item_id", String.format("tenant_id-%s", TextUtil2.nullToEmpty(data)));
                bundle2.putString("member_id", String.format("member_id-%s", IdHasher.hash(data2)));
                this.analytics.logEvent("select_content", bundle2);
            }
        }
    }

    /**
     * Reads the account list on SchedulerProvider.background(), and reporting runs on the thread
     * that delivers the list. Errors only reach BaseLog.w.
     */
    private Disposable observeSystemAccounts(ConnectorMainReadUseCase connectorMainReadUseCase, final AccountManager accountManager, final PackageManager packageManager, final String packageName) {
        return connectorMainReadUseCase.getSystemAccountList().subscribeOn(SchedulerProvider.background()).subscribe(accounts -> SigningKeyReporter.this.reportSigningKeys(accountManager, packageManager, packageName, accounts), error -> BaseLog.w(error));
    }

    /**
     * Reads accounts through a SystemAccountStore for the account type named in AccountResources.
     * Each of the four methods of the session provider passed in throws NullPointerException when
     * called.
     */
    private ConnectorMainReadUseCase createUseCase(Context context) {
        AccountManager accountManager = AccountManager.get(context);
        return new ConnectorMainReadUseCase(new SystemAccountReadDelegate(accountManager, new SystemAccountStore(accountManager, TextUtil2.getString(AccountResources.accountType)), new SystemAccountReadDelegate.TenantSessionProvider() {
            @Override
            public String getCurrentMemberId() {
                throw new NullPointerException("getCurrentMemberId not supported.");
            }

            @Override
            public String getCurrentSessionValue() {
                throw new NullPointerException("getCurrentSessionValue not supported.");
            }

            @Override
            public String getCurrentTenantDomain() {
                throw new NullPointerException("getCurrentTenantDomain not supported.");
            }

            @Override
            public String getCurrentTenantId() {
                throw new NullPointerException("getCurrentTenantId not supported.");
            }
        }));
    }

    /**
     * Wires the use case, AccountManager, PackageManager and package name from the given context
     * and starts the subscription; disposing the result stops it.
     */
    public Disposable startReporting(Context context) {
        return observeSystemAccounts(createUseCase(context), AccountManager.get(context), context.getPackageManager(), context.getPackageName());
    }
}
