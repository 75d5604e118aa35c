/*
 * Hosts the tenant input screen, whose content comes from an injected TenantInputView rather than
 * from an inflated layout. Injection in onAttach fills the injector and view fields, onCreateView
 * returns that view's root, and onViewCreated then calls its initialize. So the view must be
 * injected before onCreateView runs.
 */
package tenant.input;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;

import dagger.android.support.AndroidSupportInjection;
import dagger.android.HasAndroidInjector;

/**
 * 테넌트 입력 fragment
 */
public class TenantInputFragment extends Fragment
        implements HasAndroidInjector {
    DispatchingAndroidInjector<Object> injector;
    TenantInputView view;

    /**
     * The arguments bundle is empty and the fragment reads no arguments.
     */
    public static TenantInputFragment newInstance() {
        Bundle args = new Bundle();
        TenantInputFragment fragment = new TenantInputFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public AndroidInjector<Object> androidInjector() {
        return injector;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        // Runs before super.onAttach so the injected fields are set before any later lifecycle
        // callback reads them.
        AndroidSupportInjection.inject(this);
        super.onAttach(context);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The inflater and container are unused; the same root view from the presenter is returned
        // as the fragment's view.
        return view.getView();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Uses this.view, the injected TenantInputView, because the parameter named view shadows
        // the field.
        this.view.initialize();
    }
}
