/*
 * Builds the pieces behind the account info preferences screen: a store that wraps the fragment in
 * AboutLinkOpener, and a middleware list. In that list an InfoPresenter comes before an
 * InfoActionRouter holding the store. The view model comes from a ViewModelProvider scoped to the
 * fragment, so repeated calls for one fragment return the same instance, and the processor list
 * only shapes the first one.
 */
package app.inject.wiring;

import androidx.lifecycle.ViewModelProvider;

import app.about.AboutLinkOpener;
import app.ui.PreferencesFragment;
import viewmodel.AccountInfoViewModel;
import viewmodel.ViewModelFactory;
import aboutaction.AccountInfoAction;
import abouteffect.AccountInfoEffect;
import about.navigation.AccountInfoStore;
import info.InfoActionRouter;
import info.InfoPresenter;
import about.state.AboutViewState;
import middleware.Middleware;

import java.util.Arrays;
import java.util.List;

public class AccountInfoModule {

    AccountInfoStore provideRepository(PreferencesFragment fragment) {
        return new AboutLinkOpener(fragment);
    }

    AccountInfoViewModel provideViewModel(PreferencesFragment fragment, List<Middleware<AccountInfoAction, AccountInfoEffect, AboutViewState>> processorList) {
        return new ViewModelProvider(fragment, new ViewModelFactory(processorList)).get(AccountInfoViewModel.class);
    }

    List<Middleware<AccountInfoAction, AccountInfoEffect, AboutViewState>> provideProcessors(AccountInfoStore store) {
        return Arrays.asList(
                new InfoPresenter(),
                new InfoActionRouter(store)
        );
    }
}
