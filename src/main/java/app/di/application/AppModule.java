/*
 * Module whose provideState creates a new DeviceInfoRepositoryImpl for the given Application on
 * every call.
 */
package app.di.application;

import android.app.Application;

import device.DeviceInfoRepositoryImpl;
import app.repository.DeviceInfoRepository;

public class AppModule {

  DeviceInfoRepository provideState(Application application) {
    return new DeviceInfoRepositoryImpl(application);
  }
}
