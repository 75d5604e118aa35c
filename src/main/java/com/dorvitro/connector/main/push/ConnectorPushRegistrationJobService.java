/*
 * Registers the FCM token as background work. onCreate builds a push job component on top of a new
 * application component and injects registrar before super.onCreate. Each enqueued work item then
 * calls registerToken once, and the intent's contents are not read.
 */
package com.dorvitro.connector.main.push;

import app.di.application.AppComponents;
import app.push.inject.DaggerConnectorPushJobComponent;
import app.push.task.RegistrationTask;

import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;

/**
 * Firebase fcm 토큰을 등록한다
 */
public class ConnectorPushRegistrationJobService extends JobIntentService {

    RegistrationTask registrar;

    @Override
    public void onCreate() {
        DaggerConnectorPushJobComponent.builder()
                .setService(this)
                .setAppComponent(AppComponents.builder()
                        .setApplication(getApplication())
                        .build())
                .build()
                .inject(this);
        super.onCreate();
    }

    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        this.registrar.registerToken();
    }
}
