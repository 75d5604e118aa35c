/*
 * Hosts the tenant list screen: newInstance packs the typed code and the tenants into arguments,
 * the static getters read them back with defaults, and the content comes from an injected
 * TenantSelectionView. Injection in onAttach must come before onCreateView, which returns that
 * view's root, and onViewCreated then calls its initialize.
 */
package tenant.selection.view;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.dorvitro.common.account.domain.entities.Tenant;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.HasAndroidInjector;
import dagger.android.support.AndroidSupportInjection;

/**
 * 테넌트 선택 fragment: the tenants that a typed code matches, to pick the one to sign in to.
 */
public class TenantSelectionFragment extends Fragment implements HasAndroidInjector {
    private static final String ARGS_DOMAIN = "args_domain";
    private static final String ARGS_TENANTS = "args_tenants";

    /**
     * Both fields are package-private so TenantSelectionFragmentBinder can set them during injection.
     */
    DispatchingAndroidInjector<Object> injector;
    TenantSelectionView view;

    public static TenantSelectionFragment newInstance(String domain, List<Tenant> tenants) {
        Bundle args = new Bundle();
        args.putString(ARGS_DOMAIN, domain);
        // The ArrayList copy is Serializable for putSerializable and keeps later changes to the
        // caller's list out of the arguments.
        args.putSerializable(ARGS_TENANTS, new ArrayList<>(tenants));
        TenantSelectionFragment fragment = new TenantSelectionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The code the user typed.
     */
    public static String getDomain(Bundle bundle) {
        // A null bundle or a missing key both give an empty string, never null.
        return bundle != null ? bundle.getString(ARGS_DOMAIN, "") : "";
    }

    @SuppressWarnings("unchecked")
    public static List<Tenant> getTenants(Bundle bundle) {
        // Without a bundle or without the key the result is an immutable empty list; with the key,
        // the stored object is cast without checking its elements.
        if (bundle != null && bundle.containsKey(ARGS_TENANTS)) {
            return (List<Tenant>) bundle.getSerializable(ARGS_TENANTS);
        }
        return Collections.emptyList();
    }

    @Override
    public AndroidInjector<Object> androidInjector() {
        return injector;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        // Injection runs before super.onAttach, so view and injector are set by the time
        // onCreateView dereferences view.
        AndroidSupportInjection.inject(this);
        super.onAttach(context);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The inflater and container go unused: the root comes from the injected view's binding.
        return view.getView();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // this.view is the injected TenantSelectionView; the bare name would be the method's
        // parameter.
        this.view.initialize();
    }
}
