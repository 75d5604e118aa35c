package app.di3;

import app.account.approval.ApprovalTenantView;
import app.login.ItemParams;
import app.login.session.LoginSession;
import info.InfoItem;
import com.dorvitro.common.account.main.LoginActivity;
import delegate.AccountUseCase;
import delegate.CalendarUseCase;
import delegate.ContactsUseCase;
import delegate.DataUseCase;
import delegate.PersonUseCase;
import delegate.SyncUseCase;
import result.ActionResult;
import quadarex.usecase.QuadaRexInteractor;
import tenant.resolver.TenantResolver.TenantDataSource;

import java.util.List;

/**
 * Field names here do not match what they supply. navigatorProvider yields a
 * QuadaRexInteractor, interactorProvider an ApprovalTenantView, routerProvider a
 * TenantDataSource and analyticsProvider a LoginSession, so go by the declared types.
 */
public final class UseCaseListFactory
    implements W5.c_2<List<middleware.Middleware<InfoItem, ItemParams, ActionResult>>> {
  private final LoginActivityModule component;

  private final W5.f<LoginActivity> activityProvider;

  private final W5.f<SyncUseCase> syncTaskProvider;

  private final W5.f<AccountUseCase> accountSyncProvider;

  private final W5.f<ContactsUseCase> contactsProvider;

  private final W5.f<CalendarUseCase> calendarProvider;

  private final W5.f<PersonUseCase> personProvider;

  private final W5.f<DataUseCase> dataProvider;

  private final W5.f<QuadaRexInteractor> navigatorProvider;

  private final W5.f<ApprovalTenantView> interactorProvider;

  private final W5.f<TenantDataSource> routerProvider;

  private final W5.f<LoginSession> analyticsProvider;

  public UseCaseListFactory(
      LoginActivityModule component,
      W5.f<LoginActivity> activityProvider,
      W5.f<SyncUseCase> syncTaskProvider,
      W5.f<AccountUseCase> accountSyncProvider,
      W5.f<ContactsUseCase> contactsProvider,
      W5.f<CalendarUseCase> calendarProvider,
      W5.f<PersonUseCase> personProvider,
      W5.f<DataUseCase> dataProvider,
      W5.f<QuadaRexInteractor> navigatorProvider,
      W5.f<ApprovalTenantView> interactorProvider,
      W5.f<TenantDataSource> routerProvider,
      W5.f<LoginSession> analyticsProvider) {
    this.component = component;
    this.activityProvider = activityProvider;
    this.syncTaskProvider = syncTaskProvider;
    this.accountSyncProvider = accountSyncProvider;
    this.contactsProvider = contactsProvider;
    this.calendarProvider = calendarProvider;
    this.personProvider = personProvider;
    this.dataProvider = dataProvider;
    this.navigatorProvider = navigatorProvider;
    this.interactorProvider = interactorProvider;
    this.routerProvider = routerProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public List<middleware.Middleware<InfoItem, ItemParams, ActionResult>> get() {
    // Java evaluates arguments left to right, so the eleven providers are read in this order on
    // each call. If any one of them throws, no list is built.
    return provide(
        component,
        activityProvider.get(),
        syncTaskProvider.get(),
        accountSyncProvider.get(),
        contactsProvider.get(),
        calendarProvider.get(),
        personProvider.get(),
        dataProvider.get(),
        navigatorProvider.get(),
        interactorProvider.get(),
        routerProvider.get(),
        analyticsProvider.get());
  }

  public static UseCaseListFactory create(
      LoginActivityModule component,
      W5.f<LoginActivity> activityProvider,
      W5.f<SyncUseCase> syncTaskProvider,
      W5.f<AccountUseCase> accountSyncProvider,
      W5.f<ContactsUseCase> contactsProvider,
      W5.f<CalendarUseCase> calendarProvider,
      W5.f<PersonUseCase> personProvider,
      W5.f<DataUseCase> dataProvider,
      W5.f<QuadaRexInteractor> navigatorProvider,
      W5.f<ApprovalTenantView> interactorProvider,
      W5.f<TenantDataSource> routerProvider,
      W5.f<LoginSession> analyticsProvider) {
    return new UseCaseListFactory(
        component,
        activityProvider,
        syncTaskProvider,
        accountSyncProvider,
        contactsProvider,
        calendarProvider,
        personProvider,
        dataProvider,
        navigatorProvider,
        interactorProvider,
        routerProvider,
        analyticsProvider);
  }

  /**
   * All eleven parameter types are distinct. Swapping two arguments in the call below therefore
   * fails to compile instead of passing the wrong dependency.
   */
  public static List<middleware.Middleware<InfoItem, ItemParams, ActionResult>> provide(
      LoginActivityModule instance,
      LoginActivity activity,
      SyncUseCase syncTask,
      AccountUseCase accountSync,
      ContactsUseCase contacts,
      CalendarUseCase calendar,
      PersonUseCase person,
      DataUseCase data,
      QuadaRexInteractor navigator,
      ApprovalTenantView interactor,
      TenantDataSource router,
      LoginSession analytics) {
    return W5.e_2.f(
        instance.provideUseCases(
            activity,
            syncTask,
            accountSync,
            contacts,
            calendar,
            person,
            data,
            navigator,
            interactor,
            router,
            analytics));
  }
}
