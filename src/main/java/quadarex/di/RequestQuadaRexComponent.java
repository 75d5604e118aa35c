/*
 * Hand-built injector for the approval-request fragment. The factory keeps the activity component,
 * and inject builds the screen's middlewares from the parent's shared objects. It then wires them
 * into a view model and a view and stores both on the fragment's public fields.
 */
package quadarex.di;

import com.dorvitro.common.account.presentation.login.approval.model.ApprovalTenant;

import dagger.android.AndroidInjector;
import login.approval.di.QuadaRexActivityComponent;
import middleware.LoginApprovalMiddleware;
import quadarex.usecase.QuadaRexInteractor;
import request.RequestLoginApprovalFragment;
import viewmodel.RequestQuadaRexViewModel;

/**
 * RequestLoginApprovalFragment's subcomponent, built from RequestQuadaRexModule: the view over the
 * editor layout and its view model with the request's middlewares.
 */
public final class RequestQuadaRexComponent implements RequestQuadaRexInjector {
    private final QuadaRexActivityComponent parent;

    private RequestQuadaRexComponent(QuadaRexActivityComponent parent) {
        this.parent = parent;
    }

    /**
     * The Android injection framework calls this with the fragment. create keeps only the parent,
     * and the fragment reaches the component later through inject.
     */
    public static final class Factory implements RequestQuadaRexInjector.Builder {
        private final QuadaRexActivityComponent parent;

        public Factory(QuadaRexActivityComponent parent) {
            this.parent = parent;
        }

        @Override
        public AndroidInjector<RequestLoginApprovalFragment> create(RequestLoginApprovalFragment instance) {
            return new RequestQuadaRexComponent(parent);
        }
    }

    @Override
    public void inject(RequestLoginApprovalFragment fragment) {
        RequestQuadaRexModule module = new RequestQuadaRexModule();
        // Read from the fragment's arguments. It is null when the fragment was made with no
        // tenant, and it is passed on to the parent as it is.
        ApprovalTenant tenant = RequestLoginApprovalFragment.Args.parseTenant(fragment.getArguments());
        // The interactor is asked of the parent per tenant, so each fragment gets one for its own
        // tenant.
        QuadaRexInteractor interactor = parent.quadaRexInteractor(tenant);
        RequestQuadaRexViewModel viewModel = module.provideViewModel(fragment, module.provideMiddlewares(
                new LoginApprovalMiddleware(parent.deviceInfoRepository()),
                module.provideRequestQuadaRexMiddleware(interactor, parent.quadaRexFacade()),
                module.provideRequestQuadaRexRouterMiddleware(fragment),
                module.provideQuadaRexMiddleware(parent.notificationPermissionFacade()),
                module.provideQuadaRexPushMiddleware(parent.pushRegistrationManager(),
                        module.provideLoginTypeRepository(module.provideApprovalRepository(fragment)))));
        // Built after the view model because the view is handed it. The fragment's onCreateView
        // returns this view's root, so inject must run before then.
        fragment.view = new RequestQuadaRexViewModule().createView(fragment, viewModel);
        // Set from the parent's noInjector(), so androidInjector() does not return null once
        // inject has run.
        fragment.androidInjector = QuadaRexActivityComponent.noInjector();
    }
}
