package app.di4;

import app.approval.view.QuadaRexView;
import tenant.selection.view.TenantSelectionFragment;

/**
 * Each get builds a new approval view and registers another lifecycle observer on the fragment it
 * resolves.
 */
public final class ProvideApprovalNavigatorFactory implements W5.c_2<QuadaRexView> {
    private final ApprovalNavigatorModule module;

    private final W5.f<TenantSelectionFragment> fragment;

    public ProvideApprovalNavigatorFactory(ApprovalNavigatorModule module,
            W5.f<TenantSelectionFragment> fragment) {
        this.module = module;
        this.fragment = fragment;
    }

    @Override
    public QuadaRexView get() {
        return provideApprovalNavigator(module, fragment.get());
    }

    public static ProvideApprovalNavigatorFactory create(ApprovalNavigatorModule module,
            W5.f<TenantSelectionFragment> fragment) {
        return new ProvideApprovalNavigatorFactory(module, fragment);
    }

    /**
     * Static form for callers that already hold the module and fragment.
     */
    public static QuadaRexView provideApprovalNavigator(ApprovalNavigatorModule instance,
            TenantSelectionFragment fragment) {
        return W5.e_2.f(instance.createApprovalNavigator(fragment));
    }
}
