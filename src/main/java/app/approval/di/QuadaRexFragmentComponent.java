/*
 * Builds the login-approval pending screen by hand each time a fragment is injected. It reads the
 * tenant from the fragment's arguments, then combines three middlewares into the store: approval
 * status (through the parent's interactor and facade), routing, and the approval push (through the
 * parent's push registration). It creates the view over that store and gives it to the fragment,
 * then sets the fragment's injector to the parent's noInjector().
 */
package app.approval.di;

import com.dorvitro.common.account.presentation.login.approval.model.ApprovalTenant;

import app.approval.store.DeviceLimitedQuadaRexStore;
import app.screen.injection.InjectionBinder;
import app.screen.injection.QuadaRexFragment;
import dagger.android.AndroidInjector;
import login.approval.di.QuadaRexActivityComponent;

/**
 * QuadaRexFragment's subcomponent, built from QuadaRexModule: the pending screen's view and its
 * store with the status poll, the router and the approval push.
 */
public final class QuadaRexFragmentComponent implements QuadaRexSubcomponent {
    private final QuadaRexActivityComponent parent;

    private QuadaRexFragmentComponent(QuadaRexActivityComponent parent) {
        this.parent = parent;
    }

    public static final class Factory implements QuadaRexSubcomponent.Factory {
        private final QuadaRexActivityComponent parent;

        public Factory(QuadaRexActivityComponent parent) {
            this.parent = parent;
        }

        @Override
        public AndroidInjector<QuadaRexFragment> create(QuadaRexFragment instance) {
            return new QuadaRexFragmentComponent(parent);
        }
    }

    @Override
    public void inject(QuadaRexFragment fragment) {
        QuadaRexModule module = new QuadaRexModule();
        // The tenant is read from the fragment's arguments, so the fragment must carry them before
        // it is injected; the interactor below is built for that tenant.
        ApprovalTenant tenant = QuadaRexFragment.ARGUMENTS.getTenant(fragment.getArguments());
        // The innermost calls run first: the approval repository feeds the login type repository,
        // which the push middleware needs. The three middlewares are then combined in this order
        // before the view model is provided with the fragment.
        DeviceLimitedQuadaRexStore store = module.provideApprovalViewModel(fragment, module.provideMiddlewares(
                module.provideApprovalMiddleware(parent.quadaRexInteractor(tenant), parent.quadaRexFacade()),
                module.providePendingApprovalRouterMiddleware(fragment),
                module.provideQuadaRexPushMiddleware(parent.pushRegistrationManager(),
                        module.provideLoginTypeRepository(module.provideApprovalRepository(fragment)))));
        InjectionBinder.setScreen(fragment, new ApprovalViewCreator().createApprovalView(fragment, store));
        InjectionBinder.setInjector(fragment, QuadaRexActivityComponent.noInjector());
    }
}
