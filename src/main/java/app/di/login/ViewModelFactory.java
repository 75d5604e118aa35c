/*
 * Supplies the StateViewModel for the device-limited login screen by fetching the fragment and the
 * middleware list from their providers and passing both to
 * DeviceLimitedLoginModule.createViewModel. Because that module looks the view model up through
 * the fragment's ViewModelStore, repeated get calls for the same fragment return one shared
 * instance.
 */
package app.di.login;

import app.counter.CountFragment;
import app.viewmodel2.StateViewModel;

import middleware.Middleware;

import app.account.base.DelegateBase;
import app.approval.state.DeviceLimitedQuadaRexViewState;
import app.core.holders.ServiceContract;

import dagger.internal.Preconditions;
import dagger.internal.Factory;
import dagger.internal.Provider;

import java.util.List;

public final class ViewModelFactory implements Factory<StateViewModel> {

    private final DeviceLimitedLoginModule module;

    private final Provider<CountFragment> fragment;

    private final Provider<List<Middleware<ServiceContract, DelegateBase, DeviceLimitedQuadaRexViewState>>> middlewares;

    public ViewModelFactory(DeviceLimitedLoginModule module, Provider<CountFragment> fragment, Provider<List<Middleware<ServiceContract, DelegateBase, DeviceLimitedQuadaRexViewState>>> middlewares) {
        this.module = module;
        this.fragment = fragment;
        this.middlewares = middlewares;
    }

    @Override
    public StateViewModel get() {
        // The list provider is asked on every get, even when the store already holds a view model
        // and the new list is therefore not used.
        return provideViewModel(module, fragment.get(), middlewares.get());
    }

    public static ViewModelFactory create(DeviceLimitedLoginModule module, Provider<CountFragment> fragment, Provider<List<Middleware<ServiceContract, DelegateBase, DeviceLimitedQuadaRexViewState>>> middlewares) {
        return new ViewModelFactory(module, fragment, middlewares);
    }

    public static StateViewModel provideViewModel(DeviceLimitedLoginModule module, CountFragment fragment, List<Middleware<ServiceContract, DelegateBase, DeviceLimitedQuadaRexViewState>> middlewares) {
        // checkNotNull only guards a null return from the module; a stored view model is returned
        // as it is.
        return Preconditions.checkNotNull(module.createViewModel(fragment, middlewares));
    }
}
