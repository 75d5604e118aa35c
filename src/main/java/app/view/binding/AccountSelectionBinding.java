/*
 * Inflates account_selection with no parent and, in the private constructor, finds the account
 * list, add button, loading view and help view by id, so a caller reaches all four through one
 * object. The root must be a ConstraintLayout or the cast in inflate throws ClassCastException,
 * and the four ids must exist for the @NonNull fields to hold, since findViewById results are
 * stored unchecked.
 */
package app.view.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dorvitro.common.account.main.common.view.AccountCommonBottomView;

/**
 * View binding of the login screen's account selection (layout account_selection): the stored
 * accounts, the add button, the loading view and the help link.
 */
public final class AccountSelectionBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final RecyclerView accountList;
    @NonNull
    public final Button addAccountButton;
    @NonNull
    public final ProgressBar loadingView;
    @NonNull
    public final AccountCommonBottomView helpSupportView;

    private AccountSelectionBinding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
        this.accountList = rootView.findViewById(com.dorvitro.connector.R.id.accountList);
        this.addAccountButton = rootView.findViewById(com.dorvitro.connector.R.id.addAccountButton);
        this.loadingView = rootView.findViewById(com.dorvitro.connector.R.id.loadingView);
        this.helpSupportView = rootView.findViewById(com.dorvitro.connector.R.id.helpSupportView);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AccountSelectionBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the root's layout_ attributes are not turned into layout params, and
        // the caller must add getRoot() to a hierarchy itself.
        View root = inflater.inflate(com.dorvitro.connector.R.layout.account_selection, null, false);
        return new AccountSelectionBinding((ConstraintLayout) root);
    }
}
