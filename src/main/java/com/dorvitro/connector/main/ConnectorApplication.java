/*
 * Sets up the process-wide application. onCreate runs a fixed sequence: utilities, dependency
 * injection, the SDK, crash logging, global Rx error tracking, account preferences and plugins.
 * The Dagger graph fills androidInjector so activities and services can inject themselves through
 * androidInjector(). A DisposableBag owns the signing-key reporting subscription and is cleared in
 * onTerminate.
 */
package com.dorvitro.connector.main;

import app.account2.AccountPreferences;
import app.account2.SigningKeyReporter;
import app.di.ConnectorComponent;
import dagger.android.HasAndroidInjector;
import rx.DisposableBag;
import startup.ApplicationStartup;
import app.util.AppInfo;
import util.DeviceInfo;
import app.util.SdkVersions;
import resource.PushKeys;

import android.content.Context;

import androidx.multidex.MultiDexApplication;

import com.dorvitro.common.main.error.RxGlobalErrorHandler;
import com.cynovio.android.CynoVioSdk;
import com.pridalio.android.toastappbase.log.BaseLog;
import com.pridalio.android.toastappbase.log.Logger;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;

public class ConnectorApplication extends MultiDexApplication implements HasAndroidInjector {

    /**
     * Set by ConnectorApplicationMembersInjector during inject(this), and null until initSdks
     * reaches the DI step.
     */
    DispatchingAndroidInjector<Object> androidInjector;

    private final DisposableBag disposables = new DisposableBag();

    @Override
    public AndroidInjector<Object> androidInjector() {
        return androidInjector;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        initSdks();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        if (!disposables.isDisposed()) {
            disposables.dispose();
        }
    }

    /**
     * Utilities start before the Dagger component is built. Logging is initialized before
     * subscribeGlobalErrors, whose handler writes to BaseLog.
     */
    private void initSdks() {

        // 유틸 초기화
        ApplicationStartup.start(getApplicationContext());

        // DI 초기화
        ConnectorComponent.builder()
                .application(this)
                .build()
                .inject(this);

        // NHN cloud sdk 초기화
        CynoVioSdk.d(this);

        String appKey = PushKeys.getToastLogAndCrashAppKey();
        String appKeyGoc = PushKeys.getToastGovLogAndCrashAppKey();

        // Both log-and-crash keys are passed together. The debuggable flag comes from AppInfo, and
        // the last two flags are fixed.
        BaseLog.instance.init(this, appKey, appKeyGoc, "Android", AppInfo.isDebuggable(), false, true);
        BaseLog.setUserField("packageName", getPackageName());
        BaseLog.setUserField("dorvitroDeviceModel", DeviceInfo.getDeviceModel());
        subscribeGlobalErrors();

        // AccountPreferences is set up only when SdkVersions.isAtLeastO() reports true, and is
        // skipped otherwise.
        if (SdkVersions.isAtLeastO()) {
            // AccountPreferences 초기화
            AccountPreferences.initialize(this.getApplicationContext());
        }

        // 플러그인
        initPlugins();
    }

    /**
     * Only non-debuggable builds forward Rx error messages to the tracking log, and this
     * subscription is not added to disposables.
     */
    private void subscribeGlobalErrors() {
        if (AppInfo.isDebuggable()) {
            return;
        }

        RxGlobalErrorHandler.INSTANCE
                .getErrorMessageObservable()
                .subscribe(ConnectorApplication::logTrackingError);
    }

    private static void logTrackingError(String errorMessage) {
        BaseLog.w(Logger.LogType.TRACKING_LOG, errorMessage);
    }

    /**
     * Skips reporting if no application context is available. Otherwise the reporter's
     * subscription is kept in disposables so onTerminate can dispose it.
     */
    private void initPlugins() {
        Context applicationContext = getApplicationContext();
        if (applicationContext == null) {
            return;
        }
        SigningKeyReporter keyReporter = new SigningKeyReporter(applicationContext);
        disposables.add(keyReporter.startReporting(applicationContext));
    }

}
