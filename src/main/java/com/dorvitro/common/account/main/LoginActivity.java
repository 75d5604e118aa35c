/*
 * Hosts the login flow in one fragment container and picks the first screen from the launch
 * intent. onCreate injects dependencies, inflates the binding, builds three routers on that
 * container, reads any AccountManager authenticator response, then routes. Routing checks the
 * add-account flag, then the renew-account name, then the account-select flag, and falls back to
 * tenant input. When an authenticator response is present, the current tokens are recorded before
 * any screen opens. finish compares tokens against that record to decide what to report.
 */
package com.dorvitro.common.account.main;

import dagger.android.HasAndroidInjector;
import dagger.android.AndroidInjection;

import app.util.AppInfo;
import app.util.EdgeToEdgeHelper;
import app.util.IntentUtil;
import app.actions.IntentActions;
import app.view.binding.LoginActivityBinding;
import app.account.selection.FragmentLauncher;
import login.webview.FragmentNavigator;
import tenant.input.TenantInputFragmentLauncher;

import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentContainerView;

import com.pridalio.android.toastappbase.log.BaseLog;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import resource.AccountUtils;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;

public class LoginActivity extends AppCompatActivity implements HasAndroidInjector {

    /**
     * Three routers share the binding's fragment container; each opens a different first screen,
     * and all three are built by initNavigators.
     */
    private FragmentNavigator tenantRouter;

    private FragmentLauncher approvalRouter;

    private TenantInputFragmentLauncher loginRouter;

    /**
     * Package-private so LoginActivityMembersInjector can assign it; androidInjector() returns
     * whatever was set there.
     */
    DispatchingAndroidInjector<Object> androidInjector;
    private LoginActivityBinding binding;

    /**
     * The caller that DorvitroAccountAuthenticator sent here (AccountManager.addAccount from
     * Android's Settings, or getAuthToken without a token), answered when the login ends.
     */
    @Nullable
    private AccountAuthenticatorResponse authenticatorResponse;
    /**
     * Token per account under "defaultAuthType", recorded only when an authenticator response
     * arrived. Values may be null when an account has no token, which is why finish checks
     * containsKey separately from the stored value.
     */
    private final Map<Account, String> tokensBeforeLogin = new HashMap<>();

    public static Intent createIntent(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        // NEW_TASK with CLEAR_TASK starts a fresh task and removes its existing activities, so
        // this login screen is the task's only activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // With EXTRA_ADD_ACCOUNT true, routeFromIntent opens tenant input first, regardless of the
        // other extras.
        intent.putExtra(IntentActions.EXTRA_ADD_ACCOUNT, true);
        intent.putExtra(IntentActions.EXTRA_IS_SYSTEM_LOGIN, true);
        return intent;
    }

    private void initNavigators() {
        loginRouter = new TenantInputFragmentLauncher(binding.fragmentContainer, getSupportFragmentManager());
        tenantRouter = new FragmentNavigator(binding.fragmentContainer, getSupportFragmentManager());
        approvalRouter = new FragmentLauncher(binding.fragmentContainer, getSupportFragmentManager());
    }

    /**
     * Returns the system-login flag; a null intent or a missing extra both give false.
     */
    public static boolean isFlagEnabled(Intent intent) {
        if (intent == null) {
            return false;
        }
        if (intent.hasExtra(IntentActions.EXTRA_IS_SYSTEM_LOGIN)) {
            return intent.getBooleanExtra(IntentActions.EXTRA_IS_SYSTEM_LOGIN, false);
        } else {
            return false;
        }
    }

    public static void startLogin(Fragment fragment) {
        if (fragment == null) {
            // A null fragment logs a warning and starts nothing.
            BaseLog.w("fragment is null.");
            return;
        }
        Intent intent;

        // The action depends only on AppInfo.isIntuneApp; both branches get the same extra below.
        if (AppInfo.isIntuneApp()) {
            intent = IntentUtil.createIntent(IntentActions.ACTION_INTUNE_LOGIN);
        } else {
            intent = IntentUtil.createIntent(IntentActions.ACTION_LOGIN);
        }
        // Only this flag is set, so routeFromIntent sends the new activity to approvalRouter.
        intent.putExtra(IntentActions.EXTRA_SHOW_ACCOUNT_SELECT, true);
        fragment.startActivity(intent);
    }

