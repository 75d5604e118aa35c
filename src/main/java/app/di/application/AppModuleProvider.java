/*
 * Factory that makes a DeviceInfoRepository by calling AppModule.provideState with the Application
 * taken from its provider. get() does no caching, so each call yields a new repository.
 * Single-instance behaviour comes from the DoubleCheck wrapper in AppComponents.
 */
package app.di.application;

import android.app.Application;

import app.repository.DeviceInfoRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class AppModuleProvider implements Factory<DeviceInfoRepository> {

  private final AppModule module;
  private final Provider<Application> applicationProvider;

  public AppModuleProvider(AppModule module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  public static AppModuleProvider create(AppModule module, Provider<Application> applicationProvider) {
    return new AppModuleProvider(module, applicationProvider);
  }

  public static DeviceInfoRepository provideState(AppModule instance, Application application) {
    // A null result from the module becomes a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideState(application));
  }

  @Override
  public DeviceInfoRepository get() {
    return provideState(module, applicationProvider.get());
  }
}
