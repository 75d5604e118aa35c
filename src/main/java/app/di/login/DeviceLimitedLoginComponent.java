/*
 * Each inject creates a new DeviceLimitedLoginModule and builds from the inside out: a router over
 * the fragment, a middleware from the parent's quadaRexFacade and that router, a one-element
 * middleware list, then a StateViewModel for the fragment. ViewModule then turns the view model
 * into the fragment's view.
 */
package app.di.login;

import app.counter.CountFragment;
import app.viewmodel2.StateViewModel;
import dagger.android.AndroidInjector;
import login.approval.di.QuadaRexActivityComponent;

/**
 * CountFragment's subcomponent, built from DeviceLimitedLoginModule: the device-limit screen and its
 * view model, whose middleware lets go of the login and goes back to the login screen.
 */
public final class DeviceLimitedLoginComponent implements DeviceLimitedLoginSubcomponent {
    private final QuadaRexActivityComponent parent;

    private DeviceLimitedLoginComponent(QuadaRexActivityComponent parent) {
        this.parent = parent;
    }

    public static final class Factory implements DeviceLimitedLoginSubcomponent.Builder {
        private final QuadaRexActivityComponent parent;

        public Factory(QuadaRexActivityComponent parent) {
            this.parent = parent;
        }

        @Override
        public AndroidInjector<CountFragment> create(CountFragment instance) {
            // The fragment is not kept here; inject receives it again and builds everything per
            // call.
            return new DeviceLimitedLoginComponent(parent);
        }
    }

    @Override
    public void inject(CountFragment fragment) {
        DeviceLimitedLoginModule module = new DeviceLimitedLoginModule();
        StateViewModel viewModel = module.createViewModel(fragment, module.createMiddlewareList(
                module.createMiddleware(parent.quadaRexFacade(), module.createRouter(fragment))));
        // The view can only be built once the view model exists, which fixes this order.
        fragment.setView(new ViewModule().createView(fragment, viewModel));
        fragment.setChildFragmentInjector(QuadaRexActivityComponent.noInjector());
    }
}
