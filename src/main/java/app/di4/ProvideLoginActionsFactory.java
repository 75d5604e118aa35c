/*
 * Dagger factory for the ordered middleware list of the tenant selection screen. It holds the
 * module and one provider for each dependency of LoginActionsModule.createLoginActions. get
 * resolves them all and forwards them, in the same order, to the static provideLoginActions, which
 * null-checks the module's result. The constructor and create only store providers, so no
 * dependency is built until get runs.
 */
package app.di4;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Preconditions;

import delegate.CalendarUseCase;
import delegate.ContactsUseCase;
import delegate.DataUseCase;
import delegate.PersonUseCase;
import delegate.TenantInfo;
import quadarex.usecase.QuadaRexInteractor;
import app.approval.view.QuadaRexView;
import app.action.ViewAction;
import app.login.session.LoginSession;
import tenant.mapper.TenantModelMapper;
import tenant.selection.TenantSelectionViewState;
import selection.ContactsConsumer;
import com.dorvitro.common.account.main.LoginActivity;
import middleware.Middleware;

import java.util.List;

public final class ProvideLoginActionsFactory
        implements Factory<List<Middleware<ContactsConsumer, ViewAction, TenantSelectionViewState>>> {
    /**
     * Module whose createLoginActions chooses between the two middleware lists.
     */
    private final LoginActionsModule module;

    /**
     * The activity supplies the intent whose flag selects the list.
     */
    private final Provider<LoginActivity> activity;

    /**
     * Passed only to LoginActionProcessor, which appears in both lists.
     */
    private final Provider<TenantInfo> tenantInfo;

    private final Provider<ContactsUseCase> checkUseCase;

    private final Provider<CalendarUseCase> loginUseCase;

    /**
     * Used only by TenantAccountMiddleware, in the list built without the flag.
     */
    private final Provider<PersonUseCase> accountService;

    /**
     * Given to LoginActionProcessor along with tenantInfo, in both lists.
     */
    private final Provider<DataUseCase> tenantUseCase;

    /**
     * Used only by TenantApprovalMiddleware, in the list built without the flag.
     */
    private final Provider<QuadaRexInteractor> resourceUseCase;

    /**
     * Passed to TenantSelectionProcessor in both lists and to one of the last two middlewares in
     * each.
     */
    private final Provider<QuadaRexView> navigator;

    /**
     * Resolved once per get and shared by every processor and middleware that takes it, so they
     * all receive the same mapper instance.
     */
    private final Provider<TenantModelMapper> stringProvider;

    /**
     * Used only by TenantApprovalMiddleware, in the list built without the flag.
     */
    private final Provider<LoginSession> eventLogger;

    public ProvideLoginActionsFactory(LoginActionsModule module, Provider<LoginActivity> activity,
                                      Provider<TenantInfo> tenantInfo,
                                      Provider<ContactsUseCase> checkUseCase,
                                      Provider<CalendarUseCase> loginUseCase,
                                      Provider<PersonUseCase> accountService,
                                      Provider<DataUseCase> tenantUseCase,
                                      Provider<QuadaRexInteractor> resourceUseCase,
                                      Provider<QuadaRexView> navigator,
                                      Provider<TenantModelMapper> stringProvider,
                                      Provider<LoginSession> eventLogger) {
        this.module = module;
        this.activity = activity;
        this.tenantInfo = tenantInfo;
        this.checkUseCase = checkUseCase;
        this.loginUseCase = loginUseCase;
        this.accountService = accountService;
        this.tenantUseCase = tenantUseCase;
        this.resourceUseCase = resourceUseCase;
        this.navigator = navigator;
        this.stringProvider = stringProvider;
        this.eventLogger = eventLogger;
    }

    @Override
    public List<Middleware<ContactsConsumer, ViewAction, TenantSelectionViewState>> get() {
        // All ten providers are resolved on every call, including those the chosen branch ignores,
        // so each dependency must be buildable whichever way the flag is set.
        return provideLoginActions(module, activity.get(), tenantInfo.get(), checkUseCase.get(), loginUseCase.get(),
                accountService.get(), tenantUseCase.get(), resourceUseCase.get(), navigator.get(), stringProvider.get(), eventLogger.get());
    }

    public static ProvideLoginActionsFactory create(LoginActionsModule module,
                                                    Provider<LoginActivity> activity,
                                                    Provider<TenantInfo> tenantInfo,
                                                    Provider<ContactsUseCase> checkUseCase,
                                                    Provider<CalendarUseCase> loginUseCase,
                                                    Provider<PersonUseCase> accountService,
                                                    Provider<DataUseCase> tenantUseCase,
                                                    Provider<QuadaRexInteractor> resourceUseCase,
                                                    Provider<QuadaRexView> navigator,
                                                    Provider<TenantModelMapper> stringProvider,
                                                    Provider<LoginSession> eventLogger
    ) {
        // Only stores the providers; nothing is resolved here.
        return new ProvideLoginActionsFactory(module, activity, tenantInfo, checkUseCase, loginUseCase,
                accountService, tenantUseCase, resourceUseCase, navigator, stringProvider, eventLogger);
    }

    public static List<Middleware<ContactsConsumer, ViewAction, TenantSelectionViewState>> provideLoginActions(
            LoginActionsModule instance,
            LoginActivity activity,
            TenantInfo tenantInfo,
            ContactsUseCase checkUseCase,
            CalendarUseCase loginUseCase,
            PersonUseCase accountService,
            DataUseCase tenantUseCase,
            QuadaRexInteractor resourceUseCase,
            QuadaRexView navigator,
            TenantModelMapper stringProvider,
            LoginSession eventLogger) {
        // A null list from the module makes checkNotNullFromProvides throw a NullPointerException.
        return Preconditions.checkNotNullFromProvides(instance.createLoginActions(activity, tenantInfo, checkUseCase, loginUseCase,
                accountService, tenantUseCase, resourceUseCase, navigator, stringProvider, eventLogger));
    }
}
