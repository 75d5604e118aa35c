/*
 * Component contract exposing a DeviceInfoRepository, with a builder that must receive the
 * Application before build.
 */
package app.di.application;

import android.app.Application;

import app.repository.DeviceInfoRepository;

/**
 * 애플리케이션 종속성
 */
public interface AppComponent {

  DeviceInfoRepository getStateHolder();

  interface AppComponentBuilder {

    AppComponent.AppComponentBuilder setApplication(Application application);

    AppComponent build();
  }
}
