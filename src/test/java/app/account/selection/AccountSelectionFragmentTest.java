/*
 * Checks that the login screen, opened through the manifest with the account-select extra, lists
 * every account stored in AccountManager with the status the server scenario gives it, and that
 * picking an account whose device still needs approval hands off to QuadaRexActivity. The test
 * fixes the server scenario first, stores four accounts and one local approval record, and then
 * builds LoginActivity. It waits for all four rows and clicks through the confirmation dialog. It
 * then drains the started-activity queue until the approval screen's intent appears, and checks
 * that intent's status and tenant against what was stored.
 */
package app.account.selection;

import static harness.Await.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.AccountManager;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvitro.common.account.data.datasource.local.QuadaRexLocalCache;
import com.dorvitro.common.account.domain.entities.QuadaRexStatus;
import com.dorvitro.common.account.main.LoginActivity;
import com.dorvitro.common.account.main.login.approval.QuadaRexActivity;
import com.dorvitro.common.account.presentation.login.approval.model.ApprovalTenant;
import com.dorvitro.connector.R;
import com.dorvitro.entity.LoginType;
import com.dorvitro.entity.MultiTenantItem;
import com.dorvitro.repository.multitenant.SystemAccountStore;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.actions.IntentActions;
import harness.ConnectorRunner;
import res.IdResources;
import stubserver.StubServer;

/**
 * The stored accounts on the login screen (AccountSelectionFragment, as the login activity shows it for
 * IntentActions.ACTION_LOGIN with EXTRA_SHOW_ACCOUNT_SELECT), each with the status that the groupware API
 * stand-in gives its session, and the pick of an account whose device needs the administrator's approval.
 */
@RunWith(ConnectorRunner.class)
public class AccountSelectionFragmentTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Stores one account through SystemAccountStore under the app's own account type, so the login
     * screen finds it just as it finds an account made by a real login. Only the tenant name and
     * id, user name, domain, session value and member id vary between calls; the lowercased tenant
     * name fills one more field, so "Multi Cloud" gives "multi cloud".
     */
    private void stored(String tenantName, String tenantId, String name, String domain, String session, String memberId) {
        MultiTenantItem item = new MultiTenantItem(tenantName, tenantId, name, domain, "", "SESSION", session,
                LoginType.CLOUD, "", 1700000000000L, tenantName.toLowerCase(), memberId, "", false, "");
        new SystemAccountStore(AccountManager.get(app), app.getString(R.string.account_type)).addAccount(item, false);
    }

    /** Each shown account's name (with its tenant) and its status, once all {@code count} are shown. */
    private static Map<String, String> rows(RecyclerView list, int count) {
        // Returns null while the list is missing or has fewer than count child rows, so the await
        // around it returns only once every row is laid out. Only the child views attached to the
        // list are counted.
        if (list == null || list.getChildCount() < count) return null;
        Map<String, String> rows = new HashMap<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Each key is the name label as shown: the user name followed by the tenant name in
            // parentheses. If two rows had the same label, the later row's status would overwrite
            // the earlier one in the map.
            rows.put(((TextView) row.findViewById(R.id.accountNameText)).getText().toString(),
                    ((TextView) row.findViewById(R.id.accountStatusText)).getText().toString());
        }
        return rows;
    }

    @Test
    public void storedAccountsWithTheirStatusThenPickOneThatNeedsApproval() throws Exception {
        // Chosen before anything is stored or opened, so every server call the screen makes is
        // answered from the approval scenario.
        StubServer.useScenario("apptokens", "approval");
        stored("Acme", "t-acme", "Alice Kim", "acme.groupware.example", "s-alice", "m-alice");
        stored("Multi Cloud", "t-multi", "Bob Lee", "multi.groupware.example", "s-bob", "m-bob");
        stored("Paused Inc", "t-paused", "Carol Park", "paused.groupware.example", "s-carol", "m-carol");
        stored("Dummy", "t-dummy", "Dave Choi", "dummy.groupware.example", "s-expired", "m-dave");
        // this device's approval is recorded for Bob's login only
        new QuadaRexLocalCache().saveQuadaRexCompleted("t-multi", "m-bob", true);

        // setPackage keeps resolution inside this app. The resolved class is then set on the same
        // intent, so the activity is built from exactly the intent the manifest accepted, extras
        // included.
        Intent login = new Intent(IntentActions.ACTION_LOGIN).setPackage(app.getPackageName())
                .putExtra(IntentActions.EXTRA_SHOW_ACCOUNT_SELECT, true);
        ResolveInfo resolved = app.getPackageManager().resolveActivity(login, 0);
        assertEquals(LoginActivity.class.getName(), resolved.activityInfo.name);
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class,
                login.setClassName(app, resolved.activityInfo.name)).setup().get();

        // Waits for all four rows before any assertion, because the list fills in after the screen
        // is set up.
        Map<String, String> shown = await(() -> rows(activity.findViewById(R.id.accountList), 4));
        assertEquals(app.getString(R.string.account_status_need_approval), shown.get("Alice Kim (Acme)"));
        assertEquals(app.getString(R.string.account_status_valid), shown.get("Bob Lee (Multi Cloud)"));
        assertEquals(app.getString(R.string.account_status_tenant_pause), shown.get("Carol Park (Paused Inc)"));
        assertEquals(app.getString(R.string.account_status_invalid), shown.get("Dave Choi (Dummy)"));

        // Each row is matched by its label and not by its position, because the test assumes
        // nothing about the order of the rows.
        RecyclerView list = activity.findViewById(R.id.accountList);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (((TextView) row.findViewById(R.id.accountNameText)).getText().toString().startsWith("Alice")) {
                row.performClick();
            }
        }
        // Picking this account first shows a confirmation dialog, and its positive button is the
        // one that goes on.
        Dialog confirm = await(ShadowDialog::getLatestDialog);
        confirm.findViewById(IdResources.button_positive).performClick();

        // getNextStartedActivity removes each intent it reads from the queue, so any intent passed
        // over here is gone for good. Returning null on an empty queue makes the await try again.
        Intent request = await(() -> {
            for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
                if (next.getComponent() != null && next.getComponent().getClassName().equals(QuadaRexActivity.class.getName())) {
                    return next;
                }
            }
            return null;
        });
        // The approval intent carries the REQUIRED status and a tenant built from the first stored
        // account's member id, tenant id and domain. The login screen finishes once the approval
        // screen is started.
        assertEquals(QuadaRexStatus.REQUIRED, QuadaRexActivity.Companion.getStatus(request));
        ApprovalTenant tenant = QuadaRexActivity.Companion.getTenant(request);
        assertNotNull(tenant);
        assertEquals("m-alice", tenant.getMemberId());
        assertEquals("t-acme", tenant.getTenantId());
        assertEquals("acme.groupware.example", tenant.getTenantDomain());
        assertTrue(activity.isFinishing());
    }
}
