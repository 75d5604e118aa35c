package app.di3;

import com.dorvitro.common.account.main.LoginActivity;
import tenant.resolver.TenantResolver.TenantDataSource;

public final class ActivityRouterFactory implements W5.c_2<TenantDataSource> {
  private final LoginActivityModule component;

  private final W5.f<LoginActivity> activityProvider;

  public ActivityRouterFactory(
      LoginActivityModule component, W5.f<LoginActivity> activityProvider) {
    this.component = component;
    this.activityProvider = activityProvider;
  }

  @Override
  public TenantDataSource get() {
    // The activity is read from its provider on each get call.
    return provide(component, activityProvider.get());
  }

  public static ActivityRouterFactory create(
      LoginActivityModule component, W5.f<LoginActivity> activityProvider) {
    return new ActivityRouterFactory(component, activityProvider);
  }

  /**
   * The TenantDataSource supplied here is whatever provideLoginCallback returns for the activity.
   * The class name does not describe it.
   */
  public static TenantDataSource provide(
      LoginActivityModule instance, LoginActivity activity) {
    return W5.e_2.f(instance.provideLoginCallback(activity));
  }
}
