/*
 * Pushes a TenantSelectionFragment, built from the typed code and its matching tenants, into the
 * given container with one fragment transaction that goes on the back stack. Both constructor
 * arguments are stored as given, and a null one turns every showTenantList call into a logged
 * no-op.
 */
package tenant.list;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.dorvitro.common.account.domain.entities.Tenant;
import com.pridalio.android.toastappbase.log.BaseLog;

import java.util.List;

import app.resources.ids.AnimIds;
import app.util.FragmentTransactionUtils;
import tenant.selection.view.TenantSelectionFragment;

/**
 * Opens the tenant selection screen over the tenant code input, for a code that matches several
 * tenants; back returns to the input.
 */
public class TenantListNavigator {
    private final FragmentContainerView container;
    private final FragmentManager fragmentManager;

    public TenantListNavigator(@Nullable FragmentContainerView container, FragmentManager fragmentManager) {
        this.container = container;
        this.fragmentManager = fragmentManager;
    }

    public void showTenantList(String tenantCode, List<Tenant> tenants) {
        if (container == null || fragmentManager == null) {
            BaseLog.w("TenantListNavigator::showTenantList " + container + " " + fragmentManager);
            return;
        }
        // add rather than replace keeps the input fragment underneath; only enter and popExit
        // animate, so the input itself never moves, and addToBackStack(null) lets back pop just
        // this screen. Calling twice stacks two selection screens.
        FragmentTransaction transaction = fragmentManager.beginTransaction()
                .setCustomAnimations(AnimIds.enter, 0, 0, AnimIds.popExit)
                .add(container.getId(), TenantSelectionFragment.newInstance(tenantCode, tenants),
                        TenantSelectionFragment.class.getSimpleName())
                .addToBackStack(null);
        FragmentTransactionUtils.commitSafely(fragmentManager, transaction, true);
    }
}
