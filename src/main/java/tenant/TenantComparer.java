/*
 * Compares two tenant ids with TextUtils.equals. That call is true when both ids are null and
 * false when only one is. Otherwise it uses String.equals, so the match is case-sensitive.
 */
package tenant;

import android.text.TextUtils;

/**
 * Compares tenant ids, e.g. a push's tenant with an account's TENANT_ID user data.
 */
public final class TenantComparer {
    private TenantComparer() {
    }

    public static boolean isSameTenant(String tenantId, String otherTenantId) {
        return TextUtils.equals(tenantId, otherTenantId);
    }
}
