/*
 * Follows a saved login whose device needs approval. The test stores an account for tenant t-acme,
 * asks the main screen for that tenant, and opens the QuadaRexActivity the main screen starts. It
 * types and sends a request, and the pending screen then keeps asking the server. After the server
 * helper approves, one scenario restarts the app through its launcher with exit status 0, after
 * which the login opens its account info directly. The device-limit scenario shows a count screen
 * instead, which sends the user back to login with the account list. A replacement SecurityManager
 * turns the app's exit into a recorded status.
 */
package com.dorvitro.common.account.main.login.approval;

import static harness.Await.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dorvitro.connector.R;
import com.dorvitro.connector.main.ui.main.MainActivity;
import com.dorvitro.entity.LoginType;
import com.dorvitro.entity.MultiTenantItem;
import com.dorvitro.repository.multitenant.SystemAccountStore;

import java.security.Permission;
import java.time.Duration;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Supplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.actions.IntentActions;
import app.screen.injection.QuadaRexFragment;
import harness.ConnectorRunner;
import res.ViewIds;
import stubserver.AppTokenServer;
import stubserver.StubServer;

/**
 * Login approval (QuadaRexActivity) as the main screen opens it for a saved login of tenant "acme" whose
 * devices need the administrator's approval, against the groupware API stand-in
 * (stubs/data/apptokens/acme.groupware.example.json).
 */
@RunWith(ConnectorRunner.class)
public class QuadaRexActivityTest {
    /**
     * The domain and login under which the server helper keeps this user's approval requests.
     */
    private static final String DOMAIN = "acme.groupware.example";
    private static final String LOGIN = "alice@acme.example";

    private final Application app = RuntimeEnvironment.getApplication();
    private final AccountManager accountManager = AccountManager.get(app);
    /**
     * Captured when the test instance is built, before catchExit can replace it.
     */
    private final SecurityManager security = System.getSecurityManager();

    @After
    public void restoreSecurityManager() {
        // Runs after every test, so a test that installed the exit catcher still leaves the JVM's
        // original manager in place.
        System.setSecurityManager(security);
    }

    private void savedLogin() {
        // Stored with tenant id t-acme, so the main screen's request for that tenant finds this
        // login.
        MultiTenantItem item = new MultiTenantItem("acme", "t-acme", "Alice Kim", DOMAIN, "", "SESSION", "s-alice",
                LoginType.CLOUD, "Sales", 1700000000000L, "acme", "m-alice", "", false, "");
        new SystemAccountStore(accountManager, app.getString(R.string.account_type)).addAccount(item, true);
    }

    /** The main screen asked for tenant "acme" (as another app asks), as far as the next screen it starts. */
    private Intent openAcmeFromMain() throws InterruptedException {
        // Returns only the first activity started; the main screen built here is not kept.
        Robolectric.buildActivity(MainActivity.class,
                new Intent(app, MainActivity.class).putExtra("EXTRA_KEY_TENANT_ID", "t-acme")).setup();
        return await(() -> started(null));
    }

