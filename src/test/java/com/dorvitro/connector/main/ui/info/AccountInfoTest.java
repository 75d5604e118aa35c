package com.dorvitro.connector.main.ui.info;

import static harness.Await.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.os.Looper;
import android.provider.CalendarContract;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvitro.connector.R;
import com.dorvitro.connector.domain.entity.DorvitroCalendar;
import com.dorvitro.connector.main.ui.main.MainActivity;
import com.dorvitro.entity.LoginType;
import com.dorvitro.entity.MultiTenantItem;
import com.dorvitro.repository.multitenant.SystemAccountStore;
import com.google.android.material.appbar.MaterialToolbar;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.function.Predicate;
import java.util.function.Supplier;

import com.dorvitro.common.push.domain.entities.PushType;
import push.local.PushLocalDataSourceImpl;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;

import app.accountinfo.reducer.AccountInfoReducer;
import app.actions.IntentActions;
import app.infoview.InfoViewState;
import calendar.CalendarDatabaseStore;
import harness.ConnectorRunner;
import harness.FcmDriver;
import res.IdResources;
import resource.ViewIds;
import stubserver.AppTokenServer;
import stubserver.PushServer;
import stubserver.StubServer;

/**
 * Account info of Alice's login to tenant "acme" as the main screen opens it, against the groupware API
 * (stubs/data/apptokens), CardDAV, CalDAV (stubs/data/carddav, caldav) and push stand-ins, on a phone tall enough to
 * show the whole calendar list.
 */
