/*
 * Wires MainActivity's fragments: inject hands the activity a DispatchingAndroidInjector built
 * from a class-keyed map. The map sends SwitchAccountFragment to ConnectorSubcomponentImpl's
 * factory and sends SelectAccountDialogFragment to an inline injector that sets its event logger.
 * Both take their QuadaRexInteractor from the static builder below, which LoginActivityComponent
 * also calls. Each request therefore yields a new Retrofit client and repository chain.
 */
package app.connector.wiring;

import android.app.Application;

import com.dorvitro.common.account.data.datasource.local.QuadaRexAuthStore;
import com.dorvitro.common.account.data.datasource.local.QuadaRexLocalCache;
import com.dorvitro.common.account.data.datasource.remote.QuadaRexRemoteDataSourceImpl;
import com.dorvitro.common.account.data.repository.QuadaRexRepositoryImpl;
import com.dorvitro.connector.main.ui.main.MainActivity;
import com.dorvitro.connector.main.ui.main.MainActivityInjector;
import com.dorvitro.entity.Session;
import com.google.gson.GsonBuilder;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import api.ApiService;
import app.mapper.QuadaRexMapper;
import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import device.DeviceInfoRepositoryImpl;
import javax.inject.Provider;
import network.retrofit.SessionServiceFactory;
import quadarex.usecase.QuadaRexInteractor;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import scheduler.SchedulerProvider;
import switchaccount.ui.SelectAccountDialogFragment;
import switchaccount.ui.SelectAccountDialogInjector;
import switchaccount.ui.SwitchAccountFragment;

/**
 * MainActivity's subcomponent: hands the activity the injector of its fragments, the account list
 * (SwitchAccountFragment, {@link ConnectorSubcomponentImpl}) and the saved-login picker
 * (SelectAccountDialogFragment), which share the login-approval interactor.
 */
public final class MainActivityComponent implements AndroidInjector<MainActivity> {
    private final Application application;

    private MainActivityComponent(Application application) {
        this.application = application;
    }

    public static final class Factory implements AndroidInjector.Factory<MainActivity> {
        private final Application application;

        public Factory(Application application) {
            this.application = application;
        }

        @Override
        public AndroidInjector<MainActivity> create(MainActivity instance) {
            return new MainActivityComponent(application);
        }
    }

    @Override
    public void inject(MainActivity instance) {
        // A new fragment injector is built every time the activity is injected.
        MainActivityInjector.injectAndroidInjector(instance, fragmentInjector());
    }

    private DispatchingAndroidInjector<Object> fragmentInjector() {
        // The map is keyed by exact fragment class. Dagger's dispatching injector throws
        // IllegalArgumentException when a fragment whose class is not in this map is injected.
        Map<Class<?>, Provider<AndroidInjector.Factory<?>>> factories = new HashMap<>();
        factories.put(SwitchAccountFragment.class,
                () -> new ConnectorSubcomponentImpl.Factory(application, () -> quadaRexInteractor(application)));
        factories.put(SelectAccountDialogFragment.class, () -> (AndroidInjector.Factory<SelectAccountDialogFragment>)
                fragment -> instance -> SelectAccountDialogInjector.injectEventLogger(instance, quadaRexInteractor(application)));
        return DispatchingAndroidInjector_Factory.newInstance(factories,
                Collections.<String, Provider<AndroidInjector.Factory<?>>>emptyMap());
    }

    /**
     * Login approval of a tenant: whether this device's approval is recorded here, else its
     * status on the tenant (the status calls carry full tenant URLs). Account info uses it too.
     */
    public static QuadaRexInteractor quadaRexInteractor(Application application) {
        // localhost only fills the host so the base URL is valid; calls that carry full tenant
        // URLs don't use it.
        return quadaRexInteractor(application, "localhost");
    }

    /** The same, with the approval request (the one call without a full URL) sent to {@code host}. */
    public static QuadaRexInteractor quadaRexInteractor(Application application, String host) {
        // Every call builds its own Retrofit, OkHttp client and Gson, so no network objects are
        // shared between interactors. RxJava calls are subscribed on SchedulerProvider.io(), and
        // lenient Gson accepts malformed JSON.
        ApiService apiService = new Retrofit.Builder()
                .baseUrl("https://" + host + "/")
                .client(SessionServiceFactory.buildClient(new Session(), false))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(SchedulerProvider.io()))
                .addConverterFactory(GsonConverterFactory.create(new GsonBuilder().setLenient().create()))
                .build()
                .create(ApiService.class);
        // The repository combines the remote data source, the auth store over a new local cache,
        // and the mapper; the device info repository is built over the application.
        return new QuadaRexInteractor(
                new QuadaRexRepositoryImpl(new QuadaRexRemoteDataSourceImpl(apiService),
                        new QuadaRexAuthStore(new QuadaRexLocalCache()), new QuadaRexMapper()),
                new DeviceInfoRepositoryImpl(application));
    }
}