    /**
     * Earlier checks win. For example, add-account true together with renew name "x" opens tenant
     * input, not the renew screen.
     */
    private void routeFromIntent() {
        Intent intent = getIntent();
        // With no intent, the default is tenant input.
        if (intent == null) {
            loginRouter.launch();
            return;
        }

        boolean isAddAccount = intent.getBooleanExtra(IntentActions.EXTRA_ADD_ACCOUNT, false);
        String renewAccount = intent.getStringExtra(IntentActions.EXTRA_RENEW_ACCOUNT);
        boolean isShowAccountSelect = intent.getBooleanExtra(IntentActions.EXTRA_SHOW_ACCOUNT_SELECT, false);

        if (isAddAccount) {
            loginRouter.launch();
        } else if (!TextUtils.isEmpty(renewAccount)) {
            tenantRouter.launch(renewAccount);
        } else if (isShowAccountSelect) {
            approvalRouter.launch();
        } else {
            loginRouter.launch();
        }
    }

    @Override
    public AndroidInjector<Object> androidInjector() {
        return androidInjector;
    }

    /**
     * Valid only after onCreate has inflated the binding; earlier calls would read a null binding.
     */
    public FragmentContainerView getFragmentContainer() {
        return binding.fragmentContainer;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Injection runs before super.onCreate, so injected fields are set before fragments
        // restored by super.onCreate ask for them.
        AndroidInjection.inject(this);
        binding = LoginActivityBinding.inflate(getLayoutInflater());
        EdgeToEdgeHelper.enableEdgeToEdge(this);
        super.onCreate(savedInstanceState);
        setContentView(binding.getRoot());
        // Routers need binding.fragmentContainer, so this must follow the binding inflation.
        initNavigators();
        // Runs before routeFromIntent, so the token record predates any login screen that could
        // change a token.
        readAuthenticatorResponse();
        routeFromIntent();
    }

    private void readAuthenticatorResponse() {
        authenticatorResponse = getIntent() == null ? null
                : getIntent().getParcelableExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE);
        if (authenticatorResponse != null) {
            // Tells AccountManager that the request is continuing in this UI rather than finishing
            // now.
            authenticatorResponse.onRequestContinued();
            AccountManager accountManager = AccountManager.get(this);
            // Records each account's current token. For example, A mapped to "t1" means A later
            // counts as signed in only if its token is no longer "t1".
            for (Account account : AccountUtils.getCaldavAccounts(accountManager)) {
                tokensBeforeLogin.put(account, accountManager.peekAuthToken(account, "defaultAuthType"));
            }
        }
    }

    /**
     * Answers the authenticator's caller, as AccountAuthenticatorActivity does: the account that
     * this login signed in (created, or given a new token) with its token, or canceled.
     */
    @Override
    public void finish() {
        // Without an authenticator response, finish behaves like a plain activity finish.
        if (authenticatorResponse != null) {
            AccountManager accountManager = AccountManager.get(this);
            Bundle result = null;
            for (Account account : AccountUtils.getCaldavAccounts(accountManager)) {
                String token = accountManager.peekAuthToken(account, "defaultAuthType");
                // An account counts as signed in if it is new since the record or its token
                // differs; Objects.equals treats two nulls as equal. When several accounts
                // qualify, the last one iterated overwrites result.
                if (!tokensBeforeLogin.containsKey(account) || !Objects.equals(tokensBeforeLogin.get(account), token)) {
                    result = new Bundle();
                    result.putString(AccountManager.KEY_ACCOUNT_NAME, account.name);
                    result.putString(AccountManager.KEY_ACCOUNT_TYPE, account.type);
                    result.putString(AccountManager.KEY_AUTHTOKEN, token);
                }
            }
            if (result != null) {
                authenticatorResponse.onResult(result);
            } else {
                // No new or re-tokened account means the caller receives ERROR_CODE_CANCELED.
                authenticatorResponse.onError(AccountManager.ERROR_CODE_CANCELED, "canceled");
            }
            // Cleared so a second finish call sends no second answer.
            authenticatorResponse = null;
        }
        super.finish();
    }
}
