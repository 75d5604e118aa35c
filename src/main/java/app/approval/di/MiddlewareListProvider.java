/*
 * Assembles the middleware chain for the approval store. get() resolves the presenter, the router
 * middleware and the push middleware, and the module puts them into a list in that order:
 * presenter first, router second, push third. The store receives this list through
 * ApprovalViewModelProvider, so changing the order here changes the order the store holds them in.
 */
package app.approval.di;

import action.Action;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import app.login.approval.QuadaRexPresenter;
import middleware.Middleware;
import app.types.ExtendedMarker;
import app.viewstate.ViewState;

import com.dorvitro.common.account.presentation.login.approval.pending.middleware.QuadaRexPushMiddleware;
import com.dorvitro.common.account.presentation.login.approval.pending.middleware.PendingApprovalRouterMiddleware;

import java.util.List;

public final class MiddlewareListProvider implements Factory<List<Middleware<Action, ExtendedMarker, ViewState>>> {
  private final QuadaRexModule module;

  private final Provider<QuadaRexPresenter> presenterProvider;

  private final Provider<PendingApprovalRouterMiddleware> routerMiddlewareProvider;

  private final Provider<QuadaRexPushMiddleware> pushMiddlewareProvider;

  public MiddlewareListProvider(QuadaRexModule module,
      Provider<QuadaRexPresenter> presenterProvider,
      Provider<PendingApprovalRouterMiddleware> routerMiddlewareProvider,
      Provider<QuadaRexPushMiddleware> pushMiddlewareProvider) {
    this.module = module;
    this.presenterProvider = presenterProvider;
    this.routerMiddlewareProvider = routerMiddlewareProvider;
    this.pushMiddlewareProvider = pushMiddlewareProvider;
  }

  @Override
  public List<Middleware<Action, ExtendedMarker, ViewState>> get() {
    // All three providers are asked on every call, so each list holds new middleware instances.
    // For the router middleware, this also means a new exit/restart callback bound to the fragment
    // current at that time.
    return provideMiddlewares(module, presenterProvider.get(), routerMiddlewareProvider.get(), pushMiddlewareProvider.get());
  }

  public static MiddlewareListProvider create(QuadaRexModule module,
      Provider<QuadaRexPresenter> presenterProvider,
      Provider<PendingApprovalRouterMiddleware> routerMiddlewareProvider,
      Provider<QuadaRexPushMiddleware> pushMiddlewareProvider) {
    return new MiddlewareListProvider(module, presenterProvider, routerMiddlewareProvider, pushMiddlewareProvider);
  }

  public static List<Middleware<Action, ExtendedMarker, ViewState>> provideMiddlewares(
      QuadaRexModule instance, QuadaRexPresenter presenter,
      PendingApprovalRouterMiddleware routerMiddleware,
      QuadaRexPushMiddleware pushMiddleware) {
    // The list comes from Arrays.asList, so elements can be replaced, but adding or removing one
    // throws UnsupportedOperationException.
    return Preconditions.checkNotNull(instance.provideMiddlewares(presenter, routerMiddleware, pushMiddleware));
  }
}
