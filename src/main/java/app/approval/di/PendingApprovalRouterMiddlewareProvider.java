/*
 * Builds the router middleware that reacts to exit and device-limit outcomes. get() resolves the
 * current fragment, and the module wraps it in a callback. That callback either restarts the app's
 * launch activity or relaunches into QuadaRexActivity with a request code. The callback reads the
 * fragment's context and activity when it fires, not when it is built.
 */
package app.approval.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import app.screen.injection.QuadaRexFragment;

import com.dorvitro.common.account.presentation.login.approval.pending.middleware.PendingApprovalRouterMiddleware;

public final class PendingApprovalRouterMiddlewareProvider implements Factory<PendingApprovalRouterMiddleware> {
  private final QuadaRexModule module;

  private final Provider<QuadaRexFragment> fragmentProvider;

  public PendingApprovalRouterMiddlewareProvider(QuadaRexModule module,
      Provider<QuadaRexFragment> fragmentProvider) {
    this.module = module;
    this.fragmentProvider = fragmentProvider;
  }

  @Override
  public PendingApprovalRouterMiddleware get() {
    // A new middleware and a new callback are made on each call.
    return providePendingApprovalRouterMiddleware(module, fragmentProvider.get());
  }

  public static PendingApprovalRouterMiddlewareProvider create(QuadaRexModule module,
      Provider<QuadaRexFragment> fragmentProvider) {
    return new PendingApprovalRouterMiddlewareProvider(module, fragmentProvider);
  }

  public static PendingApprovalRouterMiddleware providePendingApprovalRouterMiddleware(
      QuadaRexModule instance, QuadaRexFragment fragment) {
    return Preconditions.checkNotNull(instance.providePendingApprovalRouterMiddleware(fragment));
  }
}
