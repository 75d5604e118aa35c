package app.di4;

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
import tenant.selection.intent.TenantSelectionIntent;
import com.dorvitro.common.account.main.LoginActivity;
import mvi.middleware.Middleware;

import java.util.List;

/**
 * Supplies the middleware list for tenant selection. Which middlewares it holds depends on the
 * activity's intent flag.
 */
public final class ProvideLoginActionsFactory
        implements W5.c_2<List<Middleware<TenantSelectionIntent, ViewAction, TenantSelectionViewState>>> {
    private final LoginActionsModule module;

    /**
     * The activity is read only for its intent flag.
     */
    private final W5.f<LoginActivity> activity;

    private final W5.f<TenantInfo> tenantInfo;

    private final W5.f<ContactsUseCase> checkUseCase;

    private final W5.f<CalendarUseCase> loginUseCase;

    private final W5.f<PersonUseCase> accountService;

    private final W5.f<DataUseCase> tenantUseCase;

    private final W5.f<QuadaRexInteractor> resourceUseCase;

    /**
     * One navigator is shared by every middleware that takes it.
     */
    private final W5.f<QuadaRexView> navigator;

    private final W5.f<TenantModelMapper> stringProvider;

    private final W5.f<LoginSession> eventLogger;

    public ProvideLoginActionsFactory(LoginActionsModule module, W5.f<LoginActivity> activity,
                                      W5.f<TenantInfo> tenantInfo,
                                      W5.f<ContactsUseCase> checkUseCase,
                                      W5.f<CalendarUseCase> loginUseCase,
                                      W5.f<PersonUseCase> accountService,
                                      W5.f<DataUseCase> tenantUseCase,
                                      W5.f<QuadaRexInteractor> resourceUseCase,
                                      W5.f<QuadaRexView> navigator,
                                      W5.f<TenantModelMapper> stringProvider,
                                      W5.f<LoginSession> eventLogger) {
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
    public List<Middleware<TenantSelectionIntent, ViewAction, TenantSelectionViewState>> get() {
        // All ten dependencies are resolved on every get, even those the chosen branch ignores.
        // This happens before the module reads the flag.
        return provideLoginActions(module, activity.get(), tenantInfo.get(), checkUseCase.get(), loginUseCase.get(),
                accountService.get(), tenantUseCase.get(), resourceUseCase.get(), navigator.get(), stringProvider.get(), eventLogger.get());
    }

    public static ProvideLoginActionsFactory create(LoginActionsModule module,
                                                    W5.f<LoginActivity> activity,
                                                    W5.f<TenantInfo> tenantInfo,
                                                    W5.f<ContactsUseCase> checkUseCase,
                                                    W5.f<CalendarUseCase> loginUseCase,
                                                    W5.f<PersonUseCase> accountService,
                                                    W5.f<DataUseCase> tenantUseCase,
                                                    W5.f<QuadaRexInteractor> resourceUseCase,
                                                    W5.f<QuadaRexView> navigator,
                                                    W5.f<TenantModelMapper> stringProvider,
                                                    W5.f<LoginSession> eventLogger
    ) {
        return new ProvideLoginActionsFactory(module, activity, tenantInfo, checkUseCase, loginUseCase,
                accountService, tenantUseCase, resourceUseCase, navigator, stringProvider, eventLogger);
    }

    /**
     * Static form for callers that already hold every dependency. The list comes back exactly as
     * the module built it.
     */
    public static List<Middleware<TenantSelectionIntent, ViewAction, TenantSelectionViewState>> provideLoginActions(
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
        return W5.e_2.f(instance.createLoginActions(activity, tenantInfo, checkUseCase, loginUseCase,
                accountService, tenantUseCase, resourceUseCase, navigator, stringProvider, eventLogger));
    }
}
