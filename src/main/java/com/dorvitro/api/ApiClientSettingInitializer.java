/*
 * An androidx.startup initializer that calls init with the context on the ApiClientSetting
 * singleton and returns that same instance.
 */
package com.dorvitro.api;

import android.content.Context;

import androidx.startup.Initializer;

import com.dorvitro.common.utils.startup.AppUtilInitializer;

import io.reactivex.annotations.NonNull;

import java.util.List;

public class ApiClientSettingInitializer implements Initializer<ApiClientSetting> {
    @Override
    public List<Class<? extends Initializer<?>>> dependencies() {
        // Declares that AppUtilInitializer must run before this one.
        return SingletonListFactory.singletonList(AppUtilInitializer.class);
    }

    @NonNull
    @Override
    public ApiClientSetting create(@NonNull Context context) {

        ApiClientSetting apiClientSetting = ApiClientSetting.getInstance();
        apiClientSetting.init(context);
        return apiClientSetting;
    }
}
