/*
 * Adapts the account-switch view calls onto the hosting activity's support action bar, the
 * fragment's options-menu flag and a ToolbarPresenter. Each call goes straight to one of these
 * three collaborators given at construction.
 */
package app.account.presenter;

import switchaccount.ui.SwitchAccountView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import mainaction.AccountAction;

import switchaccount.ui.SwitchAccountFragment;

import toolbar.ToolbarPresenter;

public class ActionBarController implements SwitchAccountView {

    private final AppCompatActivity activity;
    private final SwitchAccountFragment fragment;
    private final ToolbarPresenter menuPresenter;

    public ActionBarController(AppCompatActivity activity,
                               SwitchAccountFragment fragment,
                               ToolbarPresenter menuPresenter) {
        this.activity = activity;
        this.fragment = fragment;
        this.menuPresenter = menuPresenter;
    }

    @Override
    public void setToolbar(Toolbar toolbar) {
        activity.setSupportActionBar(toolbar);
    }

    @Override
    public void setProgressVisible(boolean visible) {
        // The progress flag becomes the fragment's options-menu flag, so showing progress makes
        // the fragment contribute menu items.
        fragment.setHasOptionsMenu(visible);
    }

    @Override
    public void setTitle(AccountAction accountAction) {
        // A null action is ignored, so the presenter keeps whatever it was last bound to.
        if (accountAction == null)
            return;

        menuPresenter.bind(accountAction);
    }
}
