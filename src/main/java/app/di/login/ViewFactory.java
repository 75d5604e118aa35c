/*
 * Supplies the CountView by passing the fragment and the StateViewModel from their providers to
 * ViewModule.createView, which inflates the layout and wires state rendering. The static
 * provideView does the same without a factory instance.
 */
package app.di.login;

import app.counter.CountFragment;
import app.counter.CountView;
import app.viewmodel2.StateViewModel;

import dagger.internal.Preconditions;
import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ViewFactory implements Factory<CountView> {

    private final ViewModule module;

    private final Provider<CountFragment> fragment;

    private final Provider<StateViewModel> viewModel;

    public ViewFactory(ViewModule module, Provider<CountFragment> fragment, Provider<StateViewModel> viewModel) {
        this.module = module;
        this.fragment = fragment;
        this.viewModel = viewModel;
    }

    @Override
    public CountView get() {
        // Each get inflates a new binding and registers one more state observer on the view model.
        return provideView(module, fragment.get(), viewModel.get());
    }

    public static ViewFactory create(ViewModule module, Provider<CountFragment> fragment, Provider<StateViewModel> viewModel) {
        return new ViewFactory(module, fragment, viewModel);
    }

    public static CountView provideView(ViewModule module, CountFragment fragment, StateViewModel viewModel) {
        // A null view from the module throws here instead of reaching the fragment.
        return Preconditions.checkNotNull(module.createView(fragment, viewModel));
    }
}
