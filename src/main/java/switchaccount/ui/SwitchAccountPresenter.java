/*
 * Lists what SwitchAccountFragment forwards to its presenter: building the view and options menu,
 * binding or showing a tenant, handling menu items, and following the start, resume, pause and
 * destroy steps.
 */
package switchaccount.ui;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import com.dorvitro.connector.presentation.main.model.SwitchAccountTenant;

public interface SwitchAccountPresenter {
    void bindTenant(SwitchAccountTenant switchAccountTenant);

    void showTenant(SwitchAccountTenant switchAccountTenant);

    View createView();

    void createOptionsMenu(Menu menu, MenuInflater menuInflater);

    void destroy();

    boolean handleMenuItem(MenuItem menuItem);

    void onResume();

    void onStart();

    void pause();
}
