/*
 * Supplies the list of middleware over InfoItem, ItemParams and ActionResult by resolving eleven
 * providers and handing their values, in one fixed order, to LoginActivityModule.provideUseCases.
 * The constructor and create only store the module and providers; nothing is resolved until get,
 * and every get call asks each provider again. What the list contains and in what order is decided
 * by provideUseCases, not here.
 */
package app.di3;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Preconditions;

import app.account.approval.ApprovalTenantView;
import app.login.ItemParams;
import app.login.session.LoginSession;
import tenant.InfoItem;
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
    implements Factory<List<middleware.Middleware<InfoItem, ItemParams, ActionResult>>> {
  /**
   * Module whose provideUseCases builds the list; the same instance serves every get call.
   */
  private final LoginActivityModule component;

  private final Provider<LoginActivity> activityProvider;

  /**
   * The six use-case providers from here to dataProvider are declared, resolved and passed in the
   * same order as the parameters of provideUseCases, which keeps the argument lists in get, create
   * and provide easy to check against each other.
   */
  private final Provider<SyncUseCase> syncTaskProvider;

  private final Provider<AccountUseCase> accountSyncProvider;

  private final Provider<ContactsUseCase> contactsProvider;

  private final Provider<CalendarUseCase> calendarProvider;

  private final Provider<PersonUseCase> personProvider;

  private final Provider<DataUseCase> dataProvider;

  private final Provider<QuadaRexInteractor> navigatorProvider;

  private final Provider<ApprovalTenantView> interactorProvider;

  private final Provider<TenantDataSource> routerProvider;

  /**
   * Last in every argument list, so it is resolved after all other providers in get.
   */
  private final Provider<LoginSession> analyticsProvider;

  public UseCaseListFactory(
      LoginActivityModule component,
      Provider<LoginActivity> activityProvider,
      Provider<SyncUseCase> syncTaskProvider,
      Provider<AccountUseCase> accountSyncProvider,
      Provider<ContactsUseCase> contactsProvider,
      Provider<CalendarUseCase> calendarProvider,
      Provider<PersonUseCase> personProvider,
      Provider<DataUseCase> dataProvider,
      Provider<QuadaRexInteractor> navigatorProvider,
      Provider<ApprovalTenantView> interactorProvider,
      Provider<TenantDataSource> routerProvider,
      Provider<LoginSession> analyticsProvider) {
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
    // Java evaluates these arguments left to right, so activityProvider is asked first and
    // analyticsProvider last; if one provider throws, the ones after it are never called and no
    // list is built.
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

  /**
   * Same parameters and order as the constructor; it adds nothing beyond a new instance.
   */
  public static UseCaseListFactory create(
      LoginActivityModule component,
      Provider<LoginActivity> activityProvider,
      Provider<SyncUseCase> syncTaskProvider,
      Provider<AccountUseCase> accountSyncProvider,
      Provider<ContactsUseCase> contactsProvider,
      Provider<CalendarUseCase> calendarProvider,
      Provider<PersonUseCase> personProvider,
      Provider<DataUseCase> dataProvider,
      Provider<QuadaRexInteractor> navigatorProvider,
      Provider<ApprovalTenantView> interactorProvider,
      Provider<TenantDataSource> routerProvider,
      Provider<LoginSession> analyticsProvider) {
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
   * Static so the list can be built from values already in hand, without any provider; get uses it
   * after resolving all eleven.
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
    // Only a null list is rejected here; an empty list from provideUseCases is returned as is.
    return Preconditions.checkNotNullFromProvides(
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
