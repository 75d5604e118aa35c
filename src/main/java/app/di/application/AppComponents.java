/*
 * Supplies a DeviceInfoRepository built from the Application. builder() returns a builder that
 * needs an Application before build(). build() wires an instance provider for that Application
 * into an AppModuleProvider wrapped in DoubleCheck. As a result, getStateHolder creates the
 * repository on its first call and returns that same instance afterwards. Each built component
 * holds its own repository.
 */
package app.di.application;

import android.app.Application;

import app.repository.DeviceInfoRepository;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * 애플리케이션 종속성
 */
public final class AppComponents {

  /**
   * Application Component Builder 를 생성한다.
   *
   * @return AppComponent.AppComponentBuilder
   */
  public static AppComponent.AppComponentBuilder builder() {
    return new AppComponentBuilderImpl();
  }

  /**
   * AppComponent.AppComponentBuilder
   */
  private static final class AppComponentBuilderImpl implements AppComponent.AppComponentBuilder {

    private Application application;

    @Override
    public AppComponent build() {
      // Throws IllegalStateException when setApplication was never called.
      Preconditions.checkBuilderRequirement(application, Application.class);
      return new AppComponentImpl(new AppModule(), application);
    }

    @Override
    public AppComponentBuilderImpl setApplication(Application application) {
      // A null Application is rejected here with a NullPointerException, before build.
      this.application = Preconditions.checkNotNull(application);
      return this;
    }
  }

  /**
   * AppComponent
   */
  private static final class AppComponentImpl implements AppComponent {

    private final AppComponentImpl self = this;
    private Provider<Application> applicationProvider;
    private Provider<DeviceInfoRepository> stateProvider;

    private AppComponentImpl(AppModule appModule, Application applicationParam) {
      initialize(appModule, applicationParam);
    }

    private void initialize(final  AppModule appModule, final Application applicationParam) {
      this.applicationProvider = InstanceFactory.create(applicationParam);
      // The Application provider must be assigned first because the repository provider reads from
      // it.
      this.stateProvider = DoubleCheck.provider(AppModuleProvider.create(appModule, applicationProvider));
    }

    @Override
    public DeviceInfoRepository getStateHolder() {
      return stateProvider.get();
    }
  }
}
