package com.dorvitro.connector.main.ui.main;

import static harness.Await.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvitro.connector.R;
import com.dorvitro.connector.main.ui.about.AboutActivity;
import com.dorvitro.connector.presentation.sync.SyncStatusUtility;
import com.dorvitro.entity.LoginType;
import com.dorvitro.entity.MultiTenantItem;
import com.dorvitro.repository.multitenant.SystemAccountStore;
import com.gun0912.tedpermission.TedPermissionActivity;

import java.util.function.Supplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.actions.IntentActions;
import harness.ConnectorRunner;
import res.IdResources;
import resource.ViewIds;
import stubserver.StubServer;

/**
 * The main screen (MainActivity with its account list) as the launch gate opens it, against the
 * groupware API stand-in of tenant "acme" (stubs/data/apptokens/acme.groupware.example.json).
 */
@RunWith(ConnectorRunner.class)
public class MainActivityTest {
    private static final String DOMAIN = "acme.groupware.example";

    private final Application app = RuntimeEnvironment.getApplication();
    private final AccountManager accountManager = AccountManager.get(app);

    /** Alice's login to "acme" saved as the login saves it: the app's system account with its user data. */
    private Account savedLogin() {
        MultiTenantItem item = new MultiTenantItem("acme", "t-acme", "Alice Kim", DOMAIN, "", "SESSION", "s-alice",
                LoginType.CLOUD, "Sales", 1700000000000L, "acme", "m-alice", "", false, "");
        new SystemAccountStore(accountManager, app.getString(R.string.account_type)).addAccount(item, true);
        // Index 0 is this login because each test starts with no accounts and only one of the
        // app's type is added.
        return accountManager.getAccountsByType(app.getString(R.string.account_type))[0];
    }

    /** A saved login whose sync is set up (its account e-mail and access token stored). */
    private Account syncedAccount() {
        Account account = savedLogin();
        accountManager.setUserData(account, "account_email", "alice@acme.example");
        accountManager.setUserData(account, "access_token", "at-alice");
        return account;
    }

    private Activity openMain(Intent intent) {
        // setClass keeps the given intent's extras while aiming it at MainActivity.
        return Robolectric.buildActivity(MainActivity.class, intent.setClass(app, MainActivity.class)).setup().get();
    }

    private static String rowText(Activity main, int row) {
        RecyclerView list = main.findViewById(ViewIds.listRecyclerView);
        View item = list.getChildAt(row);
        // Null while the row is not laid out yet, which keeps await polling.
        return item == null ? null : ((TextView) item.findViewById(ViewIds.text_title)).getText().toString();
    }

    private Intent nextStarted() throws InterruptedException {
        return await(() -> shadowOf(app).getNextStartedActivity());
    }

