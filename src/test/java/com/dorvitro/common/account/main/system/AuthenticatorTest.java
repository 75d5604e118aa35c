/*
 * Drives the app's account authenticator through AccountManager under Robolectric. Both addAccount
 * and getAuthToken start LoginActivity from the calling activity, and the pending
 * AccountManagerFuture resolves only after two steps: the test stores an account with signIn, then
 * finishes the login screen. Finishing the screen without saving an account makes the request end
 * as cancelled. signIn writes the account the way the login flow does, so the answer is checked
 * against what was stored.
 */
package com.dorvitro.common.account.main.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AccountManagerFuture;
import android.accounts.OperationCanceledException;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import app.actions.IntentActions;
import com.dorvitro.common.account.main.LoginActivity;
import com.dorvitro.connector.R;
import com.dorvitro.entity.LoginType;
import com.dorvitro.entity.MultiTenantItem;
import com.dorvitro.repository.multitenant.SystemAccountStore;
import harness.ConnectorRunner;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The app's account authenticator as Android's account manager calls it (harness.AccountManagerService): adding an
 * account from Settings and asking for an account's token, each answered by the login screen it opens.
 */
@RunWith(ConnectorRunner.class)
public class AuthenticatorTest {
    private Application app;
    private AccountManager accountManager;
    private String type;
    /**
     * The activity handed to AccountManager; its shadow records the login intent that the
     * authenticator starts, which is how the tests read that intent back.
     */
    private Activity caller;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        accountManager = AccountManager.get(app);
        type = app.getString(R.string.account_type);
        // setup() takes the activity through create, start and resume, so it can act as a caller
        // that starts activities.
        caller = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void addAccountFromSettingsOpensTheLoginWhichAnswersWithTheAccountItCreates() throws Exception {
        // Because a non-null activity is passed, the account manager starts the authenticator's
        // login intent itself instead of returning the intent in the result bundle.
        AccountManagerFuture<Bundle> added = accountManager.addAccount(type, null, null, null, caller, null, null);

        Intent login = shadowOf(caller).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, login.getFlags());
        assertTrue(login.getBooleanExtra(IntentActions.EXTRA_ADD_ACCOUNT, false));
        assertTrue(LoginActivity.isFlagEnabled(login));
        ActivityController<LoginActivity> screen = Robolectric.buildActivity(LoginActivity.class, login).setup();
        // The future is still pending while the login screen is open; it is finishing the screen,
        // after the account is saved, that answers it.
        assertFalse(added.isDone());
        // The account must be saved before finish(). Finishing first answers as a cancelled add,
        // as the second half of this test shows.
        signIn("at-alice");
        screen.get().finish();

        Bundle answer = added.getResult();
        // The expected name is the one that signIn gives the stored account, built from the item's
        // member and tenant names.
        assertEquals("Alice Kim Acme", answer.getString(AccountManager.KEY_ACCOUNT_NAME));
        assertEquals(type, answer.getString(AccountManager.KEY_ACCOUNT_TYPE));

        // A second add whose screen is finished with no sign-in must end as
        // OperationCanceledException, not return the account added earlier.
        AccountManagerFuture<Bundle> left = accountManager.addAccount(type, null, null, null, caller, null, null);
        Robolectric.buildActivity(LoginActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get().finish();
        assertThrows(OperationCanceledException.class, left::getResult);
    }

    @Test
    public void getAuthTokenAnswersTheHeldTokenOrOpensTheLoginForANewOne() throws Exception {
        Account account = signIn("at-alice");
        // While a token is held, getResult answers at once and no login screen is started.
        Bundle held = accountManager.getAuthToken(account, "defaultAuthType", null, caller, null, null).getResult();
        assertEquals("at-alice", held.getString(AccountManager.KEY_AUTHTOKEN));

        // Invalidating the held token sends the next request through the login screen.
        accountManager.invalidateAuthToken(type, "at-alice");
        AccountManagerFuture<Bundle> renewed = accountManager.getAuthToken(account, "defaultAuthType", null, caller, null, null);
        Intent login = shadowOf(caller).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        ActivityController<LoginActivity> screen = Robolectric.buildActivity(LoginActivity.class, login).setup();
        signIn("at-alice-2");
        screen.get().finish();

        // The answer carries the token saved during the second sign-in, so the authenticator reads
        // the stored account only after the screen finishes.
        assertEquals("at-alice-2", renewed.getResult().getString(AccountManager.KEY_AUTHTOKEN));
    }

    /** The end of a login: the Android account saved as the login saves it (SystemAccountStore), with its token. */
    private Account signIn(String accessToken) {
        // Only the access token varies between calls; the other fields produce the account name
        // asserted in both tests.
        MultiTenantItem item = new MultiTenantItem("Acme", "t-acme", "Alice Kim", "acme.groupware.example", "", "SESSION",
                "s-alice", LoginType.CLOUD, "Sales", 1L, "acme", "m-alice", accessToken, false, "");
        new SystemAccountStore(accountManager, type).addAccount(item, true);
        // The Account is rebuilt by name rather than read back, so this name must equal the one
        // that SystemAccountStore gives the stored account.
        return new Account("Alice Kim Acme", type);
    }
}
