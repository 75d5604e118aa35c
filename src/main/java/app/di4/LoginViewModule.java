/*
 * Builds the error mapper and the tenant selection view, and connects the view to the view model
 * in both directions.
 */
package app.di4;

import android.view.LayoutInflater;

import app.error.mapper.ErrorMapper;
import retry.Backoff;
import app.view.binding.AccountBottomListBinding;
import tenant.selection.view.TenantSelectionFragment;
import tenant.selection.view.TenantSelectionView;
import tenant.selection.view.TenantSelectionViewImpl;
import tenant.selection.viewmodel.TenantSelectionViewModel;

public class LoginViewModule {
    ErrorMapper createDialogController() {
        return new Backoff();
    }

    TenantSelectionView createLoginView(TenantSelectionFragment fragment, TenantSelectionViewModel viewModel,
                                        ErrorMapper dialogController) {
        AccountBottomListBinding binding = AccountBottomListBinding.inflate(LayoutInflater.from(fragment.getContext()));
        // UI events reach the view model through viewModel::dispatch, and the observe call below
        // sends each new view state back to render, tied to the fragment as lifecycle owner.
        TenantSelectionViewImpl view = new TenantSelectionViewImpl(fragment, binding, viewModel::dispatch, dialogController);

        viewModel.getViewState().observe(fragment, view::render);

        return view;
    }
}