    /** The first activity started since the last look whose class is {@code className}, or null. */
    private Intent started(String className) {
        // Intents with no component, such as action-only ones, are skipped; like every
        // getNextStartedActivity call this drains the queue up to and including the match.
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
            if (next.getComponent() != null && next.getComponent().getClassName().equals(className)) return next;
        }
        return null;
    }

    private static void tapDialogButton(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        // Idling runs what the click posted to the main looper before the test goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void listsTheSyncedAccountWithItsLiveSyncStatus() throws Exception {
        Account account = syncedAccount();
        Activity main = openMain(new Intent());
        assertEquals("Alice Kim", await(() -> rowText(main, 0)));

        // Download progress 3 of 10 is expected to show as "Downloading 3 of 10" after the name.
        new SyncStatusUtility().notifySyncStatus(app, accountManager, account,
                SyncStatusUtility.SyncStatus.SYNC_DOWNLOAD, 3, 10);
        assertEquals("Alice Kim Downloading 3 of 10", await(() -> {
            String text = rowText(main, 0);
            return text.contains("Downloading") ? text : null;
        }));

        // Completion is expected to drop the progress text and leave the bare name.
        new SyncStatusUtility().notifySyncStatus(app, accountManager, account,
                SyncStatusUtility.SyncStatus.SYNC_COMPLETE, 0, 0);
        assertEquals("Alice Kim", await(() -> {
            String text = rowText(main, 0);
            return text.contains("Downloading") ? null : text;
        }));
    }

    @Test
    public void pausedTenantIsShownPaused() throws Exception {
        // Chosen before the activity opens, so the first answer already reports the tenant paused.
        StubServer.useScenario("apptokens", "paused");
        syncedAccount();
        Activity main = openMain(new Intent());
        assertEquals("Alice Kim (paused)", await(() -> rowText(main, 0)));
    }

    @Test
    public void noAccountShowsTheEmptyState() throws Exception {
        Activity main = openMain(new Intent());
        // Empty state: the container shows while the list view itself stays gone.
        await(() -> main.findViewById(ViewIds.listContainer).getVisibility() == View.VISIBLE ? true : null);
        assertEquals(View.GONE, main.findViewById(ViewIds.listRecyclerView).getVisibility());
    }

    @Test
    public void addWithoutSavedLoginsOpensTheLoginScreen() throws Exception {
        syncedAccount();
        Activity main = openMain(new Intent());
        await(() -> rowText(main, 0));
        // Clears what opening started, such as the notification prompt, so nextStarted returns the
        // add button's activity.
        shadowOf(app).clearNextStartedActivities();

        main.findViewById(ViewIds.listFloatingButton).performClick();
        Intent login = nextStarted();
        assertEquals(IntentActions.ACTION_LOGIN, login.getAction());
        assertTrue(login.getBooleanExtra(IntentActions.EXTRA_ADD_ACCOUNT, false));
    }

    @Test
    public void addOffersTheSavedLoginsAndPickingOneOpensItsAccountInfo() throws Exception {
        // Granted so no notification prompt starts alongside the picker.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        Account account = savedLogin();
        Activity main = openMain(new Intent());
        main.findViewById(ViewIds.listFloatingButton).performClick();

        // the row shows once the login is checked with the groupware API (members/me)
        View row = await(() -> {
            // The picker is the latest dialog; await polls until its list has a first row.
            Dialog picker = ShadowDialog.getLatestDialog();
            RecyclerView rows = picker == null ? null : picker.findViewById(IdResources.recyclerView);
            return rows == null ? null : rows.getChildAt(0);
        });
        assertEquals(View.GONE, row.findViewById(IdResources.badge).getVisibility());
        assertEquals("Alice Kim", ((TextView) row.findViewById(IdResources.title)).getText().toString());
        assertEquals("acme", ((TextView) row.findViewById(IdResources.subtitle)).getText().toString());

        row.performClick();
        Intent info = await(() -> started("com.dorvitro.connector.main.ui.info.AccountInfoAcivity"));
        // The account travels as the "account" parcelable extra; Account equality compares name
        // and type.
        assertEquals(account, info.getParcelableExtra("account"));
    }

    @Test
    public void settingsMenuOpensAbout() throws Exception {
        Activity main = openMain(new Intent());
        // Drops activities started on open so only the menu's one is seen.
        shadowOf(app).clearNextStartedActivities();

        shadowOf(main).clickMenuItem(R.id.menu_connector_settings);
        assertEquals(AboutActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void tenantAskedForByAnotherAppOpensItsAccountInfo() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        Account account = savedLogin();
        openMain(new Intent().putExtra("EXTRA_KEY_TENANT_ID", "t-acme"));

        Intent info = await(() -> started("com.dorvitro.connector.main.ui.info.AccountInfoAcivity"));
        assertEquals(account, info.getParcelableExtra("account"));
        // Opened for another app's tenant, account info gets initial true, unlike the false passed
        // to newIntent in the account info tests.
        assertTrue(info.getBooleanExtra("initial", false));
    }

    @Test
    public void notificationPermissionIsAskedOnce() throws Exception {
        openMain(new Intent());
        // Without the permission granted, opening main starts the prompt, asking only for
        // POST_NOTIFICATIONS.
        Intent prompt = await(() -> started(TedPermissionActivity.class.getName()));
        assertArrayEquals(new String[]{Manifest.permission.POST_NOTIFICATIONS},
                prompt.getStringArrayExtra(TedPermissionActivity.EXTRA_PERMISSIONS));

        // the person reads why, then declines
        TedPermissionActivity ask = Robolectric.buildActivity(TedPermissionActivity.class, prompt).setup().get();
        // Idling lets the prompt show its first dialog before its negative button is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        tapDialogButton(DialogInterface.BUTTON_NEGATIVE);
        // Reports the denial as the system would; a second dialog follows and is declined the same
        // way.
        ask.onRequestPermissionsResult(TedPermissionActivity.REQ_CODE_PERMISSION_REQUEST,
                new String[]{Manifest.permission.POST_NOTIFICATIONS}, new int[]{PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idle();
        tapDialogButton(DialogInterface.BUTTON_NEGATIVE);

        // A second open must start no prompt; waiting for the list container first gives it time
        // to start one if it would.
        Activity again = openMain(new Intent());
        await(() -> again.findViewById(ViewIds.listContainer).getVisibility() == View.VISIBLE ? true : null);
        assertNull(started(TedPermissionActivity.class.getName()));
    }
}
