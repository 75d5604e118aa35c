/*
 * Covers how the app's system account is removed outside the UI, and how other apps share
 * accounts. setUp creates an account carrying the user data the app's stores read. Each logout
 * test triggers one path, either an FCM message or a sync with a refused token, then polls with
 * await until the background work and main-thread callbacks settle. Results are checked where they
 * land: accounts left in AccountManager, sign-outs recorded by the stub server, rows in the
 * calendar database and the package-scoped logout broadcasts. The sharing test binds
 * SharingAccountService through a fragment client and checks the list across a rebind. FcmDriver's
 * static state is reset before and after every test.
 */
package com.dorvitro.common.account.main.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.CalendarContract;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import app.di.ConnectorComponent;
import calendar.CalendarDatabaseStore;
import com.dorvitro.common.account.main.SharingAccount;
import com.dorvitro.common.account.main.service.SharingAccountServiceBinder;
import com.dorvitro.common.push.domain.entities.PushType;
import com.dorvitro.connector.R;
import com.dorvitro.connector.domain.entity.DorvitroCalendar;
import com.dorvitro.entity.LoginType;
import harness.CalendarProviderStandIn;
import harness.ConnectorRunner;
import harness.FcmDriver;
import harness.ServiceBinding;
import harness.SyncManagerDriver;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.concurrent.Callable;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import stubserver.AppTokenServer;
import stubserver.PushServer;
import stubserver.StubServer;

/**
 * The app's system account as Android and other apps reach it: the system-side logout (a logout push, a sync that
 * the server refuses) and the accounts shared with other apps through SharingAccountService.
 */
@RunWith(ConnectorRunner.class)
public class SystemAccountTest {
    /**
     * The account's login email, which is also the entry expected in the stub server's signed-out
     * list.
     */
    private static final String LOGIN = "alice@acme.example";
    /**
     * The server domain under which AppTokenServer records sign-outs.
     */
    private static final String DOMAIN = "acme.groupware.example";

