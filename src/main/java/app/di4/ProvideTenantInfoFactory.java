/*
 * Dagger factory for TenantInfo: get resolves the fragment, and TenantInfoModule reads the domain
 * and the tenant list from the fragment's arguments.
 */
package app.di4;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Preconditions;

import delegate.TenantInfo;
import tenant.selection.view.TenantSelectionFragment;

public final class ProvideTenantInfoFactory implements Factory<TenantInfo> {
    private final TenantInfoModule module;

    private final Provider<TenantSelectionFragment> fragment;

    public ProvideTenantInfoFactory(TenantInfoModule module, Provider<TenantSelectionFragment> fragment) {
        this.module = module;
        this.fragment = fragment;
    }

    @Override
    public TenantInfo get() {
        // The arguments are read on each get, so the result reflects whatever arguments the
        // fragment holds at that time.
        return provideTenantInfo(module, fragment.get());
    }

    public static ProvideTenantInfoFactory create(TenantInfoModule module,
            Provider<TenantSelectionFragment> fragment) {
        return new ProvideTenantInfoFactory(module, fragment);
    }

    public static TenantInfo provideTenantInfo(TenantInfoModule instance, TenantSelectionFragment fragment) {
        // Throws a NullPointerException if the module returns null.
        return Preconditions.checkNotNullFromProvides(instance.createTenantInfo(fragment));
    }
}
