/*
 * Each inject rebuilds TenantInputFragment's graph from the parent LoginActivityComponent. Four
 * use cases come first: a sync use case from the session's login footprints, an account use case
 * from an API service on LoginActivityComponent.BASE_URL with the parent's OkHttp client, a
 * contacts use case over the member repository, and a person use case over the account service.
 * UseCaseListFactory combines them with the parent's calendar, data and quadaRex members, a
 * fragment router, an activity router and the session. ViewModelFactory2 makes the view model from
 * that list. The view and an empty child injector are set last.
 */
package app.di3;

import com.dorvitro.common.account.main.LoginActivity;

import java.util.Collections;

import app.account.approval.ApprovalTenantView;
import app.di.LoginActivityComponent;
import app.login.session.LoginSession;
import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import delegate.AccountUseCase;
import delegate.ContactsUseCase;
import delegate.PersonUseCase;
import delegate.SyncUseCase;
import tenant.input.TenantInputFragment;
import tenant.input.TenantInputFragmentBinder;
import viewmodel.TenantViewStateReducer;

/**
 * TenantInputFragment's subcomponent (LoginActivitySubcomponent), built from this package's
 * modules: the tenant history, the tenant lookup by code, the device's accounts, the tenant domain
 * check, the view model with its middlewares and the presenter over the tenant_history layout.
 */
public final class TenantInputComponent implements LoginActivitySubcomponent {
    private final LoginActivityComponent parent;

    private TenantInputComponent(LoginActivityComponent parent) {
        this.parent = parent;
    }

    public static final class Factory implements LoginActivitySubcomponent.Factory {
        private final LoginActivityComponent parent;

        public Factory(LoginActivityComponent parent) {
            this.parent = parent;
        }

        @Override
        public AndroidInjector<TenantInputFragment> create(TenantInputFragment instance) {
            return new TenantInputComponent(parent);
        }
    }

    @Override
    public void inject(TenantInputFragment fragment) {
        // Read once, so the same activity and session are handed to every factory below.
        LoginActivity activity = parent.activity();
        LoginSession loginSession = parent.loginSession();

        LoginDataModule dataModule = new LoginDataModule();
        ViewModuleProvider repositories = new ViewModuleProvider();
        PresenterModule useCases = new PresenterModule();
        // Read from the inside out: the footprints feed a local data source, then a repository,
        // then the SyncUseCase.
        SyncUseCase history = RouterFactory.provide(useCases, RepositoryFactory2.provide(repositories,
                LocalDataSourceFactory.provide(dataModule,
                        FootPrintSourceFactory.provide(dataModule, loginSession.getLoginFootPrints()))));
        // The client comes from the parent, while the Retrofit module is new on every inject.
        AccountUseCase tenants = PresenterFactory.provide(useCases, ViewModelFactory.provide(repositories,
                LoginUseCaseFactory.provide(dataModule,
                        ApiServiceFactory.provide(new RetrofitModule(), LoginActivityComponent.BASE_URL, parent.okHttpClient()))));
        InteractorModule accounts = new InteractorModule();
        ContactsUseCase accountList = ListenerFactory.provide(accounts,
                InteractorFactory.provide(accounts, parent.memberRepository()));
        ApprovalModule approvalModule = new ApprovalModule();
        PersonUseCase person = ApprovalRouterFactory.provide(approvalModule,
                ApprovalCallbackFactory.provide(approvalModule, parent.accountService()));

        LoginActivityModule activityModule = new LoginActivityModule();
        ApprovalTenantView router = InteractorFactory2.provide(activityModule, fragment);
        // The activity goes in twice, once directly and once inside ActivityRouterFactory's
        // router; the argument order must follow UseCaseListFactory.provide.
        TenantViewStateReducer viewModel = ViewModelFactory2.provide(activityModule, fragment,
                UseCaseListFactory.provide(activityModule, activity, history, tenants, accountList,
                        parent.calendarUseCase(), person, parent.dataUseCase(), parent.quadaRexInteractor(), router,
                        ActivityRouterFactory.provide(activityModule, activity), loginSession));

        InfoModule infoModule = new InfoModule();
        // Built after the view model, which it takes as input, together with a config from
        // InfoModule.
        TenantInputFragmentBinder.setView(fragment, RepositoryFactory.provide(infoModule, fragment, viewModel,
                ConfigFactory.provide(infoModule, ConfigModuleFactory.provide(infoModule))));
        TenantInputFragmentBinder.setAndroidInjector(fragment, DispatchingAndroidInjector_Factory.newInstance(
                Collections.emptyMap(), Collections.emptyMap()));
    }
}