    private Application app;
    private AccountManager accountManager;
    private Account account;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        accountManager = AccountManager.get(app);
        // This account holds TENANT_ID t-acme, the tenant that the logout pushes target.
        account = account("Alice Acme", "t-acme");
        // Keys that the app reads back from the account's user data; the sync test later
        // overwrites access_token.
        String[][] userData = {{"DOMAIN", DOMAIN}, {"TENANT_CODE", "acme"}, {"MEMBER_ID", "m-alice"},
                {"SESSION_KEY", "SESSION"}, {"SESSION_VALUE", "s-alice"}, {"LOGIN_TYPE", "CLOUD"},
                {"account_email", LOGIN}, {"access_token", "at-alice"}, {"refresh_token", "rt-alice"},
                {"sync_calendars", "true"}};
        for (String[] entry : userData) {
            accountManager.setUserData(account, entry[0], entry[1]);
        }
        // FcmDriver keeps static state, so it is cleared on both sides of each test.
        FcmDriver.reset();
    }

    @After
    public void tearDown() {
        FcmDriver.reset();
    }

    @Test
    public void logoutPushSignsOutAndRemovesOnlyThatTenantsAccountWithItsCalendarsAndPushRegistration() throws Exception {
        // A second account under another tenant must survive, which shows that removal is per
        // tenant.
        Account other = account("Alice Other", "t-other");
        saveCalendar();
        System.setProperty("fcm.token", "fcm-1");
        ((ConnectorComponent) ConnectorComponent.builder().application(app).build()).pushRegistrationManager()
                .registerPush("t-acme", "m-alice", LoginType.CLOUD, PushType.NORMAL).blockingAwait();
        // Confirms the push registration exists, so its later disappearance is the logout's doing.
        assertEquals("[fcm-1]", PushServer.tokens("push-app-key").keySet().toString());

        // Two pushes that differ only in the case of "Logout"; the last check expects a single
        // t-acme broadcast, so between them they yield exactly one logout.
        FcmDriver.message(Map.of("tenantId", "t-acme", "pushType", "Logout"));
        FcmDriver.message(Map.of("tenantId", "t-acme", "pushType", "logout"));

        // The push unregistration is what is waited for; the remaining checks then run on the
        // settled state.
        await(() -> PushServer.tokens("push-app-key").isEmpty());
        assertEquals(List.of(other), Arrays.asList(accountManager.getAccounts()));
        assertEquals("[" + LOGIN + "]", AppTokenServer.signedOut(DOMAIN).toString());
        // Zero calendars means the account's calendars were deleted along with it. The read runs
        // off the main thread because the database refuses it.
        assertEquals(0, offMainThread(() -> new CalendarDatabaseStore(app).getCalendars(account.name)).length);
        assertEquals("[t-acme]", logoutBroadcasts().toString());
    }

    @Test
    public void logoutPushRemovesTheAccountEvenWhenTheSignOutFails() throws Exception {
        // The signout-down scenario makes the sign-out call fail, yet removing the account and
        // sending the broadcast must still happen.
        StubServer.useScenario("apptokens", "signout-down");

        FcmDriver.message(Map.of("tenantId", "t-acme", "pushType", "logout"));

        await(() -> accountManager.getAccounts().length == 0);
        assertEquals("[t-acme]", logoutBroadcasts().toString());
    }

    @Test
    public void syncThatTheServerRefusesLogsTheAccountOut() throws Exception {
        Robolectric.setupContentProvider(CalendarProviderStandIn.class, CalendarContract.AUTHORITY);
        saveCalendar();
        // The server refuses this token, so the sync's requests fail and the account is logged
        // out.
        accountManager.setUserData(account, "access_token", "revoked-token");

        SyncManagerDriver.sync(account, CalendarContract.AUTHORITY);

        await(() -> accountManager.getAccounts().length == 0);
        assertEquals("[" + LOGIN + "]", AppTokenServer.signedOut(DOMAIN).toString());
        // Calendar deletion can finish after the account is removed, so it is polled on its own.
        await(() -> offMainThread(() -> new CalendarDatabaseStore(app).getCalendars(account.name)).length == 0);
        // each refused request logs the account out
        assertEquals("[t-acme]", new TreeSet<>(logoutBroadcasts()).toString());
    }

    @Test
    public void anotherAppListsAddsAndRemovesSharedAccountsThroughTheBoundService() throws Exception {
        // An action restricted to the app's own package; ServiceBinding answers this intent with
        // the service.
        Intent intent = new Intent("com.dorvitro.common.account.action.SharingAccount").setPackage(app.getPackageName());
        ServiceBinding.serve(intent);
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        Fragment fragment = new Fragment();
        // commitNow attaches the fragment synchronously, so it is attached before the binder is
        // built from it.
        host.get().getSupportFragmentManager().beginTransaction().add(fragment, "client").commitNow();
        SharingAccountServiceBinder client = new SharingAccountServiceBinder(fragment);
        // Idling the main looper delivers the service connection before the first call.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[]", shared(client.getAccounts()).toString());

        client.addAccounts(List.of(sharing("m-alice", "acme", DOMAIN, SharingAccount.TenantType.CLOUD),
                sharing("m-bob", "beta", "beta.groupware.example", null)));
        client.addAccount(sharing("m-alice2", "acme", DOMAIN, SharingAccount.TenantType.GOV));
        // m-alice is gone. m-alice2 has the same tenant code and domain, so it replaced m-alice
        // and now sits after m-bob; the null tenant type of m-bob prints as "null".
        assertEquals("[m-bob beta beta.groupware.example s-m-bob null, m-alice2 acme acme.groupware.example s-m-alice2 GOV]",
                shared(client.getAccounts()).toString());

        // Removal is keyed by tenant code and domain, not by id.
        client.removeAccount("beta", "beta.groupware.example");
        // Stopping the host and serving the intent again before start() makes the client bind a
        // second time; the final list still lacks m-bob.
        host.stop();
        ServiceBinding.serve(intent);
        host.start();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[m-alice2 acme acme.groupware.example s-m-alice2 GOV]", shared(client.getAccounts()).toString());
    }

    /**
     * Adds the account with no password or extras and sets only its tenant id; setUp adds the rest
     * for the main account.
     */
    private Account account(String name, String tenantId) {
        Account created = new Account(name, app.getString(R.string.account_type));
        accountManager.addAccountExplicitly(created, null, null);
        accountManager.setUserData(created, "TENANT_ID", tenantId);
        return created;
    }

    /** Saves one synced calendar of the account in the app's calendar database, as account info does. */
    private void saveCalendar() throws Exception {
        DorvitroCalendar calendar = new DorvitroCalendar();
        calendar.url = "/caldav/calendars/alice%40acme.example/work/";
        calendar.displayName = "work";
        calendar.color = 0;
        calendar.isSync = true;
        // Saving and then reading back one row makes the later zero-count checks prove a deletion,
        // not a save that never happened.
        offMainThread(() -> new CalendarDatabaseStore(app).saveCalendars(new DorvitroCalendar[]{calendar}, account.name, true));
        assertEquals(1, offMainThread(() -> new CalendarDatabaseStore(app).getCalendars(account.name)).length);
    }

    private static SharingAccount sharing(String id, String tenantCode, String domain, SharingAccount.TenantType type) {
        // Fields are derived from the arguments: tenant id "t-" plus code, name "Name " plus id,
        // the code in upper case, session value "s-" plus id and token "at-" plus id. For example,
        // sharing("m-bob", "beta", …) gives the session value s-m-bob seen in the expected rows.
        return new SharingAccount(id, "t-" + tenantCode, "Name " + id, tenantCode.toUpperCase(), tenantCode, domain, "",
                "SESSION", "s-" + id, "at-" + id, false, false, type);
    }

    private static List<String> shared(List<SharingAccount> accounts) {
        List<String> rows = new ArrayList<>();
        for (SharingAccount shared : accounts) {
            // Each row is "id tenantCode domain sessionValue tenantType", matching the strings in
            // the assertions.
            rows.add(shared.getId() + " " + shared.getTenantCode() + " " + shared.getDomain() + " "
                    + shared.getSessionValue() + " " + shared.getTenantType());
        }
        return rows;
    }

    /** The tenant ids of the app's logout broadcasts. */
    private List<String> logoutBroadcasts() {
        List<String> tenants = new ArrayList<>();
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            // Matching both action and package counts only the app's own logout broadcasts.
            if ("connector_account_logout".equals(sent.getAction()) && app.getPackageName().equals(sent.getPackage())) {
                tenants.add(sent.getStringExtra("tenant_id"));
            }
        }
        return tenants;
    }

    /** The database refuses the main thread. */
    private static <T> T offMainThread(Callable<T> call) throws Exception {
        // Lists carry the result and the failure out of the lambda, because captured locals must
        // be effectively final.
        List<T> result = new ArrayList<>();
        List<Exception> failure = new ArrayList<>();
        Thread thread = new Thread(() -> {
            try {
                result.add(call.call());
            } catch (Exception e) {
                failure.add(e);
            }
        });
        thread.start();
        // join() makes the call synchronous and makes the worker's writes visible to this thread.
        thread.join();
        // Rethrows the worker's exception, so a database failure fails the test instead of
        // surfacing as a missing result.
        if (!failure.isEmpty()) throw failure.get(0);
        return result.get(0);
    }

    /** Runs the main thread until {@code done} (the logout goes on background threads and the main thread), 10 s at most. */
    private static void await(Callable<Boolean> done) throws Exception {
        // At most 100 rounds of idling the main looper and sleeping 100 ms, so about 10 s. Idling
        // runs the main-thread work that background threads post.
        for (int i = 0; i < 100 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        // Checks once more after the loop, so a condition met during the final sleep still passes.
        assertTrue("not done within 10 s", done.call());
    }
}
