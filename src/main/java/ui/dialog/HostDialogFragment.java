/*
 * Shows a dialog whose body is a container holding an AccountSelectionFragment as a child. The
 * view is inflated through a view binding kept in a field, and once the view exists a child
 * transaction puts a new AccountSelectionFragment into the container. That fragment is tagged with
 * its simple class name, and the transaction is committed through FragmentTransactionUtils.
 */
package ui.dialog;

import app.account.selection.AccountSelectionFragment;
import app.util.FragmentTransactionUtils;
import app.view.binding.DialogViewBinding;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public class HostDialogFragment extends DialogFragment {
    private DialogViewBinding binding;

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        // attachToRoot is false because the dialog fragment attaches the returned root itself.
        DialogViewBinding viewBinding = DialogViewBinding.inflate(LayoutInflater.from(getContext()), viewGroup, false);
        this.binding = viewBinding;
        return viewBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle bundle) {
        super.onViewCreated(view, bundle);
        AccountSelectionFragment fragment = AccountSelectionFragment.newInstance();
        FragmentManager childFragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = childFragmentManager.beginTransaction();
        // Replace swaps out any fragment already in the container, so a recreated view still ends
        // up with a single child.
        transaction.replace(this.binding.container.getId(), fragment, AccountSelectionFragment.class.getSimpleName());
        FragmentTransactionUtils.commit(childFragmentManager, transaction);
    }
}
