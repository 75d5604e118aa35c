/*
 * Builds the CountView: inflates the layout, creates a presenter that sends events to the view
 * model's dispatch, and subscribes the presenter to the view model's state.
 */
package app.di.login;

import android.view.LayoutInflater;

import app.counter.CountDispatcher;
import app.counter.CountFragment;
import app.counter.CountPresenter;
import app.counter.CountView;
import app.view.binding.CountLayoutBinding;
import app.viewmodel2.StateViewModel;

public class ViewModule {

    CountView createView(CountFragment fragment, StateViewModel viewModel) {
        CountLayoutBinding binding = CountLayoutBinding.inflate(LayoutInflater.from(fragment.getContext()));
        CountDispatcher dispatcher = viewModel::dispatch;
        CountPresenter presenter = new CountPresenter(fragment, binding, dispatcher);
        // The fragment is the lifecycle owner, so renderState only gets updates while the fragment
        // is active and the observer is removed when it is destroyed.
        viewModel.getViewState().observe(fragment, presenter::renderState);
        return presenter;
    }
}
