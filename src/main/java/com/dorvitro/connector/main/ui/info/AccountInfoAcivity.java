/*
 * Shows sync settings for one account in an AccountSyncFragment. newIntent supplies the account
 * and an initial-addition flag, and onCreate finishes when either the extras or the account is
 * missing. newLoginIntent and needLogin work as a pair: the first builds an intent with no target
 * that carries a need-login flag, and the second reads it back, returning false for a null intent
 * or an absent flag.
 */
package com.dorvitro.connector.main.ui.info;

import dagger.android.AndroidInjection;
import dagger.android.HasAndroidInjector;
import app.sync.account.AccountSyncFragment;
import app.util.EdgeToEdgeHelper;
import resource.LayoutRes;
import resource.ViewIds;

import android.accounts.Account;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;

import java.util.List;

public class AccountInfoAcivity extends FragmentActivity implements HasAndroidInjector {

    /**
     * Extra keys shared by newIntent, newLoginIntent, onCreate and needLogin.
     */
    private static final String KEY_ACCOUNT = "account";
    private static final String KEY_INITIAL = "initial";
    private static final String KEY_NEED_LOGIN = "KEY_NEED_LOGIN";

    DispatchingAndroidInjector<Object> androidInjector;

    /**
     * Reassigned on every showAccountInfo call, whether or not the new instance is attached.
     */
    AccountSyncFragment fragment;

    public static Intent newIntent(Context context, Account account, boolean isInitial) {
        Intent intent = new Intent(context, AccountInfoAcivity.class);
        intent.putExtra(KEY_ACCOUNT, account);
        intent.putExtra(KEY_INITIAL, isInitial);
        return intent;
    }

    public static Intent newLoginIntent() {
        Intent intent = new Intent();
        intent.putExtra(KEY_NEED_LOGIN, true);
        return intent;
    }

    @Override
    public AndroidInjector<Object> androidInjector() {
        return androidInjector;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        AndroidInjection.inject(this);

        EdgeToEdgeHelper.enableEdgeToEdge(this);

        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activityAccountInfo);

        Bundle extras;
        if (getIntent() == null || (extras = getIntent().getExtras()) == null) {
            finish();
            return;
        }

        Account account = extras.getParcelable(KEY_ACCOUNT);
        if (account == null) {
            finish();
            return;
        }

        // The initial flag defaults to false when the extra is absent.
        showAccountInfo(account, getIntent().getExtras().getBoolean(KEY_INITIAL, false));
    }

    /**
     * The fragment is added only when the manager holds no fragments, so after recreation the
     * restored one stays in place. commitNowAllowingStateLoss applies the add at once and does not
     * throw if state was already saved.
     */
    private void showAccountInfo(Account account, boolean initialAddition) {
        fragment = AccountSyncFragment.newInstance(account, initialAddition);
        FragmentManager fm = getSupportFragmentManager();
        List<Fragment> fragments = fm.getFragments();
        if ((fragments == null) || fragments.isEmpty()) {
            FragmentTransaction ft = fm.beginTransaction();
            ft.add(ViewIds.accountInfoContainer, this.fragment);
            ft.commitNowAllowingStateLoss();
        }
    }

    public static boolean needLogin(Intent intent) {
        if (intent == null) {
            return false;
        }
        return intent.getBooleanExtra(KEY_NEED_LOGIN, false);
    }
}
