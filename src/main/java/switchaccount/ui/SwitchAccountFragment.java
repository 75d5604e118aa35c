/*
 * Hosts a switch-account screen and delegates all of its work to an injected
 * SwitchAccountPresenter. The fragment only forwards lifecycle, menu and tenant calls. The tenant
 * given to newInstance travels as a Serializable argument and is handed over through bindTenant
 * once the view exists. updateTenant pushes a later tenant through showTenant. The presenter must
 * be injected in onAttach before any other callback uses it.
 */
package switchaccount.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.dorvitro.connector.presentation.main.model.SwitchAccountTenant;

import dagger.android.support.AndroidSupportInjection;

public class SwitchAccountFragment extends Fragment {
    /**
     * Package-visible so that SwitchAccountPresenterInjector can assign it; it stays null until
     * injection runs in onAttach.
     */
    SwitchAccountPresenter presenter;

    public static SwitchAccountFragment newInstance(SwitchAccountTenant switchAccountTenant) {
        Bundle bundle = new Bundle();
        // This key must match the one read back in onViewCreated.
        bundle.putSerializable("EXTRA_KEY_SWITCH_ACCOUNT_TENANT", switchAccountTenant);
        SwitchAccountFragment switchAccountFragment = new SwitchAccountFragment();
        switchAccountFragment.setArguments(bundle);
        return switchAccountFragment;
    }

    public void updateTenant(SwitchAccountTenant switchAccountTenant) {
        this.presenter.showTenant(switchAccountTenant);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        // Injection comes before super.onAttach, so the presenter is ready for every later
        // callback.
        AndroidSupportInjection.inject(this);
        super.onAttach(context);
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater menuInflater) {
        // The presenter alone fills the menu.
        this.presenter.createOptionsMenu(menu, menuInflater);
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        // The presenter builds the whole view itself, without the supplied inflater or container.
        return this.presenter.createView();
    }

    @Override
    public void onDestroy() {
        this.presenter.destroy();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem menuItem) {
        return this.presenter.handleMenuItem(menuItem);
    }

    @Override
    public void onPause() {
        // The presenter pauses before the superclass does, and in onResume it resumes after it.
        this.presenter.pause();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        this.presenter.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        this.presenter.onStart();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle bundle) {
        Bundle arguments = getArguments();
        // If arguments are missing, the presenter is bound to a null tenant.
        SwitchAccountTenant tenant = arguments != null ? (SwitchAccountTenant) arguments.getSerializable("EXTRA_KEY_SWITCH_ACCOUNT_TENANT") : null;
        this.presenter.bindTenant(tenant);
    }
}
