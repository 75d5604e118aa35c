package app.di4;

import delegate.TenantInfo;
import tenant.selection.view.TenantSelectionFragment;

/**
 * Reads the fragment's arguments on every get, so each TenantInfo reflects them at that moment.
 */
public final class ProvideTenantInfoFactory implements W5.c_2<TenantInfo> {
    private final TenantInfoModule module;

    private final W5.f<TenantSelectionFragment> fragment;

    public ProvideTenantInfoFactory(TenantInfoModule module, W5.f<TenantSelectionFragment> fragment) {
        this.module = module;
        this.fragment = fragment;
    }

    @Override
    public TenantInfo get() {
        return provideTenantInfo(module, fragment.get());
    }

    public static ProvideTenantInfoFactory create(TenantInfoModule module,
            W5.f<TenantSelectionFragment> fragment) {
        return new ProvideTenantInfoFactory(module, fragment);
    }

    /**
     * Static form for callers that already hold the module and fragment.
     */
    public static TenantInfo provideTenantInfo(TenantInfoModule instance, TenantSelectionFragment fragment) {
        return W5.e_2.f(instance.createTenantInfo(fragment));
    }
}
