/*
 * Builds the account-switch screen's objects for one SwitchAccountFragment on each inject call.
 * The read, account and update use cases and the notification-permission use case feed
 * AccountSwitchMiddleware, and a navigator feeds AccountRouterMiddleware. Both middlewares go into
 * the ToolbarPresenter view model kept in the fragment's ViewModelStore. An AccountListPresenter
 * over an inflated ListBinding then observes that view model's state and is injected into the
 * fragment. The factory holds the application and an interactor provider and reads the interactor
 * once per subcomponent.
 */
package app.connector.wiring;

import android.accounts.AccountManager;
import android.app.Application;
import android.view.LayoutInflater;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.dorvitro.connector.domain.usecase.ConnectorMainAccountUseCase;
import com.dorvitro.connector.domain.usecase.ConnectorMainReadUseCase;
import com.dorvitro.connector.domain.usecase.ConnectorMainUpdateUseCase;
import com.dorvitro.connector.domain.usecase.NotificationPermissionUseCase;
import com.dorvitro.repository.multitenant.SystemAccountStore;

import java.util.Arrays;

import account.AccountMapper;
import app.account.presenter.AccountListPresenter;
import app.account.presenter.ActionBarController;
import app.account.presenter.QuadaRexNavigator;
import app.account.presenter.SystemAccountWriteDelegate;
import app.notification.di.NotificationPermissionModule;
import app.notification.di.PermissionModule;
import app.notification.di.DataSourceFactory;
import app.notification.di.PermissionDelegateFactory;
import app.notification.di.RepositoryFactory;
import app.notification.di.UseCaseFactory;
import app.ui.binding.ListBinding;
import app.util.TextUtil2;
import config.AccountResources;
import connector.AccountRouterMiddleware;
import connector.AccountSwitchMiddleware;
import dagger.internal.InstanceFactory;
import dagger.internal.Provider;
import quadarex.usecase.QuadaRexInteractor;
import switchaccount.ui.SwitchAccountFragment;
import switchaccount.ui.SwitchAccountPresenterInjector;
import toolbar.ToolbarPresenter;

/**
 * SwitchAccountFragment's subcomponent: the account list presenter over the list layout, the
 * action bar controller, and the view model (ToolbarPresenter) with AccountSwitchMiddleware (the
 * use cases of ConnectorMainReadModule / ConnectorMainAccountModule) and the router middleware
 * (QuadaRexNavigator). The presenter renders every view state of the view model.
 */
final class ConnectorSubcomponentImpl implements ConnectorSubcomponent {
    private final Application application;
    private final QuadaRexInteractor quadaRexInteractor;
    private final SwitchAccountFragment fragment;

    ConnectorSubcomponentImpl(Application application, QuadaRexInteractor quadaRexInteractor,
                              SwitchAccountFragment fragment) {
        this.application = application;
        this.quadaRexInteractor = quadaRexInteractor;
        this.fragment = fragment;
    }

    static final class Factory implements ConnectorSubcomponent.Factory {
        private final Application application;
        /**
         * This is a provider that is read in create, so each subcomponent gets whatever interactor
         * the provider returns at that moment.
         */
        private final Provider<QuadaRexInteractor> quadaRexInteractor;

        Factory(Application application, Provider<QuadaRexInteractor> quadaRexInteractor) {
            this.application = application;
            this.quadaRexInteractor = quadaRexInteractor;
        }

        @Override
        public ConnectorSubcomponent create(SwitchAccountFragment instance) {
            return new ConnectorSubcomponentImpl(application, quadaRexInteractor.get(), instance);
        }
    }

    @Override
    public void inject(SwitchAccountFragment instance) {
        // Wraps the fragment as a provider, the form the delegate factories below take.
        Provider<SwitchAccountFragment> host = InstanceFactory.create(instance);
        AccountManager accountManager = AccountManager.get(application);

        ConnectorMainReadModule readModule = new ConnectorMainReadModule();
        // Each factory is built only to be read once with get(). The read use case's delegate sees
        // the fragment through host and a login session from the read module.
        ConnectorMainReadUseCase readUseCase = ReadUseCaseFactory.create(readModule,
                MultiTenantReadDelegateFactory.create(readModule, host, LoginSessionFactory.create(readModule))).get();

        ConnectorMainAccountModule accountModule = new ConnectorMainAccountModule();
        ConnectorMainAccountUseCase accountUseCase = AccountUseCaseFactory.create(accountModule,
                LogoutDelegateFactory.create(accountModule, host),
                CheckMeDelegateFactory.create(accountModule, host)).get();

        // Writes go through the system AccountManager, for the account type read from
        // AccountResources.
        ConnectorMainUpdateUseCase updateUseCase = new ConnectorMainUpdateUseCase(new SystemAccountWriteDelegate(
                new SystemAccountStore(accountManager, TextUtil2.getString(AccountResources.accountType))));

        NotificationPermissionModule permissionStoreModule = new NotificationPermissionModule();
        PermissionModule permissionModule = new PermissionModule();
        // Two modules take part: NotificationPermissionModule supplies the data source and
        // repository, and PermissionModule supplies the permission delegate (over the application)
        // and the use case.
        NotificationPermissionUseCase notificationUseCase = UseCaseFactory.create(permissionModule,
                RepositoryFactory.create(permissionStoreModule, DataSourceFactory.create(permissionStoreModule)),
                PermissionDelegateFactory.create(permissionModule, InstanceFactory.create(application))).get();

        AccountSwitchMiddleware accountMiddleware = new AccountSwitchMiddleware(readUseCase, updateUseCase,
                accountUseCase, quadaRexInteractor, notificationUseCase, new AccountMapper(accountManager));
        AccountRouterMiddleware routerMiddleware = new AccountRouterMiddleware(new QuadaRexNavigator(instance));

        // The factory runs only when the fragment's ViewModelStore holds no ToolbarPresenter yet.
        // Otherwise the existing view model is returned with the middlewares it was first built
        // with, and the ones built above are not attached to it.
        ToolbarPresenter viewModel = new ViewModelProvider(instance, new ViewModelProvider.Factory() {
            @SuppressWarnings("unchecked")
            @Override
            public <T extends ViewModel> T create(Class<T> modelClass) {
                // The cast holds because get asks for ToolbarPresenter.class. The middleware order
                // is account switching first, then routing.
                return (T) new ToolbarPresenter(Arrays.asList(accountMiddleware, routerMiddleware));
            }
        }).get(ToolbarPresenter.class);

        // requireContext and requireActivity throw IllegalStateException if the fragment is not
        // attached, and the cast below needs an AppCompatActivity host. This code must therefore
        // run while the fragment is attached.
        ListBinding binding = ListBinding.inflate(LayoutInflater.from(instance.requireContext()));
        AccountListPresenter presenter = new AccountListPresenter(accountManager, binding,
                new ActionBarController((AppCompatActivity) instance.requireActivity(), instance, viewModel));
        // State is delivered while the fragment is at least STARTED, and the observer is removed
        // when the fragment is destroyed, so the presenter is only updated on a live screen.
        viewModel.getViewState().observe(instance, presenter::updateViewState);

        SwitchAccountPresenterInjector.injectPresenter(instance, presenter);
    }
}
