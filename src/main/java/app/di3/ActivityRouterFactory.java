/*
 * Supplies a TenantDataSource to dependency injection by passing the LoginActivity from
 * activityProvider to LoginActivityModule.provideLoginCallback. The constructor and create only
 * store the module and provider; each get call resolves the activity again and delegates to the
 * static provide, which callers already holding an activity can call directly.
 */
package app.di3;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Preconditions;

import com.dorvitro.common.account.main.LoginActivity;
import tenant.resolver.TenantResolver.TenantDataSource;

public final class ActivityRouterFactory implements Factory<TenantDataSource> {
  private final LoginActivityModule component;

  private final Provider<LoginActivity> activityProvider;

  public ActivityRouterFactory(
      LoginActivityModule component, Provider<LoginActivity> activityProvider) {
    this.component = component;
    this.activityProvider = activityProvider;
  }

  @Override
  public TenantDataSource get() {
    return provide(component, activityProvider.get());
  }

  public static ActivityRouterFactory create(
      LoginActivityModule component, Provider<LoginActivity> activityProvider) {
    return new ActivityRouterFactory(component, activityProvider);
  }

  public static TenantDataSource provide(
      LoginActivityModule instance, LoginActivity activity) {
    // A null return from provideLoginCallback throws here, so a module that returns null fails
    // when the dependency is requested.
    return Preconditions.checkNotNullFromProvides(instance.provideLoginCallback(activity));
  }
}
