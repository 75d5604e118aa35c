/*
 * Builds the whole account-info object graph each time a fragment is injected, then hands the
 * resulting view to the fragment. Construction runs bottom-up: API, auth repository, account
 * repository over the fragment's data sources, use cases, middlewares, the view model and finally
 * the view. Each step consumes the ones before it. Everything is new per injection except what
 * comes from the root component: the push registration manager, the application and the state
 * holder.
 */
package app.accountinfo.di;

import com.dorvitro.connector.domain.repository.DorvitroAccountRepository;
import com.dorvitro.connector.domain.usecase.DorvitroAccountUseCase;
import com.dorvitro.connector.domain.usecase.DorvitroAppPushUseCase;

import java.util.List;

import api.AccountInfoApi;
import app.accountinfo.reducer.AccountInfoReducer;
import app.connector.wiring.MainActivityComponent;
import app.di.ConnectorComponent;
import app.infoview.InfoViewState;
import app.push3.PushRegistrationManager;
import app.state.result.UiResult;
import app.sync.account.AccountSyncFragment;
import app.sync.account.AccountSyncFragmentBinder;
import dagger.android.AndroidInjector;
import domain.AuthRepository;
import intents.AccountInfoIntent;
import middleware.Middleware;
import quadarex.di.TenantModule;
import quadarex.di.TenantProviderFactory;

/**
 * AccountSyncFragment's subcomponent: builds the account-info screen of the fragment's account
 * (its view, view model and middlewares, use cases and data sources) from the modules of
 * app.accountinfo.di, and hands the fragment its view.
 */
public final class AccountInfoFragmentSubcomponentImpl implements AccountInfoFragmentSubcomponent {
    private final ConnectorComponent root;

    private AccountInfoFragmentSubcomponentImpl(ConnectorComponent root) {
        this.root = root;
    }

    public static final class Builder implements AccountInfoFragmentSubcomponent.Builder {
        private final ConnectorComponent root;

        public Builder(ConnectorComponent root) {
            this.root = root;
        }

        @Override
        public AndroidInjector<AccountSyncFragment> create(AccountSyncFragment instance) {
            // The fragment instance is dropped here; it reaches inject instead.
            return new AccountInfoFragmentSubcomponentImpl(root);
        }
    }

    @Override
    public void inject(AccountSyncFragment fragment) {
        // One DataSourceModule serves every data-source factory below.
        DataSourceModule dataSources = new DataSourceModule();
        AccountInfoModule accountInfoModule = new AccountInfoModule();
        // The same manager feeds both use cases.
        PushRegistrationManager pushRegistrationManager = root.pushRegistrationManager();

        AccountInfoApi accountInfoApi = AccountInfoApiFactory.provideApi(new RetrofitServiceModule(), fragment);
        // The auth repository is built on the same API instance that the member calls use.
        AuthRepository authRepository = AuthModuleFactory.provideAuthRepository(new AuthModule(), fragment, accountInfoApi);
        DorvitroAccountRepository repository = AccountRepositoryFactory.provideRepository(new AccountRepositoryModule(),
                authRepository,
                dataSources.createDomainSource(fragment),
                dataSources.createMemberDataSource(fragment),
                dataSources.createPersonDataSource(fragment),
                LocalStorageFactory.provideLocalStorage(dataSources, fragment),
                CardDavDataSourceFactory.provideContactsDataSource(dataSources, fragment),
                dataSources.createAccountSyncSource(fragment));
        // This one use case instance is shared by the middlewares and the account delegate.
        DorvitroAccountUseCase accountUseCase = AccountUseCaseFactory.provideUseCase(new AccountUseCaseModule(), fragment,
                pushRegistrationManager, repository);
        DorvitroAppPushUseCase appPushUseCase = AppPushUseCaseFactory.provideAppPushUseCase(new AppPushModule(),
                pushRegistrationManager);

        // The tenant comes from the app's state holder, and the close handler is bound to this
        // fragment.
        List<Middleware<AccountInfoIntent, UiResult, InfoViewState>> middlewares = MiddlewareListFactory.provideMiddlewares(
                accountInfoModule, fragment, accountUseCase, appPushUseCase,
                MainActivityComponent.quadaRexInteractor(root.application()),
                TenantProviderFactory.provideTenant(new TenantModule(), root.appComponent().getStateHolder()),
                AccountDelegateFactory.provideAccountDelegate(accountInfoModule, accountUseCase),
                CloseHandlerFactory.provideCloseHandler(accountInfoModule, fragment));
        // The view model wraps the middleware list built above.
        AccountInfoReducer viewModel = ViewModelFactory.provideViewModel(accountInfoModule, fragment, middlewares);
        // This is the last step: the fragment receives the built view, so every dependency must be
        // ready before this line.
        AccountSyncFragmentBinder.injectListener(fragment,
                AccountInfoViewFactory.provideView(new AccountInfoViewModule(), fragment, viewModel));
    }
}
