/*
 * Factory producing the list of Middleware over SessionIntent, LoginResult and
 * AccountSelectionViewState. Each get() asks all ten providers for a value and passes them to the
 * static provide. provide delegates to ViewModelModule.createAdapters and rejects a null result
 * through Preconditions.checkNotNull. Nothing is cached here, so each get() calls createAdapters
 * again.
 */
package app.di2;

import app.account.headers.ApiRequestMapper;
import approval.callback.ApprovalCallback;
import delegate.CalendarUseCase;
import delegate.DomainRepository;
import delegate.DriveLegacyFacade;
import delegate.PersonUseCase;
import delegate.UseCase;
import quadarex.usecase.QuadaRexFacade;
import quadarex.usecase.QuadaRexInteractor;
import app.session.intent.SessionIntent;
import account.selection.AccountSelectionViewState;
import result.LoginResult;
import middleware.Middleware;

import dagger.internal.Preconditions;
import dagger.internal.Factory;
import dagger.internal.Provider;

import java.util.List;

/**
 * Supplies the middleware list. Providers line up with createAdapters by position and type, not by
 * name: keyProvider gives UseCase, labelProvider CalendarUseCase, sourceProvider PersonUseCase,
 * pathProvider DriveLegacyFacade, filterProvider DomainRepository, adapterProvider
 * QuadaRexInteractor, layoutProvider QuadaRexFacade, viewStateProvider ApiRequestMapper,
 * sortProvider ApprovalCallback. Go by the type when wiring.
 */
public final class AdapterListFactory implements Factory<List<Middleware<SessionIntent, LoginResult, AccountSelectionViewState>>> {
  /**
   * Module whose createAdapters builds the list. Its result is returned unchanged after the null
   * check.
   */
  private final ViewModelModule module;

  private final Provider<UseCase> keyProvider;

  private final Provider<CalendarUseCase> labelProvider;

  private final Provider<PersonUseCase> sourceProvider;

  private final Provider<DriveLegacyFacade> pathProvider;

  private final Provider<DomainRepository> filterProvider;

  private final Provider<QuadaRexInteractor> adapterProvider;

  private final Provider<QuadaRexFacade> layoutProvider;

  private final Provider<ApiRequestMapper> viewStateProvider;

  private final Provider<ApprovalCallback> sortProvider;

  /**
   * Supplies the final boolean, which createAdapters receives as parentFragment. It is unboxed in
   * get(), so a null from this provider throws NullPointerException.
   */
  private final Provider<Boolean> enabledProvider;

  public AdapterListFactory(ViewModelModule module, Provider<UseCase> keyProvider,
      Provider<CalendarUseCase> labelProvider, Provider<PersonUseCase> sourceProvider,
      Provider<DriveLegacyFacade> pathProvider, Provider<DomainRepository> filterProvider,
      Provider<QuadaRexInteractor> adapterProvider,
      Provider<QuadaRexFacade> layoutProvider, Provider<ApiRequestMapper> viewStateProvider,
      Provider<ApprovalCallback> sortProvider, Provider<Boolean> enabledProvider) {
    this.module = module;
    this.keyProvider = keyProvider;
    this.labelProvider = labelProvider;
    this.sourceProvider = sourceProvider;
    this.pathProvider = pathProvider;
    this.filterProvider = filterProvider;
    this.adapterProvider = adapterProvider;
    this.layoutProvider = layoutProvider;
    this.viewStateProvider = viewStateProvider;
    this.sortProvider = sortProvider;
    this.enabledProvider = enabledProvider;
  }

  public static AdapterListFactory create(ViewModelModule module, Provider<UseCase> keyProvider,
      Provider<CalendarUseCase> labelProvider, Provider<PersonUseCase> sourceProvider,
      Provider<DriveLegacyFacade> pathProvider, Provider<DomainRepository> filterProvider,
      Provider<QuadaRexInteractor> adapterProvider,
      Provider<QuadaRexFacade> layoutProvider, Provider<ApiRequestMapper> viewStateProvider,
      Provider<ApprovalCallback> sortProvider, Provider<Boolean> enabledProvider) {
    // Only stores the providers. No provider is invoked until get().
    return new AdapterListFactory(module, keyProvider, labelProvider, sourceProvider, pathProvider, filterProvider, adapterProvider, layoutProvider, viewStateProvider, sortProvider, enabledProvider);
  }

  /**
   * Static entry that needs no factory instance. Its argument order must match createAdapters,
   * which passes the first nine values to LoginFlowPresenter and only sortConfig to
   * AccountActionPresenter.
   */
  public static List<Middleware<SessionIntent, LoginResult, AccountSelectionViewState>> provide(
      ViewModelModule instance, UseCase keyManager, CalendarUseCase labelManager,
      PersonUseCase sourceManager, DriveLegacyFacade pathManager, DomainRepository filterManager,
      QuadaRexInteractor adapter, QuadaRexFacade layoutConfig,
      ApiRequestMapper viewState, ApprovalCallback sortConfig, boolean enabled) {
    // ViewModelModule.createAdapters as written returns an Arrays.asList result. That list is
    // fixed-size, so callers that try to add or remove entries get UnsupportedOperationException.
    return Preconditions.checkNotNull(instance.createAdapters(keyManager, labelManager, sourceManager, pathManager, filterManager, adapter, layoutConfig, viewState, sortConfig, enabled));
  }

  @Override
  public List<Middleware<SessionIntent, LoginResult, AccountSelectionViewState>> get() {
    // Provider order here has to follow provide's parameter order exactly, because several
    // parameters share no type check beyond position within the call.
    return provide(module, keyProvider.get(), labelProvider.get(), sourceProvider.get(), pathProvider.get(), filterProvider.get(), adapterProvider.get(), layoutProvider.get(), viewStateProvider.get(), sortProvider.get(), enabledProvider.get());
  }
}
