/*
 * Hosts the account selection screen as a fragment that hands its view and lifecycle work to an
 * injected AccountSelectionView. Dagger fills the presenter and androidInjector fields in
 * onAttach. After that, onCreateView returns the presenter's root view, onViewCreated binds it,
 * onStart forwards to it, and configuration changes ask it to refresh.
 */
package app.account.selection;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import dagger.android.HasAndroidInjector;
import dagger.android.support.AndroidSupportInjection;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;

public class AccountSelectionFragment extends Fragment implements HasAndroidInjector {

    /**
     * Package-private, like presenter, so AccountSelectionFragmentInjector in the same package can
     * assign it; androidInjector() returns it to Dagger for injecting children of this fragment.
     */
    DispatchingAndroidInjector<Object> androidInjector;

    AccountSelectionView presenter;

    public static AccountSelectionFragment newInstance() {
        Bundle args = new Bundle();
        AccountSelectionFragment fragment = new AccountSelectionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public AndroidInjector<Object> androidInjector() {
        return androidInjector;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        // Injection runs first so presenter is set before any later callback dereferences it.
        AndroidSupportInjection.inject(this);
        super.onAttach(context);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        presenter.refresh();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A null presenter means injection did not fill it, and every later callback would fail on
        // it. The exception names the host activity class, or says the activity is null, to show
        // where this happened.
        if (presenter == null) {
            String className;
            if (getActivity() == null) {
                className = "activity is null";
            } else {
                className = getActivity().getClass().getName();
            }
            throw new NullPointerException("AccountSelectionFragment onCreateView() selectionView is null: " + className);
        }

        return presenter.getRootView();
    }

    @Override
    public void onStart() {
        super.onStart();
        presenter.onStart();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        presenter.bind();
    }
}