    /** The first activity started since the last look (of class {@code className} unless null), or null. */
    private Intent started(String className) {
        // Each read removes the intent from the queue, so skipped intents cannot be read again.
        // Intents with no component, and those whose class name contains TedPermission, are always
        // passed over.
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
            if (next.getComponent() == null || next.getComponent().getClassName().contains("TedPermission")) continue;
            if (className == null || next.getComponent().getClassName().equals(className)) return next;
        }
        return null;
    }

    private static Fragment shown(QuadaRexActivity activity) {
        // Returns the first top-level fragment, or null while no fragment is attached.
        return activity.getSupportFragmentManager().getFragments().isEmpty() ? null
                : activity.getSupportFragmentManager().getFragments().get(0);
    }

    /** The status that the app's process asked to exit with (caught so that the test's JVM goes on). */
    private final AtomicReference<Integer> exit = new AtomicReference<>();

    private void catchExit() {
        // The two checkPermission overrides let every other check pass, so only exits are stopped.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkPermission(Permission perm, Object context) {
            }

            @Override
            public void checkExit(int status) {
                // The status is recorded before the throw, because throwing is what stops
                // System.exit from ending the JVM.
                exit.set(status);
                throw new SecurityException("exit " + status);
            }
        });
    }

    /** Alice asks for approval of this device from the main screen's request screen; answers its pending screen. */
    private QuadaRexFragment requestApproval(ActivityController<QuadaRexActivity> screen) throws Exception {
        QuadaRexActivity approval = screen.get();
        // Typed before the inquiry button is clicked, so this is the request text the server
        // receives and that approve later returns.
        TextView editor = await(() -> approval.findViewById(ViewIds.editor));
        editor.setText("Alice's new phone, please");
        approval.findViewById(ViewIds.buttonInquiry).performClick();

        // The request was accepted once the first fragment is a QuadaRexFragment; its requested-at
        // text must then be filled in.
        QuadaRexFragment pending = await(() -> shown(approval) instanceof QuadaRexFragment
                ? (QuadaRexFragment) shown(approval) : null);
        assertTrue(((TextView) pending.requireView().findViewById(R.id.approvalRequestedAtText)).getText().length() > 0);
        return pending;
    }

    private ActivityController<QuadaRexActivity> openRequiredApproval(String scenario) throws Exception {
        // The permission and the scenario are set before the login is saved and the main screen
        // opens, so the whole flow is answered from that scenario.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        StubServer.useScenario("apptokens", scenario);
        savedLogin();
        Intent required = openAcmeFromMain();
        // For this login, the main screen's first started activity must be the approval screen;
        // that intent is then built into the activity under test.
        assertEquals(QuadaRexActivity.class.getName(), required.getComponent().getClassName());
        return Robolectric.buildActivity(QuadaRexActivity.class, required).setup();
    }

    @Test
    public void requestThenApprovalThenContinue() throws Exception {
        ActivityController<QuadaRexActivity> screen = openRequiredApproval("approval");
        QuadaRexActivity approval = screen.get();
        QuadaRexFragment pending = requestApproval(screen);

        // the pending screen asks again while the administrator has not decided
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(pending, shown(approval));

        // approve returns the texts of the requests it approved, which here is exactly the one
        // typed above.
        assertEquals(Collections.singletonList("Alice's new phone, please"), AppTokenServer.approve(DOMAIN, LOGIN));
        // Installed before the looper runs again, because the approval leads to an exit call.
        catchExit();
        // Cleared so that the next started intent is the restart and not an earlier one.
        shadowOf(app).clearNextStartedActivities();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        Intent restart = await(() -> started(null));
        // The restart targets the launcher activity and clears the task.
        assertEquals(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()).getComponent(),
                restart.getComponent());
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertEquals(0, (int) await(exit::get));
        screen.pause().stop().destroy();

        // the approval is kept: the account opens without asking again
        shadowOf(app).clearNextStartedActivities();
        // A new main screen for the same tenant now goes straight to the account info screen,
        // which is found by its class name.
        Robolectric.buildActivity(MainActivity.class,
                new Intent(app, MainActivity.class).putExtra("EXTRA_KEY_TENANT_ID", "t-acme")).setup();
        await(() -> started("com.dorvitro.connector.main.ui.info.AccountInfoAcivity"));
    }

    @Test
    public void approvalOverTheDeviceLimitShowsTheCountScreenAndGoesBackToLogin() throws Exception {
        ActivityController<QuadaRexActivity> screen = openRequiredApproval("device-limit");
        requestApproval(screen);

        assertEquals(Collections.singletonList("Alice's new phone, please"), AppTokenServer.approve(DOMAIN, LOGIN));
        shadowOf(app).clearNextStartedActivities();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        // Over the device limit, the outcome is a new approval screen that clears the task instead
        // of a restart.
        Intent limited = await(() -> started(QuadaRexActivity.class.getName()));
        assertTrue((limited.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        screen.pause().stop().destroy();

        QuadaRexActivity count = Robolectric.buildActivity(QuadaRexActivity.class, limited).setup().get();
        TextView text = await(() -> count.findViewById(R.id.countText));
        // The scenario allows one device. The whole text is passed as the failure message so a
        // mismatch shows it.
        assertTrue(text.getText().toString(), text.getText().toString().contains("up to 1 devices"));

        // OK starts the login with the account-select extra and finishes the count screen.
        count.findViewById(R.id.btnOk).performClick();
        Intent login = await(() -> shadowOf(app).getNextStartedActivity());
        assertEquals(IntentActions.ACTION_LOGIN, login.getAction());
        assertTrue(login.getBooleanExtra(IntentActions.EXTRA_SHOW_ACCOUNT_SELECT, false));
        await(() -> count.isFinishing() ? true : null);
    }
}
