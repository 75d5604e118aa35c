/*
 * Builds the view for an AccountSelectionFragment and wires it to the ViewStateReducer in both
 * directions. The presenter gets viewModel::dispatch to send intents, and presenter::render is
 * registered on the view model's view state with the fragment as owner. The branch chooses the
 * orientation binding and presenter when the parent fragment is a HostDialogFragment, the same
 * test ViewModelModule.isParentFragment makes. Any other parent, including none, gets the plain
 * binding and presenter.
 */
package app.di2;

import retry.Backoff;

import app.account.selection.AccountSelectionFragment;
import app.account.selection.AccountSelectionOrientationPresenter;
import app.account.selection.AccountSelectionView;
import app.account.selection.AccountSelectionViewPresenter;
import ui.dialog.HostDialogFragment;
import app.view.binding.AccountSelectionBinding;
import app.view.binding.AccountSelectionOrientationBinding;
import app.viewmodel.ViewStateReducer;

import android.content.Context;
import android.view.LayoutInflater;

public class ViewCreator {

    AccountSelectionView createView(
            final AccountSelectionFragment fragment,
            final ViewStateReducer viewModel
    ) {
        // A Fragment's getContext() can be null when it is not attached, and LayoutInflater.from
        // needs a real Context, so call this while the fragment is attached.
        final Context context = fragment.getContext();
        if (fragment.getParentFragment() instanceof HostDialogFragment) {
            final AccountSelectionOrientationBinding binding =
                    AccountSelectionOrientationBinding.inflate(LayoutInflater.from(context));
            final AccountSelectionOrientationPresenter presenter =
                    new AccountSelectionOrientationPresenter(
                            binding,
                            new Backoff(),
                            viewModel::dispatch
                    );
            // Each branch registers its own presenter, because the two presenter types differ. A
            // new Backoff is created per view.
            viewModel.getViewState().observe(fragment, presenter::render);
            return presenter;
        } else {
            final AccountSelectionBinding binding =
                    AccountSelectionBinding.inflate(LayoutInflater.from(context));
            final AccountSelectionViewPresenter presenter =
                    new AccountSelectionViewPresenter(
                            binding,
                            new Backoff(),
                            viewModel::dispatch
                    );
            viewModel.getViewState().observe(fragment, presenter::render);
            return presenter;
        }
    }
}
