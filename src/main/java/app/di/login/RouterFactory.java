/*
 * Supplies the LogoutUseCase for the screen by asking the module for a router bound to the
 * CountFragment taken from the fragment provider.
 */
package app.di.login;

import app.counter.CountFragment;

import router.LogoutUseCase;

import dagger.internal.Preconditions;
import dagger.internal.Factory;
import dagger.internal.Provider;

public final class RouterFactory implements Factory<LogoutUseCase> {

    private final DeviceLimitedLoginModule module;

    private final Provider<CountFragment> fragment;

    public RouterFactory(DeviceLimitedLoginModule module, Provider<CountFragment> fragment) {
        this.module = module;
        this.fragment = fragment;
    }

    @Override
    public LogoutUseCase get() {
        return provideRouter(module, fragment.get());
    }

    public static RouterFactory create(DeviceLimitedLoginModule module, Provider<CountFragment> fragment) {
        return new RouterFactory(module, fragment);
    }

    public static LogoutUseCase provideRouter(DeviceLimitedLoginModule module, CountFragment fragment) {
        // The fragment is fixed at this call, so the returned router always closes this fragment's
        // screen even if the provider later yields another one.
        return Preconditions.checkNotNull(module.createRouter(fragment));
    }
}
