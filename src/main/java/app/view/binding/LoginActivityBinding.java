/*
 * Inflates login_activity with no parent and exposes its root FragmentContainerView twice, as
 * getRoot() and as fragmentContainer, so fragment transactions target the root view itself. The
 * root must be a FragmentContainerView or the cast in inflate throws.
 */
package app.view.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of the login screen (layout login_activity): the container of its fragments.
 */
public final class LoginActivityBinding implements ViewBinding {
    @NonNull
    private final FragmentContainerView rootView;

    @NonNull
    public final FragmentContainerView fragmentContainer;

    private LoginActivityBinding(@NonNull FragmentContainerView rootView) {
        this.rootView = rootView;
        // The same object as rootView; no child lookup is done.
        this.fragmentContainer = rootView;
    }

    @Override
    @NonNull
    public FragmentContainerView getRoot() {
        return rootView;
    }

    @NonNull
    public static LoginActivityBinding inflate(@NonNull LayoutInflater inflater) {
        View root = inflater.inflate(com.dorvitro.connector.R.layout.login_activity, null, false);
        return new LoginActivityBinding((FragmentContainerView) root);
    }
}
