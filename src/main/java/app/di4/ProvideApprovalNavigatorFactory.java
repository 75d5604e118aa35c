/*
 * Dagger factory for QuadaRexView that resolves the fragment and passes it to
 * ApprovalNavigatorModule.createApprovalNavigator.
 */
package app.di4;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Preconditions;

import app.approval.view.QuadaRexView;
import tenant.selection.view.TenantSelectionFragment;

public final class ProvideApprovalNavigatorFactory implements Factory<QuadaRexView> {
    private final ApprovalNavigatorModule module;

    private final Provider<TenantSelectionFragment> fragment;

    public ProvideApprovalNavigatorFactory(ApprovalNavigatorModule module,
            Provider<TenantSelectionFragment> fragment) {
        this.module = module;
        this.fragment = fragment;
    }

    @Override
    public QuadaRexView get() {
        // Each get calls the module again, which registers another lifecycle observer on the
        // fragment and returns a new view.
        return provideApprovalNavigator(module, fragment.get());
    }

    public static ProvideApprovalNavigatorFactory create(ApprovalNavigatorModule module,
            Provider<TenantSelectionFragment> fragment) {
        // Stores the module and the provider without resolving either.
        return new ProvideApprovalNavigatorFactory(module, fragment);
    }

    public static QuadaRexView provideApprovalNavigator(ApprovalNavigatorModule instance,
            TenantSelectionFragment fragment) {
        // A null from the module method makes checkNotNullFromProvides throw a
        // NullPointerException.
        return Preconditions.checkNotNullFromProvides(instance.createApprovalNavigator(fragment));
    }
}
