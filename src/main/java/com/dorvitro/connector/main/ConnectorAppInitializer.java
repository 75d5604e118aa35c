/*
 * Runs as an androidx.startup initializer that, once the basic utilities from AppUtilInitializer
 * are ready, gives the client factory the context and starts Firebase with settings read from
 * manifest meta-data. create does these two steps in order and returns true. dependencies makes
 * the startup library run AppUtilInitializer first.
 */
package com.dorvitro.connector.main;

import app.account2.ListUtils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.startup.Initializer;

import com.dorvitro.common.data.client.ClientFactory;
import com.dorvitro.common.utils.startup.AppUtilInitializer;
import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.pridalio.android.toastappbase.log.BaseLog;

import java.util.List;

/**
 * 앱초기화 시 주요 유틸을 관리하는 Initailizer
 */
public class ConnectorAppInitializer implements Initializer<Boolean> {

    /**
     * Returns the string meta-data value for key. It returns an empty string when the key is
     * absent or the package lookup fails, and the failure is only logged at debug level.
     */
    private String readMetaData(Context context, String key) {

        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return ai.metaData.getString(key, "");
        } catch (PackageManager.NameNotFoundException e) {
            BaseLog.d(e);
        }

        return "";
    }

    private void initFirebase(@NonNull Context context) {

        String apiKey = readMetaData(context, "GOOGLE_APP_ID");
        String appKey = readMetaData(context, "GOOGLE_APP_KEY");
        String storageBucket = readMetaData(context, "GOOGLE_STORAGE_BUCKET");
        String projectId = readMetaData(context, "FIREBASE_PROJECT_ID");

        // The GOOGLE_APP_ID value becomes the application ID and GOOGLE_APP_KEY becomes the API
        // key. An empty string from readMetaData is passed to the builder unchanged.
        FirebaseOptions options = new FirebaseOptions.Builder()
                .setApplicationId(apiKey)
                .setApiKey(appKey)
                .setStorageBucket(storageBucket)
                .setProjectId(projectId)
                .build();
        FirebaseApp.initializeApp(context, options);
    }

    @NonNull
    @Override
    public Boolean create(@NonNull Context context) {

        // Client 팩토리 초기화
        ClientFactory.setApplicationContext(context);

        // Firebase 초기화
        initFirebase(context);

        return true;
    }

    @NonNull
    @Override
    public List<Class<? extends Initializer<?>>> dependencies() {
        // 의존 유틸 : 기본 유틸 리스트
        return ListUtils.toList(AppUtilInitializer.class);
    }
}