@RunWith(ConnectorRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class AccountInfoTest {
    private static final String DOMAIN = "acme.groupware.example";
    /**
     * The e-mail that members/me reports, expected back in the account's account_email user data.
     */
    private static final String LOGIN = "alice@acme.example";

    private final Application app = RuntimeEnvironment.getApplication();
    private final AccountManager accountManager = AccountManager.get(app);
    /**
     * The system account setUp creates; tests read and write its user data and sync settings.
     */
    private Account account;

    @Before
    public void setUp() {
        // Every permission the screen may ask for is granted up front so no prompt interrupts a
        // test; the permission test denies the contacts pair again after this runs.
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS,
                Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR, Manifest.permission.POST_NOTIFICATIONS);
        // saved as the login saves it: the app's system account with its user data
        MultiTenantItem item = new MultiTenantItem("acme", "t-acme", "Alice Kim", DOMAIN, "", "SESSION", "s-alice",
                LoginType.CLOUD, "Sales", 1700000000000L, "acme", "m-alice", "", false, "");
        new SystemAccountStore(accountManager, app.getString(R.string.account_type)).addAccount(item, true);
        // Index 0 is this login's account because Robolectric starts each test with an empty
        // account store and only one account of the app's type is added.
        account = accountManager.getAccountsByType(app.getString(R.string.account_type))[0];
    }

    @After
    public void tearDown() {
        // JUnit runs this after every test, passed or failed, so FcmDriver.reset is reached even
        // when an assertion throws.
        FcmDriver.reset();
    }

    /** The main screen asked by another app for tenant "acme": the account info intent it starts. */
    private Intent accountInfoFromMain(Activity main) throws InterruptedException {
        // getNextStartedActivity consumes each intent, so activities the main screen starts first,
        // such as a permission prompt, are dropped here; returning null keeps await polling until
        // the account info intent shows up.
        return await(() -> {
            for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
                if (next.getComponent().getClassName().equals(AccountInfoAcivity.class.getName())) return next;
            }
            return null;
        });
    }

    private static Activity open(Intent intent) {
        // setup() takes the activity through create, start and resume, so its fragment and view
        // model exist when this returns.
        return Robolectric.buildActivity(AccountInfoAcivity.class, intent).setup().get();
    }

    private static List<String> calendarRows(Activity info) {
        RecyclerView list = info.findViewById(ViewIds.settingsRecyclerView);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            CheckBox box = list.getChildAt(i).findViewById(R.id.check);
            rows.add(box.getText() + (box.isChecked() ? " [x]" : " [ ]"));
        }
        // Returns null, so await keeps waiting, until every adapter item has a bound child: with
        // three calendars and only two rows laid out it is still null. Each row reads as its
        // checkbox text plus " [x]" or " [ ]".
        return rows.isEmpty() || rows.size() < list.getAdapter().getItemCount() ? null : rows;
    }

    /** Waits until the screen's view state fulfils {@code condition}. */
    private static void awaitState(Activity info, Predicate<InfoViewState> condition) throws InterruptedException {
        // The screen's first fragment is the owner; asking ViewModelProvider with that owner
        // returns the instance the owner already holds, so the state tested is the live one.
        Fragment fragment = ((FragmentActivity) info).getSupportFragmentManager().getFragments().get(0);
        AccountInfoReducer viewModel = new ViewModelProvider(fragment).get(AccountInfoReducer.class);
        // getValue gives the latest state; mapping false to null makes await poll until the
        // predicate holds.
        await(() -> condition.test(viewModel.getViewState().getValue()) ? true : null);
    }

    private static String text(Activity info, int id) {
        return ((TextView) info.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheMemberAndTheCalendarsFromTheServers() throws Exception {
        Activity main = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)
                .putExtra("EXTRA_KEY_TENANT_ID", "t-acme")).setup().get();
        // The intent is taken from what the main screen started, so this also checks that the
        // tenant extra leads here.
        Activity info = open(accountInfoFromMain(main));

        // an account just added: the first calendar is offered checked
        assertEquals("[Work [x], Team [ ], Holidays [ ]]", await(() -> calendarRows(info)).toString());
        // The label is the account name, the same string the calendar database is keyed by in the
        // next test.
        assertEquals("Alice Kim acme", text(info, ViewIds.settingsLabel));
        assertEquals("(acme)", text(info, ViewIds.settingsSubtitle));
        // what the member's groupware API answered (members/me, app tokens) is kept with the account
        assertEquals(LOGIN, accountManager.getUserData(account, "account_email"));
        assertEquals("acme/alice", accountManager.getUserData(account, "account_auth_prefix"));
        assertEquals(AppTokenServer.heldTokens(DOMAIN, LOGIN)[0], accountManager.getUserData(account, "access_token"));
    }

    @Test
    public void switchesAreAppliedToTheAccountAndSyncNowRequestsItsSyncs() throws Exception {
        // Opened directly with the initial flag false, without going through the main screen.
        Activity info = open(AccountInfoAcivity.newIntent(app, account, false));
        // nothing stored yet: the calendars are offered on, the first one checked
        assertEquals("[Work [x], Team [ ], Holidays [ ]]", await(() -> calendarRows(info)).toString());
        assertTrue(((CompoundButton) info.findViewById(ViewIds.settingsSecondSwitch)).isChecked());
        // The switch reads on, yet nothing is written until Done saves, so the account still holds
        // "false".
        assertEquals("false", accountManager.getUserData(account, "sync_calendars"));

        // Each click is followed by awaitState so the reducer has taken the change before the next
        // control is touched; the row click then checks the second calendar, giving two synced
        // calendars.
        info.findViewById(ViewIds.settingsThirdSwitch).performClick();
        awaitState(info, InfoViewState::isSyncMemberContacts);
        info.findViewById(ViewIds.settingsFirstSwitch).performClick();
        awaitState(info, InfoViewState::isAutoSync);
        ((RecyclerView) info.findViewById(ViewIds.settingsRecyclerView)).getChildAt(1).findViewById(R.id.check).performClick();
        awaitState(info, state -> state.getSyncCalendars().size() == 2);
        // Done is enabled while the edited state differs from what is stored.
        assertTrue(info.findViewById(R.id.action_done).isEnabled());

        ((MaterialToolbar) info.findViewById(ViewIds.toolbar)).getMenu().findItem(R.id.action_done).getActionView().performClick();
        // Saving runs off the main thread, so the test waits for sync_calendars to turn "true"
        // before reading the rest.
        await(() -> "true".equals(accountManager.getUserData(account, "sync_calendars")) ? true : null);
        assertEquals("true", accountManager.getUserData(account, "sync_member_contacts"));
        assertEquals("false", accountManager.getUserData(account, "sync_person_contacts"));
        assertTrue(ContentResolver.getSyncAutomatically(account, ContactsContract.AUTHORITY));
        assertTrue(ContentResolver.getSyncAutomatically(account, CalendarContract.AUTHORITY));
        // Periodic sync periods are in seconds: 12 * 3600 = 43200 for contacts and 15 * 60 = 900
        // for calendars.
        assertEquals(12 * 3600L, ContentResolver.getPeriodicSyncs(account, ContactsContract.AUTHORITY).get(0).period);
        assertEquals(15 * 60L, ContentResolver.getPeriodicSyncs(account, CalendarContract.AUTHORITY).get(0).period);
        // Each stored calendar reads as its display name and isSync flag: the two checked rows
        // true, the third false.
        List<String> stored = new ArrayList<>();
        // the calendar list is stored with the account's name (Room, read off the main thread)
        for (DorvitroCalendar calendar : CompletableFuture.supplyAsync(
                () -> new CalendarDatabaseStore(app).getCalendars("Alice Kim acme")).get()) {
            stored.add(calendar.displayName + " " + calendar.isSync);
        }
        assertEquals("[Work true, Team true, Holidays false]", stored.toString());
        // Once saved, the state matches storage again and Done turns disabled.
        awaitState(info, state -> !info.findViewById(R.id.action_done).isEnabled());

        // sync now: both syncs requested as the settings request them (no manual flag), a running one cancelled
        ShadowContentResolver.getStatus(account, ContactsContract.AUTHORITY).syncRequests = 0;
        ShadowContentResolver.getStatus(account, CalendarContract.AUTHORITY).syncRequests = 0;
        accountManager.setUserData(account, "cancel_by_user", null);
        ((MaterialToolbar) info.findViewById(ViewIds.toolbar)).getMenu().performIdentifierAction(R.id.action_sync_all, 0);
        // Waits on the calendar request first, then expects exactly one request per authority.
        await(() -> ShadowContentResolver.getStatus(account, CalendarContract.AUTHORITY).syncRequests == 1 ? true : null);
        assertEquals(1, ShadowContentResolver.getStatus(account, ContactsContract.AUTHORITY).syncRequests);
        assertTrue(ShadowContentResolver.getStatus(account, ContactsContract.AUTHORITY).syncExtras.isEmpty());
        assertTrue(ShadowContentResolver.getStatus(account, CalendarContract.AUTHORITY).syncExtras.isEmpty());
        // Cleared just before, so this "true" was written by sync now.
        assertEquals("true", accountManager.getUserData(account, "cancel_by_user"));
    }

    @Test
    public void switchTurnedOnWithoutItsPermissionShowsOffAndStoresNothing() throws Exception {
        // Denied after setUp's grant, so turning the contacts switch on has to go through the
        // prompt.
        shadowOf(app).denyPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS);
        Activity info = open(AccountInfoAcivity.newIntent(app, account, false));
        await(() -> calendarRows(info));

        // The fourth switch is the contacts one, which needs the permissions just denied.
        info.findViewById(ViewIds.settingsFourthSwitch).performClick();
        // the person refuses the permission prompt
        Intent prompt = await(() -> shadowOf(app).getNextStartedActivity());
        // The prompt is the permission library's own activity; the test plays its part by hand.
        assertEquals("com.gun0912.tedpermission.TedPermissionActivity", prompt.getComponent().getClassName());
        com.gun0912.tedpermission.TedPermissionActivity ask =
                Robolectric.buildActivity(com.gun0912.tedpermission.TedPermissionActivity.class, prompt).setup().get();
        // The result carries the permissions the prompt asked for and one PERMISSION_DENIED for
        // each, two for the contacts pair.
        ask.onRequestPermissionsResult(com.gun0912.tedpermission.TedPermissionActivity.REQ_CODE_PERMISSION_REQUEST,
                prompt.getStringArrayExtra(com.gun0912.tedpermission.TedPermissionActivity.EXTRA_PERMISSIONS),
                new int[]{android.content.pm.PackageManager.PERMISSION_DENIED, android.content.pm.PackageManager.PERMISSION_DENIED});
        // Waits for the switch to fall back to off; contacts sync must then still be off for the
        // account.
        await(() -> ((CompoundButton) info.findViewById(ViewIds.settingsFourthSwitch)).isChecked() ? null : true);
        assertFalse(ContentResolver.getSyncAutomatically(account, ContactsContract.AUTHORITY));
    }

    @Test
    public void loggingOutOfAnEndedSessionRemovesTheAccountAndTheMainScreenAsksForALogin() throws Exception {
        System.setProperty("fcm.token", "fcm-1");
        // With the "ended" app-token scenario the member calls fail, which leads the screen to the
        // need-login dialog.
        StubServer.useScenario("apptokens", "ended");
        Activity main = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)
                .putExtra("EXTRA_KEY_TENANT_ID", "t-acme")).setup().get();
        Intent infoIntent = accountInfoFromMain(main);
        Activity info = open(infoIntent);
        await(() -> PushServer.tokens("push-app-key").containsKey("fcm-1") ? true : null);
        // and the app has stored the registration that its logout unregisters
        await(() -> new PushLocalDataSourceImpl().isPushEnabled("t-acme", PushType.NORMAL).blockingGet() ? true : null);

        // the member calls answer 401: the screen says the login has ended; its OK logs out
        Dialog ended = await(() -> {
            // getLatestDialog can return a dialog already dismissed, so only a showing one ends
            // the wait.
            Dialog dialog = ShadowDialog.getLatestDialog();
            return dialog != null && dialog.isShowing() ? dialog : null;
        });
        assertEquals(app.getString(R.string.need_login), ((TextView) ended.findViewById(IdResources.message)).getText().toString());
        ended.findViewById(IdResources.button_positive).performClick();

        await(() -> info.isFinishing() ? true : null);
        assertEquals(0, accountManager.getAccountsByType(app.getString(R.string.account_type)).length);
        assertTrue(AppTokenServer.signedOut(DOMAIN).contains(LOGIN));
        await(() -> PushServer.tokens("push-app-key").containsKey("fcm-1") ? null : true);
        assertEquals(Activity.RESULT_OK, shadowOf(info).getResultCode());
        // needLogin reads the result intent the screen finished with; main acts on it below.
        assertTrue(AccountInfoAcivity.needLogin(shadowOf(info).getResultIntent()));

        // Cleared so the next started activity is the one caused by delivering the result.
        shadowOf(app).clearNextStartedActivities();
        // Hands the finished screen's result to main as if it were returning from
        // startActivityForResult.
        shadowOf(main).receiveResult(infoIntent, shadowOf(info).getResultCode(), shadowOf(info).getResultIntent());
        Intent login = await(() -> shadowOf(app).getNextStartedActivity());
        assertEquals(IntentActions.ACTION_LOGIN, login.getAction());
        // The login is asked to renew the removed account, named by its account name.
        assertEquals(account.name, login.getStringExtra(IntentActions.EXTRA_RENEW_ACCOUNT));
    }
}
