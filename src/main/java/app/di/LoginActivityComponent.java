/*
 * Builds the login flow's objects for LoginActivity and its fragments. inject stores the activity
 * and hands it a dispatching injector. That injector's factories for tenant input, tenant
 * selection, web sign-in and account selection all receive this component and call back into it
 * for what they need. Every accessor builds new objects on each call, such as HTTP clients,
 * Retrofit, sessions, the account service and the approval interactor. Only the application and
 * the injected activity are kept.
 */
package app.di;

import app.connector.wiring.MainActivityComponent;
import android.app.Application;

import com.dorvitro.common.account.main.LoginActivity;
import com.dorvitro.common.account.main.LoginActivityMembersInjector;
import com.dorvitro.entity.Session;
import com.dorvitro.repository.RepositoryProvider;
import com.google.gson.GsonBuilder;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import account.api.MemberRepository;
import app.di3.ApiModule;
import app.di3.ApiServiceProvider;
import app.di3.FlowFactory;
import app.di3.FlowModule;
import app.di3.PresenterFactory2;
import app.di3.PresenterProvider;
import app.di3.RouterFactory2;
import app.di3.RouterProvider;
import app.di3.TenantInputComponent;
import app.di4.TenantSelectionComponent;
import app.login.session.LoginSession;
import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import delegate.CalendarUseCase;
import delegate.DataUseCase;
import impl.TenantStoreImpl;
import javax.inject.Provider;
import login.di.AccountListProvider;
import login.di.AccountLoaderFactory;
import login.di.AccountLocalDataSourceFactory;
import login.di.LoginModule;
import login.di.LoginPresenterFactory;
import login.di.LoginRepositoryFactory;
import login.webview.LoginWebViewComponent;
import login.webview.LoginWebViewFragment;
import network.ApiService2;
import network.ApiServiceImpl;
import network.retrofit.SessionServiceFactory;
import okhttp3.OkHttpClient;
import quadarex.usecase.QuadaRexInteractor;
import resource.AccountUtils;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import scheduler.SchedulerProvider;
import service.AccountService;
import tenant.input.TenantInputFragment;
import tenant.selection.view.TenantSelectionFragment;

/**
 * LoginActivity's subcomponent: hands the activity the injector of its fragments (tenant code
 * input, tenant selection, web sign-in), which share what this component builds: the current
 * login, the device's accounts (AccountService), the member of a web session (CalendarUseCase), the
 * tenant domain check (DataUseCase) and the login-approval interactor.
 */
public final class LoginActivityComponent implements AndroidInjector<LoginActivity> {
    /** The groupware API calls carry full tenant URLs; Retrofit's base URL is this placeholder. */
    public static final String BASE_URL = "https://localhost/";

    private final Application application;
    /**
     * Set in inject and null until then, so accessors that use it, such as accountService and
     * memberRepository, need inject to have run first.
     */
    private LoginActivity activity;

    private LoginActivityComponent(Application application) {
        this.application = application;
    }

    public static final class Factory implements AndroidInjector.Factory<LoginActivity> {
        private final Application application;

        public Factory(Application application) {
            this.application = application;
        }

        @Override
        public AndroidInjector<LoginActivity> create(LoginActivity instance) {
            // The activity is not taken here; it is recorded when inject runs.
            return new LoginActivityComponent(application);
        }
    }

    @Override
    public void inject(LoginActivity instance) {
        // Stored first, because the fragment factories receive this component and read the
        // activity through it.
        activity = instance;
        LoginActivityMembersInjector.injectAndroidInjector(instance, fragmentInjector());
    }

    private DispatchingAndroidInjector<Object> fragmentInjector() {
        Map<Class<?>, Provider<AndroidInjector.Factory<?>>> factories = new HashMap<>();
        factories.put(TenantInputFragment.class, () -> new TenantInputComponent.Factory(this));
        factories.put(TenantSelectionFragment.class, () -> new TenantSelectionComponent.Factory(this));
        factories.put(LoginWebViewFragment.class, () -> new LoginWebViewComponent.Factory(this));
        // A fragment class not in this map makes Dagger's dispatching injector throw
        // IllegalArgumentException.
        factories.put(app.account.selection.AccountSelectionFragment.class,
                () -> new app.di2.AccountSelectionComponent.Factory(this));
        return DispatchingAndroidInjector_Factory.newInstance(factories,
                Collections.<String, Provider<AndroidInjector.Factory<?>>>emptyMap());
    }

    public Application application() {
        return application;
    }

    public LoginActivity activity() {
        return activity;
    }

    public LoginSession loginSession() {
        // Each call asks a new RepositoryProvider for the login session.
        return new RepositoryProvider().getLoginSession();
    }

    public OkHttpClient okHttpClient() {
        // A new client per call, from a new Session.
        return SessionServiceFactory.buildClient(new Session(), false);
    }

    public AccountService accountService() {
        LoginModule loginModule = new LoginModule();
        // The presenter takes the activity, so this must be called after inject; it also receives
        // a fresh repository and login session.
        return LoginPresenterFactory.providePresenter(loginModule, activity,
                LoginRepositoryFactory.provideRepository(loginModule), loginSession());
    }

    /**
     * The accounts of the device, as the login screens list them.
     */
    public MemberRepository memberRepository() {
        AccountListProvider listProvider = new AccountListProvider();
        // The loader reads accounts through a freshly built accountService, so the same inject
        // precondition applies.
        return AccountLocalDataSourceFactory.provideLocalDataSource(listProvider,
                AccountLoaderFactory.provideLoader(listProvider, accountService()));
    }

    public CalendarUseCase calendarUseCase() {
        // Built on its own Retrofit instance; each call yields a new use case over a new tenant
        // store.
        ApiService2 apiService = retrofit().create(ApiService2.class);
        return new CalendarUseCase(new TenantStoreImpl(new ApiServiceImpl(apiService, AccountUtils.getBuildInfo())));
    }

    public DataUseCase dataUseCase() {
        // Providers chained innermost first: an API service on BASE_URL with a new client, then
        // the flow, presenter and router built on it. The router is what is returned as the
        // DataUseCase.
        return RouterFactory2.provide(new RouterProvider(),
                PresenterFactory2.provide(new PresenterProvider(),
                        FlowFactory.provide(new FlowModule(),
                                ApiServiceProvider.provide(new ApiModule(), BASE_URL, okHttpClient()))));
    }

    /**
     * Login approval of a tenant: whether this device's approval is recorded here, else its status
     * on the tenant (the status calls carry full tenant URLs).
     */
    public QuadaRexInteractor quadaRexInteractor() {
        // Delegates to MainActivityComponent so the login and main screens build the interactor
        // the same way; each call yields a new one.
        return MainActivityComponent.quadaRexInteractor(application);
    }

    private Retrofit retrofit() {
        // Uses the same converter and call adapter as the approval Retrofit: lenient Gson, and
        // RxJava calls subscribed on SchedulerProvider.io().
        return new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .client(okHttpClient())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(SchedulerProvider.io()))
                .addConverterFactory(GsonConverterFactory.create(new GsonBuilder().setLenient().create()))
                .build();
    }
}
