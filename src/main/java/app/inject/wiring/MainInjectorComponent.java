/*
 * Injects a PreferencesFragment with its presenter by chaining providers. The fragment feeds a
 * repository factory, which feeds the processor list. The fragment and the processors feed the
 * view model, which the presenter factory takes together with the fragment. The two modules are
 * made once per component and shared by every inject call, while the provider chain is rebuilt on
 * each call. The Factory only rejects a null fragment and returns a new component.
 */
package app.inject.wiring;

import app.ui.FragmentBinder;
import app.ui.PreferencesFragment;

import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * PreferencesFragment's subcomponent (About screen), written by hand in the form of a generated
 * one: the link opener, the middlewares, the view model and the presenter, built from
 * AccountInfoModule and SettingsPresenterModule.
 */
public final class MainInjectorComponent implements MainInjector {

    private final AccountInfoModule accountInfoModule = new AccountInfoModule();

    private final SettingsPresenterModule settingsPresenterModule = new SettingsPresenterModule();

    public static final class Factory implements MainInjector.MainInjectorFactory {
        @Override
        public MainInjector create(PreferencesFragment instance) {
            Preconditions.checkNotNull(instance);
            return new MainInjectorComponent();
        }
    }

    @Override
    public void inject(PreferencesFragment instance) {
        Provider<PreferencesFragment> fragment = InstanceFactory.create(instance);
        RepositoryProviderFactory store = RepositoryProviderFactory.create(accountInfoModule, fragment);
        ProcessorListProviderFactory processors = ProcessorListProviderFactory.create(accountInfoModule, store);
        ViewModelProviderFactory viewModel =
                ViewModelProviderFactory.create(accountInfoModule, fragment, processors);
        // Only the presenter is asked for, once, and FragmentBinder puts it into the fragment.
        FragmentBinder.inject(instance,
                PresenterProviderFactory.create(settingsPresenterModule, fragment, viewModel).get());
    }
}
