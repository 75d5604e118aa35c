/*
 * Dagger factory for the middleware list that drives the account info reducer; the list type
 * matches the one ViewModelFactory consumes. It holds providers for the fragment, both use cases,
 * the QuadaRex interactor, the token provider, the credential store and the close handler. On each
 * get() it resolves all seven and passes them to AccountInfoModule.createMiddlewares.
 */
package app.accountinfo.di;

import com.dorvitro.connector.domain.usecase.DorvitroAccountUseCase;
import com.dorvitro.connector.domain.usecase.DorvitroAppPushUseCase;

import app.infoview.InfoViewState;
import app.state.result.UiResult;
import app.sync.account.AccountSyncFragment;
import delegate.TokenProvider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import intents.AccountInfoIntent;
import java.util.List;
import quadarex.usecase.QuadaRexInteractor;
import middleware.Middleware;
import store.CredentialStore;
import store.PreferenceStore;

public final class MiddlewareListFactory implements Factory<List<Middleware<AccountInfoIntent, UiResult, InfoViewState>>> {
  private final AccountInfoModule module;

  private final Provider<AccountSyncFragment> fragmentProvider;

  private final Provider<DorvitroAccountUseCase> useCaseProvider;

  private final Provider<DorvitroAppPushUseCase> dorviTroAppPushUseCaseProvider;

  private final Provider<QuadaRexInteractor> quadaRexInteractorProvider;

  private final Provider<TokenProvider> tokenProvider2Provider;

  /**
   * The store resolved here is passed on to UserInfoApiMiddleware as its credentialStore argument.
   */
  private final Provider<CredentialStore> credentialStoreProvider;

  /**
   * UserInfoApiMiddleware receives the resolved handler as its last argument.
   */
  private final Provider<PreferenceStore> closeHandlerProvider;

  public MiddlewareListFactory(AccountInfoModule module,
      Provider<AccountSyncFragment> fragmentProvider,
      Provider<DorvitroAccountUseCase> useCaseProvider,
      Provider<DorvitroAppPushUseCase> dorviTroAppPushUseCaseProvider,
      Provider<QuadaRexInteractor> quadaRexInteractorProvider,
      Provider<TokenProvider> tokenProvider2Provider,
      Provider<CredentialStore> credentialStoreProvider,
      Provider<PreferenceStore> closeHandlerProvider) {
    this.module = module;
    this.fragmentProvider = fragmentProvider;
    this.useCaseProvider = useCaseProvider;
    this.dorviTroAppPushUseCaseProvider = dorviTroAppPushUseCaseProvider;
    this.quadaRexInteractorProvider = quadaRexInteractorProvider;
    this.tokenProvider2Provider = tokenProvider2Provider;
    this.credentialStoreProvider = credentialStoreProvider;
    this.closeHandlerProvider = closeHandlerProvider;
  }

  @Override
  public List<Middleware<AccountInfoIntent, UiResult, InfoViewState>> get() {
    // Providers are called left to right, so the fragment and the account use case are resolved
    // first. Each call yields a new fixed-size list holding a new PermissionStore and a new
    // UserInfoApiMiddleware.
    return provideMiddlewares(module, fragmentProvider.get(), useCaseProvider.get(), dorviTroAppPushUseCaseProvider.get(), quadaRexInteractorProvider.get(), tokenProvider2Provider.get(), credentialStoreProvider.get(), closeHandlerProvider.get());
  }

  public static MiddlewareListFactory create(AccountInfoModule module,
      Provider<AccountSyncFragment> fragmentProvider,
      Provider<DorvitroAccountUseCase> useCaseProvider,
      Provider<DorvitroAppPushUseCase> dorviTroAppPushUseCaseProvider,
      Provider<QuadaRexInteractor> quadaRexInteractorProvider,
      Provider<TokenProvider> tokenProvider2Provider,
      Provider<CredentialStore> credentialStoreProvider,
      Provider<PreferenceStore> closeHandlerProvider) {
    // Stores providers only; nothing is resolved until get().
    return new MiddlewareListFactory(module, fragmentProvider, useCaseProvider, dorviTroAppPushUseCaseProvider, quadaRexInteractorProvider, tokenProvider2Provider, credentialStoreProvider, closeHandlerProvider);
  }

  public static List<Middleware<AccountInfoIntent, UiResult, InfoViewState>> provideMiddlewares(
      AccountInfoModule module, AccountSyncFragment fragment, DorvitroAccountUseCase dorvitroAccountUseCase,
      DorvitroAppPushUseCase dorviTroAppPushUseCase, QuadaRexInteractor quadaRexInteractor,
      TokenProvider tokenProvider2, CredentialStore credentialStore, PreferenceStore closeHandler) {
    // checkNotNullFromProvides rejects a null list with NullPointerException.
    return Preconditions.checkNotNullFromProvides(module.createMiddlewares(fragment, dorvitroAccountUseCase, dorviTroAppPushUseCase, quadaRexInteractor, tokenProvider2, credentialStore, closeHandler));
  }
}
