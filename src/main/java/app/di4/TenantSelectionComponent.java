/*
 * Each inject rebuilds TenantSelectionFragment's graph from the parent LoginActivityComponent. The
 * parent's member repository becomes a repository and use case, its account service is wrapped in
 * an email checker and an account service, and a tenant-info source and an approval navigator are
 * built over the fragment. ProvideLoginActionsFactory gathers these with the parent's activity,
 * calendar, data and quadaRex members, a TenantModelMapper and the login session into the
 * middleware list. The view model is built from that list, then the view from the view model and a
 * dialog controller, and finally an empty child injector is set.
 */
package app.di4;

import java.util.Collections;

import app.action.ViewAction;
import app.di.LoginActivityComponent;
import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import middleware.Middleware;
import selection.ContactsConsumer;
import tenant.mapper.TenantModelMapper;
import tenant.selection.TenantSelectionViewState;
import tenant.selection.view.TenantSelectionFragment;
import tenant.selection.view.TenantSelectionFragmentBinder;
import tenant.selection.viewmodel.TenantSelectionViewModel;

import java.util.List;

/**
 * TenantSelectionFragment's subcomponent (ApprovalSubcomponent), built from this package's
 * modules: the tenants of the typed code, the device's accounts, the navigator to the web sign-in,
 * the view model with its middlewares and the list view over the account_bottom_list layout.
 */
public final class TenantSelectionComponent implements ApprovalSubcomponent {
    private final LoginActivityComponent parent;

    private TenantSelectionComponent(LoginActivityComponent parent) {
        this.parent = parent;
    }

    public static final class Factory implements ApprovalSubcomponent.Builder {
        private final LoginActivityComponent parent;

        public Factory(LoginActivityComponent parent) {
            this.parent = parent;
        }

        @Override
        public AndroidInjector<TenantSelectionFragment> create(TenantSelectionFragment instance) {
            // The fragment is not kept; inject receives it again.
            return new TenantSelectionComponent(parent);
        }
    }

    @Override
    public void inject(TenantSelectionFragment fragment) {
        ProviderModule providerModule = new ProviderModule();
        AccountModule accountModule = new AccountModule();
        LoginActionsModule actionsModule = new LoginActionsModule();
        // The mapper must exist before the actions list, which takes it as an argument.
        TenantModelMapper mapper = ProvideStringProviderFactory.provideStringProvider(actionsModule);
        List<Middleware<ContactsConsumer, ViewAction, TenantSelectionViewState>> actions =
                ProvideLoginActionsFactory.provideLoginActions(actionsModule, parent.activity(),
                        ProvideTenantInfoFactory.provideTenantInfo(new TenantInfoModule(), fragment),
                        ProvideUseCaseFactory.provideUseCase(providerModule,
                                ProvideRepositoryFactory.provideRepository(providerModule, parent.memberRepository())),
                        parent.calendarUseCase(),
                        ProvideAccountServiceFactory.provideAccountService(accountModule,
                                ProvideEmailCheckerFactory.provideEmailChecker(accountModule, parent.accountService())),
                        parent.dataUseCase(), parent.quadaRexInteractor(),
                        ProvideApprovalNavigatorFactory.provideApprovalNavigator(new ApprovalNavigatorModule(), fragment),
                        mapper, parent.loginSession());
        // One actionsModule instance serves the mapper, the actions and the view model.
        TenantSelectionViewModel viewModel = ProvideLoginViewModelFactory.provideLoginViewModel(actionsModule, fragment, actions);
        LoginViewModule viewModule = new LoginViewModule();
        // The view needs the view model, so it is set after it.
        TenantSelectionFragmentBinder.setView(fragment, ProvideLoginViewFactory.provideLoginView(viewModule, fragment, viewModel,
                ProvideDialogControllerFactory.provideDialogController(viewModule)));
        // No child of this fragment can find a factory through this empty injector.
        TenantSelectionFragmentBinder.setAndroidInjector(fragment, DispatchingAndroidInjector_Factory.newInstance(
                Collections.emptyMap(), Collections.emptyMap()));
    }
}
